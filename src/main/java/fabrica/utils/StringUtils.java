package fabrica.utils;

public class StringUtils {
	/**
	 * "#RRGGBB" to the int 0xRRGGBB.
	 */
	public static int rgbHexToInt(String rgbHex) {
		return Integer.parseInt(rgbHex.startsWith("#") ? rgbHex.substring(1) : rgbHex, 16);
	}
}
