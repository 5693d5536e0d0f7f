/*
 * Makes one blocking POST of the raw PNG bytes and copies a 200 answer's body straight into the
 * out file. It must run off the main thread, since Android refuses network calls there.
 */
package com.minovan.util.helpers;

import app.io.stream.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a PNG to the convert server and writes its answer, the WebP, into a file.
 */
public class ConvertClient {

    public static void upload(String url, byte[] data, File out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 15 s to connect and 30 s between reads; running out of either throws.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "image/png");
            // Fixed-length mode sends a Content-Length of data.length and streams the body without
            // buffering it first.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream request = connection.getOutputStream();
            request.write(data);
            request.close();
            int code = connection.getResponseCode();
            // Any code but 200 throws before out is opened, so the file is left untouched.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("convert server answered " + code);
            }
            InputStream response = connection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(out);
            try {
                StreamUtils.copy(response, fileOutputStream);
            } finally {
                fileOutputStream.close();
                response.close();
            }
        } finally {
            // Runs on every path, including the throws above.
            connection.disconnect();
        }
    }
}
