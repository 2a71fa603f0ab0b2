package com.quanotra.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    /**
     * Reads the stream to its end as UTF-8 text. The stream is left open for the caller to close.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding runs once over all the bytes, so a multi-byte character split across two reads
        // still comes out whole.
        return out.toString("UTF-8");
    }
}
