/*
 * Computes lowercase hexadecimal MD5 digests of whole files by memory-mapping each file and
 * feeding it to one shared MessageDigest created when the class loads; toHex turns the 16 digest
 * bytes into 32 characters.
 */
package com.ralrofen.beautyleg.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util{

	public static final char HEX_DIGITS[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Shared digest instance; each call to digest() resets it, so successive fileMd5 calls start
	 * from a fresh state.
	 */
	public static MessageDigest digest = null;
	
	static{
		try{
			digest = MessageDigest.getInstance("MD5");
		}catch(NoSuchAlgorithmException ex){
			System.err.println(Md5Util.class.getName()+ "初始化失败，MessageDigest不支持MD5Util。");
			ex.printStackTrace(); 	
		}
	}
	
	/**
	 * The output is always twice the input length, with two characters per byte, high nibble
	 * first.
	 */
	public static String toHex(byte input[]){
		int inputLength=input.length;
		StringBuffer buffer = new StringBuffer( inputLength *2);
		for (int loop_index = 0; loop_index <inputLength; ++loop_index) {
			byte byte0 = input[loop_index];
			// For example, byte -85 (0xAB) gives (0xAB & 240) >> 4 = 10, which is 'a', and 0xAB & 15 =
			// 11, which is 'b'.
			buffer.append(HEX_DIGITS[(byte0 & 240) >> 4]);
			buffer.append(HEX_DIGITS[byte0 & 15]);
		}
		return buffer.toString();
	}
	
	 
	public static String fileMd5(File file) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
		// The whole file is mapped as one region, so a file larger than Integer.MAX_VALUE bytes
		// makes map throw IllegalArgumentException.
		MappedByteBuffer byteBuffer = in.getChannel().map(
				FileChannel.MapMode.READ_ONLY, 0, file.length());

		digest.update(byteBuffer);
		String md5 = toHex(digest.digest());
		return md5;
		} finally {
			// Closing the file does not unmap the buffer; the mapping stays alive until the buffer
			// is garbage collected.
			in.close();
		}

	}
	
}
