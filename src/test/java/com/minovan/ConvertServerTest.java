/*
 * Both tests store a convert URL in preferences, pretend the device runs SDK 25 and save a 300x200
 * sticker from the editor, then expect exactly one 512x512 file in the pack folder "old". The
 * first test runs an external Python server and counts successful POST lines in its log. The
 * second answers every request with 500 and counts the requests, showing the save is tried twice
 * before the sticker is left to the local encoder.
 */
package com.minovan;

import static com.minovan.StickerMakingTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.IN.cam.stickers.creator.R;
import com.sun.net.httpserver.HttpServer;
import app.device.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Saving a sticker on Android 7.1 (SDK_INT 25): the convert server, then the local encoder. */
@RunWith(RobolectricTestRunner.class)
public class ConvertServerTest {

    @Test
    public void oldAndroidConvertsOnTheConvertServer() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that was free a moment ago, which
        // the server then takes.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File log = File.createTempFile("convert", ".log");
        // The server's output and errors both go to the log file, which the final assertion reads.
        Process server = new ProcessBuilder("python3", "stubs/convert_server.py", "" + port)
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            // Polls up to 100 times, 50 ms apart (about five seconds), until a connection
            // succeeds, so the save does not start before the server listens.
            for (int i = 0; i < 100; i++) {
                try (Socket up = new Socket("127.0.0.1", port)) {
                    break;
                } catch (ConnectException notYet) {
                    Thread.sleep(50);
                }
            }
            saveOnAndroid25("http://127.0.0.1:" + port + "/convert");
        } finally {
            server.destroy();
        }
        // Splitting on the access-log text gives two pieces when exactly one successful POST
        // appears with text after it.
        assertEquals(2, new String(Files.readAllBytes(log.toPath())).split("\"POST /convert HTTP/1.1\" 200").length);
    }

    @Test
    public void serverFailingTwiceLeavesTheStickerToTheLocalEncoder() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.incrementAndGet();
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            saveOnAndroid25("http://127.0.0.1:" + server.getAddress().getPort() + "/convert");
        } finally {
            server.stop(0);
        }
        // Two requests are the first attempt and one retry; no more are made after that.
        assertEquals(2, posts.get());
    }

    private static void saveOnAndroid25(String url) throws Exception {
        PrefsUtil.putString(getApplication(), "convert_url", url);
        int sdk = Build.VERSION.SDK_INT;
        // Restored in the finally block so later tests see the real SDK level even if saving
        // fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            EditActivity editor = editor(new Intent().putExtra("stickerPack", pack("old"))
                    .putExtra("tmpFile", png(filled(300, 200, 0xFFFF0000))));
            shadowOf(editor).clickMenuItem(R.id.action_save);
            waitForPack(editor);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Whether the server or the local encoder converted it, the result must be a single
        // 512x512 file.
        File[] files = new File(getApplication().getFilesDir(), "old").listFiles();
        assertEquals(1, files.length);
        assertEquals("512x512", size(decode(files[0])));
    }
}
