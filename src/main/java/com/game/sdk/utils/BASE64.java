/*
 * Encodes bytes to Base64 characters with '=' padding and decodes them back. Encoding reads the
 * alphabet table; decoding uses the reverse codes table built in the static initializer. Decoding
 * skips any character whose code is -1, including '=', and checks the byte count against a length
 * precomputed from the input length and padding, throwing Error on a mismatch.
 */
package com.game.sdk.utils;

/**
 * 提供Base64格式的编码和解码。
 * 在java中调用这里的方法即可
 *
 */
public class BASE64 {
	/**
	 * 进行Base64格式的编码。
	 * 
	 * @param binaryData
	 *            待编码的字节数组
	 * @return 返回编码后的字符数组
	 */
	public static char[] encode(byte[] binaryData) {
		char[] alphabet = BASE64.alphabet;

		// Every started group of 3 bytes yields 4 characters, e.g. 4 bytes give (6/3)*4 = 8 chars.
		char[] encoded = new char[( (binaryData.length+2) / 3) * 4];// 存放编码后的char[]
		int encodedIndex = 0;// 编码后char[]的索引
		int dataIndex = 0;// 待编码的数据的索引

		for (int i = ( binaryData.length+2) / 3 ; i > 0; i--) {

			int byte0 = binaryData[dataIndex++] & 0xff;// 提取一个字节
			int byte1 = 0;
			int byte2 = 0;
			boolean two = false;
			boolean three = false;

			if (dataIndex < binaryData.length) {// 如果24bit中有16个bit来自byte1
				byte1 = binaryData[dataIndex++] & 0xff;
				two = true;
			}
			if (dataIndex < binaryData.length) {// 如果24bit中有8个bit来自byte2
				byte2 = binaryData[dataIndex++] & 0xff;
				three = true;
			}

			// 通过这三个字节，得到编码后的四个char，不足的位置用'='补齐
			int mask = (1 << 6) - 1;// 低6位掩码
			// Missing bytes stay 0 so the 24-bit group is always full. Example: one byte 0x4D
			// splits into 6-bit values 19 and 16 plus two pads, giving "TQ==".
			int bit = (byte0 << 16) | (byte1 << 8) | byte2;
			// Index 64 is '=', so absent second and third bytes become padding characters.
			encoded[encodedIndex + 3] = alphabet[three ? (bit & mask) : 64];
			bit >>= 6;
			encoded[encodedIndex + 2] = alphabet[two ? (bit & mask) : 64];
			bit >>= 6;
			encoded[encodedIndex + 1] = alphabet[bit & mask];
			encoded[encodedIndex + 0] = alphabet[(bit >> 6) & mask];

			encodedIndex += 4;
		}

		return encoded;
	}

	/**
	 * 进行Base64格式的解码。
	 * 
	 * @param encoded
	 *            待解码的字符数组
	 * @return 解码后的字节数组
	 */
	public static byte[] decode(char[] encoded) {
		byte[] codes = BASE64.codes;

		// Example "TQ==": (4+3)/4*3 = 3 bytes, minus one for each trailing '=', leaves 1.
		int decodedLength = ((encoded.length + 3) / 4) * 3;
		// 取最后的char，看它是不是（=）给判断出来
		if(encoded.length > 0 && encoded[encoded.length - 1] == '='){
			decodedLength--;
		}
		// 取倒数第二个char，看它是不是（=）给判断出来
		if(encoded.length > 1 && encoded[encoded.length - 2] == '='){
			decodedLength--;
		}

		// 准备返回的数组
		byte[] decodedData = new byte[decodedLength];
		int decodedIndex = 0;// 要返回的数组的索引
		int accum = 0;// 累积的bit
		int shift = 0;// 累积中尚未输出的bit数

		for (int i = 0; i < encoded.length; i++) {
			// Masking to 0..255 keeps the index inside the 256-entry table for any char.
			int value = codes[encoded[i] & 0xff];
			// 跳过非法字符和'='
			if (value >= 0) {
				shift += 6;
				// accum may overflow an int, but only the bits from shift up to shift+7 are read,
				// and shift stays below 14.
				accum = (accum << 6) | value;
				// 凑够8个bit就输出一个字节
				if (shift >= 8) {
					shift -= 8;
					decodedData[decodedIndex++] = (byte) ((accum >> shift) & 0xff);
				}
			}
		}

		if (decodedIndex != decodedLength) {
			// Reached when skipped characters throw off the count, e.g. "TQ==\n" is expected to
			// give (8/4)*3-1 = 5 bytes but yields 1.
			throw new Error("miscalculated data length!");
		}

		return decodedData;

	}

	private static char[] alphabet = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" // 0~25
			+ "abcdefghijklmnopqrstuvwxyz" // 26~51
			+ "0123456789" // 52~61
			+ "+/" // 62~63
			+ "=")// 64
			.toCharArray();

	/**
	 * Every char not in the alphabet, '=' included, keeps -1, which decode treats as skip.
	 */
	private static byte[] codes = new byte[256];
	static {
		for (int i = 0; i < 256; i++)
			codes[i] = -1;// 设成不合法
		for (int i = 'A'; i <= 'Z'; i++)
			codes[i] = (byte) (i - 'A');
		for (int i = 'a'; i <= 'z'; i++)
			codes[i] = (byte) (26 + i - 'a');
		for (int i = '0'; i <= '9'; i++)
			codes[i] = (byte) (52 + i - '0');
		codes['+'] = 62;
		codes['/'] = 63;
	}

}
