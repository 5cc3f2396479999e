/*
 * Error response carrying a code and message, with a null body.
 */
package fabrica.api.response;

public class APIError<T> extends APIResponse<T>
{
	public APIError(final long errorCode, final String errorMessage) {
		super(Status.ERROR, errorCode, errorMessage, null);
	}
}
