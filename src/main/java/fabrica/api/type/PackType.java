/*
 * Lists purchasable packs, each pairing a credit amount, a store product id and a currency type,
 * and groups them into fixed arrays of coin, premium, desktop and paid coin packs. findByProductId
 * maps a product id back to its pack with a linear scan over values().
 */
package fabrica.api.type;

import fabrica.credit.constants.CreditEnums;

public enum PackType
{
	// Coins
	FreeCoins(0, "coin.free.v0", CreditEnums.CurrencyType.GameCurrency),
	PileOfCoins(1000, "coin.pile.v0", CreditEnums.CurrencyType.GameCurrency),
	BagOfCoins(11000, "coin.bag.v0", CreditEnums.CurrencyType.GameCurrency),
	SackOfCoins(60000, "coin.sack.v0", CreditEnums.CurrencyType.GameCurrency),
	BoxOfCoins(120000, "coin.box.v0", CreditEnums.CurrencyType.GameCurrency),
	
	// Gems
	FreeGems(0, "gem.free.v0", CreditEnums.CurrencyType.PremiumCurrency),
	/**
	 * Grants 0 credits yet is typed as premium currency, which is why it appears in AllPremium
	 * alongside the gem packs.
	 */
	AdFree(0, "adfree.v0", CreditEnums.CurrencyType.PremiumCurrency),
	PileOfGems(20, "gem.pile.v0", CreditEnums.CurrencyType.PremiumCurrency),
	BagOfGems(220, "gem.bag.v0", CreditEnums.CurrencyType.PremiumCurrency),
	SackOfGems(1200, "gem.sack.v0", CreditEnums.CurrencyType.PremiumCurrency),
	BoxOfGems(2400, "gem.box.v0", CreditEnums.CurrencyType.PremiumCurrency);
	
	// coin credit packs
	public static final PackType[] All = {
		PackType.FreeCoins,
		PackType.PileOfCoins,
		PackType.BagOfCoins,
		PackType.SackOfCoins,
		PackType.BoxOfCoins
	};
	
	// premium credit packs
	public static final PackType[] AllPremium = {
		PackType.FreeGems,
		PackType.AdFree,
		PackType.PileOfGems,
		PackType.BagOfGems,
		PackType.SackOfGems
	};

	// desktop credit packs, largest first
	public static final PackType[] Desktop = {
		PackType.BoxOfCoins,
		PackType.SackOfCoins,
		PackType.BagOfCoins,
		PackType.PileOfCoins,
		PackType.FreeCoins
	};

	/**
	 * Holds only the four paid coin packs, smallest first; neither FreeCoins nor AdFree is
	 * included.
	 */
	public static final PackType[] AllAndAdFree = {
			PackType.PileOfCoins,
			PackType.BagOfCoins,
			PackType.SackOfCoins,
			PackType.BoxOfCoins
	};

	// currency granted by user purchase.
	public int credits;
	
	// id for this product.
	public String productId;
	
	// currency type (gems/coins).
	public CreditEnums.CurrencyType currencyType;

	private PackType(final int credits, final String productId, final CreditEnums.CurrencyType currencyType) {
		this.credits = credits;
		this.productId = productId;
		this.currencyType = currencyType;
	}
	
	/**
	 * Find the pack with this product id.
	 */
	public static PackType findByProductId(final String productId) {
		// Returns the first match in declaration order, for example "coin.bag.v0" gives
		// BagOfCoins, and null when nothing matches. A null productId throws NullPointerException
		// because it is the receiver of equals.
		for (final PackType pack : values()) {
			if (productId.equals(pack.productId)) {
				return pack;
			}
		}
		return null;
	}
}
