package fabrica.api.response;

/**
 * All API API methods should return APIResponses.
 * <p>
 * For methods that return something, the body property of an APIResponse should
 * contain that value (otherwise it should be null). Otherwise (i.e. calling a
 * void API method), the body should be null.
 * <p>
 * Client-side code should check status to make sure everything went okay, and
 * then call getBody to get the thing that was returned by the API endpoint.
 */
public abstract class APIResponse<T>
{
	/**
	 * OK - the api call was successful. ERROR means bad stuff.
	 */
	public enum Status
	{
		OK, ERROR
	}
	
	/**
	 * The no-argument constructor leaves these unset (status null, errorCode 0) until a subclass
	 * fills them.
	 */
	protected Status	status;
	protected long		errorCode;
	protected String	message;
	protected T			body;
	
	/**
	 * Lets subclasses assign the fields themselves, as ClientAPIResponse does while parsing.
	 */
	public APIResponse() {
	}
	
	public APIResponse(final Status status, final long errorCode, final String message, final T body) {
		this.status = status;
		this.errorCode = errorCode;
		this.message = message;
		this.body = body;
	}
	
	public Status getStatus() {
		return status;
	}
	
	public long getErrorCode() {
		return errorCode;
	}
	
	public String getMessage() {
		return message;
	}
	
	public T getBody() {
		return body;
	}
}
