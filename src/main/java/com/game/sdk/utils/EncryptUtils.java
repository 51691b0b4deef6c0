/*
 * Symmetric DES in CBC mode with PKCS5 padding: encryptDES returns Base64 text via the BASE64
 * class, and decryptDES reverses it with the same key string. The key string's bytes serve both as
 * the DES key and as the 8-byte IV, so it must encode to exactly 8 bytes for both calls.
 */
package com.game.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
	
	/***
	 * 加密
	 */
	public static String encryptDES(String data, String encryptKey) throws Exception{
		Cipher cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding" );
		DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));    
		SecretKeyFactory factory = SecretKeyFactory.getInstance( "DES" );    
		SecretKey secretKey = factory.generateSecret(keySpec);    
		final IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		byte[] encryptByte = cipher.doFinal(data.getBytes("UTF-8"));
		 
		return new String(BASE64.encode(encryptByte));
	}
	
	/**
	 * 解密
	 */
	public static String decryptDES(String data, String encryptKey) throws Exception {
		final IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(encryptKey.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		// Errors such as a wrong key or corrupted input surface as exceptions from doFinal, passed
		// on through throws Exception.
		byte[] decryptByte = cipher.doFinal(BASE64.decode(data.toCharArray()));
		return new String(decryptByte);
	}

}
