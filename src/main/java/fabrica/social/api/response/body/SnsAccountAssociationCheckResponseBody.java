/*
 * Reports whether a session already exists for a social-network account and, if one does, its key,
 * through plain getters and setters.
 */
package fabrica.social.api.response.body;

public class SnsAccountAssociationCheckResponseBody {
	
	/**
	 * The defaults mean no session found and no key until a setter runs.
	 */
	private boolean thereIsAlreadyASessionForTheSnsAccount = false;
	private String  sessionKeyForTheSnsAccount = null;
	
	
	public boolean getThereIsAlreadyASessionForTheSnsAccount(){
		return thereIsAlreadyASessionForTheSnsAccount;
	}
	
	public void setThereIsAlreadyASessionForTheSnsAccount (boolean value){
		thereIsAlreadyASessionForTheSnsAccount = value;		
	}
	

	public String getSessionKeyForTheSnsAccount(){
		return sessionKeyForTheSnsAccount;
	}
	
	public void setSessionKeyForTheSnsAccount(String value){
		sessionKeyForTheSnsAccount = value;		
	}
	
	
	/**
	 * Prints both fields on one line and writes a null key as the word null, for example
	 * {thereIsAlreadyASessionForTheSnsAccount = false, sessionKeyForTheSnsAccount = null.
	 */
	@Override 
	public String toString(){
		String result="";
    	if (sessionKeyForTheSnsAccount == null) {
    		result = "{thereIsAlreadyASessionForTheSnsAccount = " + thereIsAlreadyASessionForTheSnsAccount + ", sessionKeyForTheSnsAccount = "+"null";
    	}else {
    		result = "{thereIsAlreadyASessionForTheSnsAccount = " + thereIsAlreadyASessionForTheSnsAccount + ", sessionKeyForTheSnsAccount = "+sessionKeyForTheSnsAccount;
    	}
		return result;
	}	

}
