/*
 * Wraps Gson to convert objects to JSON and back. The parsing methods read leniently and turn any
 * failure into a logged null instead of an exception.
 */
package com.pelrezo.framework.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonUtil {

	/**
	 * Returns null instead of throwing when Gson fails to serialize.
	 */
	public static String toJson2(Object pet) {
		String returnStr = null;
		try {
			Gson gson = new Gson();
			returnStr = gson.toJson(pet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	public static <T> T fromJson(String json, Class<T> mclass) {
		T objValue = null;
		try {
			Gson gson = new Gson();
			new Object();
			// A null json makes StringReader throw; the exception is caught, so the result is
			// null.
			JsonReader reader = new JsonReader(new StringReader(json));
			// Lenient mode accepts input that strict JSON rejects, such as unquoted names or
			// single-quoted strings.
			reader.setLenient(true);
			objValue = gson.fromJson(reader, mclass);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("SPNS", String.valueOf(e.getMessage()));
			objValue = null;
		}
		return objValue;
	}

	public static <T> T fromJson(String json, Type type) {
		T objValue = null;
		try {
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setLenient(true);
			objValue = gson.fromJson(reader, type);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("jsonparseexception", String.valueOf(e.getMessage()));
			objValue = null;
		}
		return objValue;
	}

	/**
	 * Unlike toJson2, lets any Gson exception propagate to the caller.
	 */
	public static String toJsonPlain(Object entity) {
		Gson gson = new Gson();
		return gson.toJson(entity);
	}

}
