package fabrica.client.common;

import fabrica.credit.constants.CreditEnums;

/**
 * CreditSpendingCallback
 *
 * This class is a callback interface responsible for receiving callback events when 
 * clients try to spend their credits. It can be used to update UI elements and check 
 * the success of the credit transaction. 
 */
public interface CreditSpendingCallback {
	
	/**
	 * onSuccess()
	 * 
	 * The event that is triggered when a credit spending operation succeeds.
	 * <br> After this, the server data and local cached credit balance are consistent 
	 * with each other. Clients can query the cached credit balance with ClientCreditManager 
	 * to update their credit UI elements.
	 * @param currencyType CurrencyType
	 */
	void onSuccess(CreditEnums.CurrencyType currencyType);
	
	/**
	 * onError()
	 * 
	 * The event that is triggered when a credit spending operation fails. 
	 * Clients should always check this callback before actually granting 
	 * the rewards to players.
	 * @param currencyType CurrencyType
	 */
	void onError(CreditEnums.CurrencyType currencyType);
}
