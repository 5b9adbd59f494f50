/*
 * Stream helpers: read a whole stream as UTF-8 text, and close any Closeable while ignoring null
 * and errors on close.
 */
package com.android.niudiao.client.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String toString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads in 8 KB chunks until the end of the stream. The caller still owns in and must
        // close it.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decodes only once at the end, so a multi-byte character split across two chunks stays
        // whole.
        return out.toString("UTF-8");
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
