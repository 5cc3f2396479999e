/*
 * Turns a server Reader into status, errorCode, message and body, and leaves body conversion to
 * the subclass's parseBody. A null Reader or unparsable JSON becomes ERROR with a fixed message
 * and no body. Otherwise, missing fields fall back to ERROR, 0 and null.
 */
package fabrica.api.client;

import fabrica.api.response.APIResponse;
import fabrica.utils.json.JsonReader;
import fabrica.utils.json.JsonValue;

import java.io.Reader;

/**
 * ClientAPIResponse is an APIResponse<T> that takes in a Reader in its
 * constructor and uses it to populate the status, errorCode, message, and
 * body fields.
 */
public abstract class ClientAPIResponse<T> extends APIResponse<T>
{
	/**
	 * The default instance is OK and calls parseBody(null), so subclasses must accept a null
	 * element.
	 */
	public ClientAPIResponse() {
		status = Status.OK;
		errorCode = 0;
		message = null;
		body = parseBody(null);
	}
	
	public ClientAPIResponse(final Reader apiResponseReader) {
		if (apiResponseReader == null) {
			// couldn't even access the server
			status = Status.ERROR;
			message = "Unable to access API server";
			return;
		}
		final JsonReader json = new JsonReader();
		JsonValue allValues;
		try {
			allValues = json.parse(apiResponseReader);
		} catch (Exception e) {
			status = Status.ERROR;
			message = "Unable to parse API response";
			return;
		}
		// Status.valueOf throws for any text other than "OK" or "ERROR", and that exception is not
		// caught here.
		this.status = Status.valueOf(allValues.getString("status", "ERROR"));
		this.errorCode = allValues.getLong("errorCode", 0);
		this.message = allValues.getString("message", null);
		// A missing or JSON-null body leaves body null without calling parseBody.
		if (!allValues.has("body")) {
			return;
		}
		final JsonValue bodyElement = allValues.get("body");
		if (bodyElement.isNull()) {
			return;
		}
		this.body = parseBody(bodyElement);
	}
	
	public abstract T parseBody(JsonValue jsonElement);
	
	@Override
	public String toString() {
		String strRep = "{status: " + this.status + ", errorCode = " + this.errorCode;
		if (this.message != null) {
			strRep += ", message = " + this.message;
		} else {
			strRep += ", message = null";
		}
		if (this.body != null) {
			strRep += ", body = " + this.body;
		} else {
			strRep += ", body = null";
		}
		return strRep;
	}
}
