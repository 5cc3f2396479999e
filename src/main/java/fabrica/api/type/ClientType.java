/*
 * Byte codes for client platforms, plus a lookup that turns a code into a display name.
 */
package fabrica.api.type;

public abstract class ClientType
{
	public static final byte UNKNOWN = 0;
	public static final byte ANDROID = 1;
	public static final byte WINDOWS = 2;
	public static final byte MAC     = 3;
	public static final byte LINUX   = 4;

	/**
	 * Codes 0 to 4 map to their names; any other byte, for example 7, gives "None".
	 */
	public static String toString(byte clientType) {
		return (clientType == UNKNOWN ? "Unknown" :
				(clientType == ANDROID ? "Android" :
						(clientType == WINDOWS ? "Windows" :
								(clientType == MAC ? "Mac" :
										(clientType == LINUX ? "Linux" : "None")))));
	}
}
