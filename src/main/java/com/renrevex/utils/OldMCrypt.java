package com.renrevex.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The former scheme, still read: AES/CBC without padding, a fixed IV, the text zero-filled to the
 * 16-byte block and the fill stripped again on decrypt.
 */
public class OldMCrypt implements Crypt {

	private static final String TRANSFORMATION = "AES/CBC/NoPadding";
	private static final SecretKeySpec KEY = new SecretKeySpec("0ld#Ast3ro1dK3y!".getBytes(), "AES");
	private static final IvParameterSpec IV = new IvParameterSpec("f1x3dIv4Ast3ro1d".getBytes());

	@Override
	public byte[] encrypt(String text) throws Exception {
		byte[] data = text.getBytes();
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, KEY, IV);
		return cipher.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
	}

	@Override
	public byte[] decrypt(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, KEY, IV);
		byte[] data = cipher.doFinal(MCrypt.hexToBytes(hex));
		int n = data.length;
		while (n > 0 && data[n - 1] == 0) n--;
		return Arrays.copyOf(data, n);
	}
}
