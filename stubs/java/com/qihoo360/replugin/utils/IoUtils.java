// Stand-in for the RePlugin library's utils.IoUtils: closes a stream, ignoring a null stream and
// any failure to close.
package com.qihoo360.replugin.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing to do: the stream is given up either way.
        }
    }
}
