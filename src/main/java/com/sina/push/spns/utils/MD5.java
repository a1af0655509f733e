/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package com.sina.push.spns.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * The md5 of the text's UTF-8 bytes, in lower-case hex.
	 */
	public static String hexdigest(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++)
			{
				// Splits each byte into its high and low nibble; the mask drops the sign bits that
				// >> copies in, e.g. byte 0xA3 (-93) gives 'a', then '3'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(out);
		}
		catch (NoSuchAlgorithmException e)
		{
			// Both checked failures become unchecked ones; MD5 and UTF-8 are required on every
			// Java platform, so callers need no handling.
			throw new IllegalStateException(e);
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
