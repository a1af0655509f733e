/*
 * Helpers for checks that depend on the ROM. isIntentAvailable asks PackageManager whether any
 * activity resolves an intent under MATCH_DEFAULT_ONLY. getProp runs the shell command getprop for
 * one property and returns the first line of its output.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Rom {

    /**
     * check whether you can meet your intent
     *
     * @param intent intent
     * @param context c
     * @return whether you can meet
     */
    static boolean isIntentAvailable(Intent intent, Context context) {
        // A null intent answers false without querying PackageManager.
        if (intent == null) {
            return false;
        }
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            return true;
        }
        return false;
    }

    static String getProp(String property) {
        Process process = null;
        BufferedReader bufferedReader = null;
        String line;
        try {
            // The property name is appended to the command string unchanged.
            process = Runtime.getRuntime().exec("getprop " + property);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept; it is null when there is no output. An
            // IOException returns null instead.
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block runs on every path, including the early null return, so the reader
            // is closed and the process is destroyed each time.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }


}
