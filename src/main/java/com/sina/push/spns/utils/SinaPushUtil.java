package com.sina.push.spns.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class SinaPushUtil
{
	/**
	 * Reads the bytes as one unsigned big-endian number.
	 */
	public static int byte2Int(byte[] bytes)
	{
		int value = 0;
		for (byte b : bytes)
		{
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}

	/**
	 * The device's first IPv4 address that is not a loopback one, or "" when it has none.
	 */
	public static String getLocalIp(Context context)
	{
		try
		{
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
				{
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isSDCardExist()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The hour the log file belongs to, as it goes into the log file's name.
	 */
	public static String getLogNameTimeStr()
	{
		return new SimpleDateFormat("yyyyMMddHH").format(new Date());
	}

	/**
	 * The file's content, gzipped; null when it can not be read.
	 */
	public static byte[] getGZipFileBytes(File file)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bytes);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				gzip.write(buffer, 0, n);
			}
			gzip.close();
			return bytes.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
