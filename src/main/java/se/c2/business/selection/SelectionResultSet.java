package se.c2.business.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import se.c2.business.entity.asset.Asset;

/**
 * A list of assets to show, in the order given.
 */
public class SelectionResultSet {

	private final List<Asset> assets;

	public SelectionResultSet(Collection<Asset> assets) {
		this.assets = new ArrayList<Asset>(assets);
	}

	public Enumeration<Asset> assets() {
		return Collections.enumeration(assets);
	}
}
