package com.renrevex.utils;

/**
 * A save file cipher: decrypt takes the hex of what encrypt returned (MCrypt.bytesToHex).
 */
public interface Crypt {

	public byte[] encrypt(String text) throws Exception;

	public byte[] decrypt(String hex) throws Exception;

}
