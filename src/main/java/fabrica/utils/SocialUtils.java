package fabrica.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SocialUtils {
	/** The key the game and its server share for signed requests. */
	private static final String SIGNATURE_SECRET = "asteroid-signature-secret";

	/**
	 * Signs data at the given time: the hex HMAC-SHA256 of "data:timestamp" under the shared key.
	 * The server computes the same to check a signed request.
	 */
	public static String generateSignature(String data, String timestamp) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SIGNATURE_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			byte[] digest = mac.doFinal((data + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException("HmacSHA256 unavailable", e);
		}
	}
}
