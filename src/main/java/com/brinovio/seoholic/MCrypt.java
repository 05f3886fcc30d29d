package com.brinovio.seoholic;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request and response encoding of the company backend: AES in CBC mode with a fixed key and
 * IV, the text padded with zero bytes to a multiple of 16, carried as hex.
 */
public class MCrypt {

	private static final String IV = "7a1c90e4b35d2f68";
	private static final String KEY = "s30h0l1cR3p0rtKy";

	private IvParameterSpec ivspec;
	private SecretKeySpec keyspec;
	private Cipher cipher;

	public MCrypt() {
		ivspec = new IvParameterSpec(IV.getBytes());
		keyspec = new SecretKeySpec(KEY.getBytes(), "AES");
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(String text) throws Exception {
		if (text == null || text.length() == 0)
			throw new Exception("Empty string");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(padString(text).getBytes("UTF-8"));
	}

	public byte[] decrypt(String code) throws Exception {
		if (code == null || code.length() == 0)
			throw new Exception("Empty string");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(hexToBytes(code));
	}

	public static String bytesToHex(byte[] data) {
		if (data == null)
			return null;
		StringBuilder str = new StringBuilder();
		for (byte b : data)
			str.append(String.format("%02x", b & 0xff));
		return str.toString();
	}

	private static byte[] hexToBytes(String str) {
		byte[] buffer = new byte[str.length() / 2];
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		return buffer;
	}

	private static String padString(String source) throws Exception {
		int size = 16;
		int padLength = size - source.getBytes("UTF-8").length % size;
		StringBuilder padded = new StringBuilder(source);
		if (padLength < size)
			for (int i = 0; i < padLength; i++)
				padded.append('\0');
		return padded.toString();
	}
}
