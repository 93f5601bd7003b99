package com.pelradex.purchaser.util;

/**
 * Base64编码解码类
 */
public class Base64Codec{
	
	private static char[] encodeTable  = new char[64];
	private static byte[] decodeTable;
	static {
		int idx = 0;
		for(char c='A';c<='Z';c++){
			encodeTable[idx++] = c;
		}
		for(char c='a';c<='z';c++){
			encodeTable[idx++] = c;
		}
		for(char c='0';c<='9';c++){
			encodeTable[idx++] = c;
		}
		encodeTable[idx++] = '+';
		encodeTable[idx++] = '/';
		decodeTable = new byte[128];
		for(int i=0;i<decodeTable.length;i++)
			decodeTable[i] = -1;
		for(int i=0;i<encodeTable.length;i++)
			decodeTable[encodeTable[i]] = (byte)i;
	}
	
	/**
	 * 将字节数组编码后输出字符数组
	 * @param data byte[] 原数据
	 * @return encoded char[] 编码后的字符数组
	 */
	public static char[] encodeBytes(byte[] data){
		return encodeBytesWithLength(data, data.length);
	}
	
	/**
	 * 将字节数组编码后输出字符数组
	 * @param data byte[] 原数据
	 * @param size int 原数据长度
	 * @return encoded char[] 编码后的字符数组
	 */
	public static char[] encodeBytesWithLength(byte[] data, int size){
		int len  = (size + 2) / 3 * 4;
		int outLen = (size * 4 + 2) / 3;
		char[] out = new char[len];
		int i = 0, o = 0;
		while (i < size) {
	    	// Take 3 bytes from input data,
	    	// Which forms a group of 24 bits.
	    	// Then it's splitted into 4 groups of 6 bits.
			int b0 = data[i++] & 0xFF;
			int b1 = i < size ? data[i++] & 0xFF : 0;
			int b2 = i < size ? data[i++] & 0xFF : 0;
			int o0 = b0 >>> 2;
			int o1 = ((b0 & 3) << 4) | (b1 >>> 4);
			int o2 = ((b1 & 0xF) << 2) | (b2 >>> 6);
			int o3 = b2 & 0x3F;
			out[o++] = encodeTable[o0];
			out[o++] = encodeTable[o1];
	    	out[o] = o < outLen ? encodeTable[o2] : '='; o++;
	    	out[o] = o < outLen ? encodeTable[o3] : '='; o++;
	    }
	    return out;
	}
	
	/**
	 * 将BASE64字符串解码后输出byte数组
	 * @param s 原数据
	 * @return decoded byte[] 解码后的byte数组
	 */
	public static byte[] decodeString(String s) {
		return decodeChars(s.toCharArray());
	}
	
	/**
	 * 将BASE64字符数据解码后输出byte数组
	 * @param data 原数据
	 * @return decoded byte[] 解码后的byte数组
	 */
	public static byte[] decodeChars(char[] data) {
		int len = data.length;
		if (len % 4 != 0) {
		    throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}
		while (len > 0 && data[len - 1] == '=') {
		    len--;
		}
		int outputLength = len * 3 / 4;
		byte[] out = new byte[outputLength];
		int b0, b1, b2, b3;
		int i = 0, o = 0;
		while (i < len) {
	    	char cb0 = data[i++];
	    	char cb1 = data[i++];
	    	char cb2 = (i < len) ? data[i++] : 'A'; // If missing, pad with A==0
	    	char cb3 = (i < len) ? data[i++] : 'A'; // Likewise.
	
	    	if (cb0 > 127 || cb1 > 127 || cb2 > 127 || cb3 > 127) {
	        	throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
	    	}
	    	// Do the table lookups on each of the four bytes:
	    	b0 = decodeTable[cb0];
	    	b1 = decodeTable[cb1];
	    	b2 = decodeTable[cb2];
	    	b3 = decodeTable[cb3];
	    	if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
	        	throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
	    	}
	    	// Do bit-twiddling to combine these four six-bit
	    	// values (24 bits total) into at most three bytes.
	    	int o0 = (b0 << 2) | (b1 >>> 4);
	    	int o1 = ((b1 & 0xF) << 4) | (b2 >>> 2);
	    	int o2 = ((b2 & 3) << 6) | b3;
	    	out[o++] = (byte) o0;
	    	if (o < outputLength) {
	        	out[o++] = (byte) o1;
	    	}
	    	if (o < outputLength) {
	        	out[o++] = (byte) o2;
	    	}
		}
		return out;
	}
}
