/*
 * Successful response wrapping a body, with error code 0 and an empty message.
 */
package fabrica.api.response;

public class APISuccess<T> extends APIResponse<T>
{
	public APISuccess(final T body) {
		super(Status.OK, 0, "", body);
	}
}
