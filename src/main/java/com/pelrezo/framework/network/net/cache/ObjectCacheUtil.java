/*
 * Writes an object with Java serialization to a file named by the caller under the cache folder
 * and reads it back; failures on either side are logged and swallowed, reading giving null.
 * getCacheKey turns any text into a name fit for a file.
 */
package com.pelrezo.framework.network.net.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps serializable objects in files of the app's cache folder, one file a name.
 */
public class ObjectCacheUtil {

    private static final String TAG = "ObjectCacheUtil";

    private static final String FOLDER = "object_cache";

    /**
     * A file name for any text: its MD5 in hex.
     */
    public static String getCacheKey(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf makes null into "null", so a null text and the text "null" share a
            // key.
            byte[] hash = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            // %032x pads the hash to 32 hex digits, since BigInteger drops leading zero bytes.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Falls back to the decimal hashCode, which can be negative and collides more easily.
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    public static void saveObject(Context context, Serializable object, String name) {
        File file = file(context, name);
        // Overwrites any file kept under the same name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (IOException e) {
            Log.w(TAG, "could not keep " + name, e);
        }
    }

    /**
     * The object kept under the name, or null when there is none or it cannot be read.
     */
    public static Serializable readObject(Context context, String name) {
        File file = file(context, name);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "could not read " + name, e);
            return null;
        }
    }

    private static File file(Context context, String name) {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.exists()) {
            // If the folder cannot be made, saveObject logs the failed open and readObject finds
            // no file.
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
