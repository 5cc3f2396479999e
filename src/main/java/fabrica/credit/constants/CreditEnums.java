package fabrica.credit.constants;

/**
 * Credit enums; each goes over the wire as its constant's name.
 */
public class CreditEnums {
	/**
	 * GameCurrency is the in-game cash, PremiumCurrency the gems bought or earned.
	 */
	public enum CurrencyType {
		GameCurrency, PremiumCurrency
	}
}
