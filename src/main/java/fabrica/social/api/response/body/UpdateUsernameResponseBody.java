/*
 * Carries one int from a username-update reply, numberOfChangesAllowed, through a plain getter and
 * setter.
 */
package fabrica.social.api.response.body;

public class UpdateUsernameResponseBody {
	private int numberOfChangesAllowed;

	public int getNumberOfChangesAllowed() {
		return numberOfChangesAllowed;
	}

	public void setNumberOfChangesAllowed(int numberOfChangesAllowed) {
		this.numberOfChangesAllowed = numberOfChangesAllowed;
	}
	
	
}
