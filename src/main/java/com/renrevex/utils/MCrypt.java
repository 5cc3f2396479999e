/*
 * Encrypts text with AES under KEY into bytes that start with the IV, and decrypts the hex of such
 * bytes back to the plain bytes. bytesToHex and hexToBytes convert between the byte and hex forms.
 */
package com.renrevex.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS5 padding and a random IV written before the cipher text. A new Cipher per
 * call keeps it thread-safe.
 */
public class MCrypt implements Crypt {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final SecretKeySpec KEY = new SecretKeySpec("dW8r!Ast3ro1d#K2".getBytes(), "AES");
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public byte[] encrypt(String text) throws Exception {
		byte[] iv = new byte[16];
		// A fresh IV on each call gives equal texts different output; decrypt reads the IV back
		// from the first 16 bytes.
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
		// getBytes uses the platform's default charset, and decrypt returns raw bytes for the
		// caller to decode.
		byte[] data = cipher.doFinal(text.getBytes());
		byte[] out = new byte[16 + data.length];
		System.arraycopy(iv, 0, out, 0, 16);
		System.arraycopy(data, 0, out, 16, data.length);
		return out;
	}

	@Override
	public byte[] decrypt(String hex) throws Exception {
		byte[] in = hexToBytes(hex);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Input shorter than 16 bytes makes IvParameterSpec throw.
		cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(in, 0, 16));
		return cipher.doFinal(in, 16, in.length - 16);
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		// Masking with 15 drops the sign extension, so the byte -1 gives "ff".
		for (byte b : data)
			sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		return sb.toString();
	}

	public static byte[] hexToBytes(String hex) {
		// With an odd length, the last character is dropped.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return data;
	}
}
