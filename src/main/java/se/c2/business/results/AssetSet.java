/*
 * Keeps assets in an ArrayList in the order they were added. Iteration walks that same list, so
 * duplicates and nulls pass through unchanged.
 */
package se.c2.business.results;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.c2.business.entity.asset.Asset;

/**
 * Assets in the order they were added.
 */
public class AssetSet implements Iterable<Asset> {

	private final List<Asset> assets = new ArrayList<Asset>();

	public void add(Asset asset) {
		assets.add(asset);
	}

	@Override
	public Iterator<Asset> iterator() {
		return assets.iterator();
	}
}
