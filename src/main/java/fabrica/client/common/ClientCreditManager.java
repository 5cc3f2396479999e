package fabrica.client.common;

import fabrica.api.response.APIResponse;
import fabrica.credit.api.response.body.QueryCreditResponseBody;
import fabrica.credit.constants.CreditEnums;
import fabrica.utils.Log;

/**
 * ClientCreditManager
 * 
 * This class represents a client-side credit manager, which is responsible 
 * for acting as a local buffer between users and their credit-related operations. 
 */
public class ClientCreditManager {
	
	/**
	 * gameCreditBalance
	 */
	private volatile long gameCreditBalance = 0;
	
	/**
	 * premiumCreditBalance
	 */
	private volatile long premiumCreditBalance = 0; 
	
	/**
	 * Constructor.
	 */
	public ClientCreditManager() {
		gameCreditBalance = 0;
		premiumCreditBalance = 0;
	}
	
	/**
	 * getCachedCreditBalance()
	 * 
	 * Get cached credit balance. Return 0 if not set. 
	 * @param currencyType CurrencyType
	 * @return long
	 */
	public long getCachedCreditBalance(CreditEnums.CurrencyType currencyType) {
		return currencyType == CreditEnums.CurrencyType.PremiumCurrency ? premiumCreditBalance : gameCreditBalance;
	}
	
	/**
	 * setCachedCreditBalance()
	 * 
	 * Set given credit balance to the cache.
	 * @param currencyType CurrencyType
	 * @param creditBalance long
	 */
	public void setCachedCreditBalance(CreditEnums.CurrencyType currencyType, long creditBalance) {
		if (currencyType == CreditEnums.CurrencyType.PremiumCurrency) {
			premiumCreditBalance = creditBalance;
		} else {
			gameCreditBalance = creditBalance;
		}
	}
	
	/**
	 * syncupCachedCreditBalance()
	 * 
	 * Attempt to synchronize the credit data with the server. 
	 * @param currencyType CurrencyType
	 * @return boolean
	 */
	public boolean syncupCachedCreditBalance(CreditEnums.CurrencyType currencyType) {
		/*
		 * Send a query credit balance request.
		 */
		String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
		APIResponse<QueryCreditResponseBody> response = ClientCommon.socialApi.userAPI().queryCreditBalance(currencyType, sessionKey);
		
		/*
		 * Parse the response body if succeeds.
		 */
		if(response.getStatus() != APIResponse.Status.OK) {
			return false;
		} else {
			long creditBalance = response.getBody().getCreditBalance();
			Log.i("Response: status = " + response.getStatus() + ", balance = " + creditBalance);

			/*
			 * Update the cached credit balance.
			 */
			if (currencyType == CreditEnums.CurrencyType.PremiumCurrency) {
				premiumCreditBalance = creditBalance;
			} else {
				gameCreditBalance = creditBalance;
			}
			
			return true;
		}
	}
	
	/**
	 * spendCredit()
	 * 
	 * Attempt to spend credit.
	 * <br> If succeeds, both server and local cached credit balance will be updated, 
	 * as well as <b>callback.onSuccess(currencyType) will be called</b>. 
	 * <br> If not, <b>callback.onError(currencyType) will be called</b>. 
	 * @param currencyType CurrencyType
	 * @param amount int
	 * @param callback CreditSpendingCallback
	 */
	public void spendCredit(final CreditEnums.CurrencyType currencyType, final int amount, final CreditSpendingCallback callback) {
		new Thread() {
			@Override
			public void run() {
				/*
				 * Send a spend credit request.
				 */
				String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
				APIResponse<QueryCreditResponseBody> response = ClientCommon.socialApi.userAPI().spendCredit(currencyType, amount, sessionKey);
				
				/**
				 * Parse the response body if succeeds.
				 */
				if(response.getStatus() == APIResponse.Status.OK) {					
					long creditBalance = response.getBody().getCreditBalance();
					
					/*
					 * Update the cached credit balance.
					 */
					if (currencyType == CreditEnums.CurrencyType.PremiumCurrency) {
						premiumCreditBalance = creditBalance;
					} else {
						gameCreditBalance = creditBalance;
					}
					
					/*
					 * Call client callback onSuccess.
					 */
					if(callback != null) {
						callback.onSuccess(currencyType);
					}
				} else if(callback != null) {
					callback.onError(currencyType);
				}
			}
		}.start();
	}
}
