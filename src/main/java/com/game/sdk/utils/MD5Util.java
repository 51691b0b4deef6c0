/*
 * Turns a string into the 32-character lowercase hex form of its MD5 digest, using either the
 * platform default charset or a named one. Any failure, including null input or an unknown charset
 * name, yields an empty string instead of an exception.
 */
package com.game.sdk.utils;

import java.security.MessageDigest;

public class MD5Util {
	private static char[] hexChar = 
	{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String getMd5(String package_info) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(package_info.getBytes());
			byte messageDigest[] = digest.digest();
			return toHexString(messageDigest);
		} catch (Exception e) {

		}
		return "";
	}

	public static String getMd5(String package_info, String charsetName) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(package_info.getBytes(charsetName));
			byte messageDigest[] = digest.digest();
			return toHexString(messageDigest);
		} catch (Exception e) {

		}
		return "";
	}

	private static String  toHexString(byte buff[]) throws Exception{
		StringBuilder sb = new StringBuilder(buff.length * 2);
		for (int n = 0; n < buff.length; n++) {
			// The high nibble is written before the low one, so byte 0x3C becomes "3c", and a
			// 16-byte digest becomes 32 characters.
			sb.append(hexChar[(buff[n] & 0xf0) >>> 4]);
			sb.append(hexChar[buff[n] & 0x0f]);
		}
		return sb.toString();
	}
}
