package se.c2.business.entity.asset;

/**
 * An asset of the archive. Assets are equal by id.
 */
public class Asset {

	private final int assetId;

	public Asset(int assetId) {
		this.assetId = assetId;
	}

	public int getAssetId() {
		return assetId;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Asset && assetId == ((Asset) other).assetId;
	}

	@Override
	public int hashCode() {
		return assetId;
	}
}
