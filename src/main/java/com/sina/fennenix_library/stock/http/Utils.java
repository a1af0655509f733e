/*
 * Debug logging switched by isDebug, tagged with the caller's simple class name, plus conversion
 * between an int and its four big-endian bytes.
 */
package com.sina.fennenix_library.stock.http;

import android.util.Log;

public class Utils{
    
    public static boolean isDebug = false;
    private static final String TAG = "SinaAudioBooks";
    
    public static void log(Class<?> clazz, String msg){
        if(isDebug){
            if(clazz != null){
                Log.d(clazz.getSimpleName(), msg);
            }else{
                Log.d(TAG, msg);
            }
        }
    }

	public static byte[] getBytes(int res) {
		byte[] targets = new byte[4];
		targets[0] = ((byte) (res >> 24));
		// Shifting left and then arithmetically right by 24 isolates one byte; for example,
		// 0x01020304 gives {1, 2, 3, 4}.
		targets[1] = ((byte) (res << 8 >> 24));
		targets[2] = ((byte) (res << 16 >> 24));
		targets[3] = ((byte) (res << 24 >> 24));

		return targets;
	}

	public static int toInt(byte[] res, int x) {
		int targets = 0;
		for (int i = x; i < res.length; i++) {
			// Masking with 0xff stops negative bytes from sign-extending. Bytes are folded from x
			// to the end, most significant first, so {1,2,3,4} from 0 gives 0x01020304; with more
			// than four bytes only the last four remain.
			targets = targets << 8 | res[i] & 0x0ff;
		}
		return targets;
	}
    
}
