/*
 * Stores small values in app-private files named logName + "_" + key. saveInt writes an int as one
 * text line, readString reads the file back with newlines removed, and deleteFile removes it. For
 * example, saveInt(ctx, "log", "tab", 3) writes "3\n" to "log_tab", and readString(ctx, "log",
 * "tab") then returns "3".
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

//用来读取文件中保存的内容
public class FileStore {

    public static void saveInt(Context mContext, String logName, String key,
                               int type) {
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE replaces any earlier contents of the file instead of appending.
            outputStream = mContext.openFileOutput(logName + "_" + key,
                    Context.MODE_PRIVATE);
            PrintStream printStream = new PrintStream(outputStream);
            // println adds a line separator after the number, and readString strips it again.
            printStream.println(type);
            printStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String readString(Context mContext, String logName, String key) {
        // Returned unchanged when the file is missing, unreadable or empty.
        String type = "";
        byte[] buffer = new byte[1024];
        int readInt = -1;
        StringBuffer stringBuffer = new StringBuffer();
        FileInputStream inputStream;
        try {
            inputStream = mContext.openFileInput(logName + "_" + key);
            while ((readInt = inputStream.read(buffer)) != -1) {
                // Each chunk of up to 1024 bytes is decoded on its own with the platform default
                // charset.
                stringBuffer.append(new String(buffer, 0, readInt));
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(stringBuffer)) {
            System.out.println(stringBuffer.toString());
            // Only "\n" characters are removed, so any "\r" stays in the result.
            type = stringBuffer.toString().replace("\n", "");
        }
        return type;
    }

    public static void deleteFile(Context mContext, String logName, String key) {
        // getFilesDir is the directory openFileOutput writes to, so this points at the same file.
        // A missing file is ignored.
        File myFile = new File(mContext.getFilesDir(), logName + "_" + key);
        myFile.delete();
    }

}
