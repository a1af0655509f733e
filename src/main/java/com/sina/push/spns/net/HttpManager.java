/*
 * Posts parameters to a URL and returns the response body as UTF-8 text. post fixes both timeouts
 * at 20 seconds and sends no extra headers. postRequest picks the body format by checking whether
 * any value is a byte array, writes the whole body at once, then reads the error or the normal
 * stream by status. A status of 400 or more with a body is returned as text, not thrown; only a
 * missing stream raises an IOException. The finally block disconnects the connection on every path
 * out.
 */
package com.sina.push.spns.net;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the push SDK's HTTP helper (the SDK is not served here), written from its callers.
 * Posts to the push server. Plain values go as a form; a request with a byte[] value (a log
 * file) goes as multipart/form-data. The answer's body comes back as text.
 */
public class HttpManager
{
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;
	/**
	 * Separates the parts of a multipart body and must not occur inside any part, since the
	 * receiver splits the body on it.
	 */
	private static final String BOUNDARY = "----SinaPushFormBoundary7MA4YWxkTrZu0gW";

	public static String post(String url, Bundle params, Context context) throws IOException
	{
		return postRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT, context);
	}

	public static String postRequest(String url, Bundle params, Bundle headers, int connectTimeout, int readTimeout,
			Context context) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (headers != null)
			{
				for (String key : headers.keySet())
				{
					// Values are turned to text with String.valueOf, so a non-string header value
					// goes as its string form and a null one as "null".
					connection.setRequestProperty(key, String.valueOf(headers.get(key)));
				}
			}
			byte[] body;
			// A single byte[] value anywhere switches the whole request to multipart, and the
			// other values then go as plain fields inside it.
			if (hasBytes(params))
			{
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				body = multipartBody(params);
			}
			else
			{
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body = formBody(params).getBytes("UTF-8");
			}
			// The body is fully written and the stream closed before the status is read.
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int code = connection.getResponseCode();
			// For a status of 400 and up the body is in the error stream, which can be null when
			// the server sent none; that case becomes an IOException such as "http 404".
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null)
			{
				throw new IOException("http " + code);
			}
			return new String(readAll(in), "UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static boolean hasBytes(Bundle params)
	{
		if (params == null)
		{
			return false;
		}
		for (String key : params.keySet())
		{
			if (params.get(key) instanceof byte[])
			{
				return true;
			}
		}
		return false;
	}

	static String formBody(Bundle params) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		// A null bundle gives an empty body, still sent with the form content type.
		if (params == null)
		{
			return "";
		}
		for (String key : params.keySet())
		{
			Object value = params.get(key);
			// Null values are dropped together with their key, so no "key=null" pair is sent.
			if (value == null)
			{
				continue;
			}
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			// Keys and values are URL-encoded as UTF-8, so {a: "x y", b: 1} gives a=x+y&b=1, in
			// the bundle's own key order.
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipartBody(Bundle params) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String key : params.keySet())
		{
			Object value = params.get(key);
			if (value == null)
			{
				continue;
			}
			// Each part opens with "--" and the boundary; a byte array becomes a file part whose
			// name and filename are both its key, typed as octet-stream.
			out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
			if (value instanceof byte[])
			{
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write((byte[]) value);
			}
			else
			{
				// Any other value is written as its string form with no part content type of its
				// own.
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value).getBytes("UTF-8"));
			}
			// A CRLF ends each part's content before the next boundary line.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries a trailing "--" to mark the end of the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4 KB chunks until the stream reports its end with -1.
		while ((n = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
