/*
 * Reads an input stream to its end into memory in chunks of up to 1024 bytes and decodes the
 * collected bytes with the platform default charset; the caller keeps ownership of the stream,
 * which is not closed here.
 */
package com.belvovan.odan.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    private static final String TAG = "CarUtils";

    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len;
        while ((len = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, len);
        }
        return outputStream.toString();

    }
}
