/*
 * Runs Splash's promo request against a separate promo server process on this machine. Pointing
 * http.proxyPort at that process routes the app's HTTP traffic to it. The tests check the saved
 * promo preferences, the Picasso-loaded image, and the market page that a click opens. They also
 * cover a server with nothing to promote, no server at all, and a redirecting one. The proxy port
 * is restored after each test.
 */
package com.elmezo.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PromoTest extends Launcher {
    /**
     * Read once per test instance, so stopServer can put it back after startServer or a test has
     * changed it.
     */
    private final String proxyPort = System.getProperty("http.proxyPort");
    private Process server;

    /** Starts the promo stand-in as the README does, on a free local port, and points the app at it. */
    private void startServer(String... list) throws Exception {
        // Runs PromoServer.java as a single-file program on the current JVM, with port 0 so the
        // system picks a free port, and with the given apps list or the default one.
        String[] command = {System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/promo/PromoServer.java", "0", list.length > 0 ? list[0] : "stubs/promo/apps.txt"};
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Blocks until the process prints its first line; stderr is merged into this stream.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertNotNull("the promo stand-in did not start", line);
        // Takes the text after the last colon as the port, so a line ending ":54321" yields 54321.
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(':') + 1));
    }

    @After
    public void stopServer() {
        System.setProperty("http.proxyPort", proxyPort);
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void promotedAppIsSavedShownAndOpensItsMarketPage() throws Exception {
        startServer();
        Splash splash = splash();
        // Waits until the progress bar leaves, which marks the request's end.
        awaitPromo(splash);
        SharedPreferences pref = app.getSharedPreferences("fakecall", 0);
        assertEquals("org.sampledev.flashlight", pref.getString("appId", null));
        assertEquals("Flashlight", pref.getString("appName", null));
        assertEquals("http://api.vendor.example/apps/img/org.sampledev.flashlight.png", pref.getString("appImage", null));
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        // awaitImage returns true once Picasso has replaced the launcher-icon placeholder.
        assertTrue(awaitImage(splash.findViewById(R.id.imageViewAd)));
        splash.findViewById(R.id.imageViewAd).performClick();
        assertEquals("market://details?id=org.sampledev.flashlight", viewed(splash));
    }

    @Test
    public void mainActivityShowsTheSavedPromoAndOpensItsMarketPage() throws Exception {
        startServer();
        Splash splash = splash();
        awaitPromo(splash);
        splash.findViewById(R.id.imageViewButton).performClick();
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(awaitImage(main.findViewById(R.id.imageViewAd)));
        main.findViewById(R.id.imageViewAd).performClick();
        assertEquals("market://details?id=org.sampledev.flashlight", viewed(main));
    }

    @Test
    public void anotherStatARedirectOrNoServerLeavesThePlaceholderAndHidesTheProgressBar() throws Exception {
        Path onlyThisApp = Files.createTempFile("apps", ".txt");
        // A list naming only this app itself; the server's answer then carries stat "0", as the
        // log check below confirms.
        Files.writeString(onlyThisApp, "com.elmezo.fakecall,Fake Call\n");
        onlyThisApp.toFile().deleteOnExit();
        startServer(onlyThisApp.toString());
        assertNoPromo();
        assertTrue(ShadowLog.getLogsForTag("STTAG").stream().anyMatch(log -> log.msg.equals("Response: {\"stat\":\"0\"}")));
        // The proxy port still points at the now-closed server, so the next request cannot
        // connect.
        stopServer();
        assertNoPromo();
        // Port 0 lets the system choose a free port; every request is answered with a 302 to the
        // vendor host and no body.
        HttpServer redirecting = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        redirecting.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://api.vendor.example/");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        redirecting.start();
        System.setProperty("http.proxyPort", String.valueOf(redirecting.getAddress().getPort()));
        try {
            assertNoPromo();
            // The request returned its empty answer; had it thrown, the app would crash.
            assertTrue(ShadowLog.getLogsForTag("STTAG").stream().anyMatch(log -> log.msg.equals("Response: ")));
        } finally {
            // In finally, so the port is released even when an assertion fails.
            redirecting.stop(0);
        }
    }

    /**
     * Opens a fresh Splash, so each case makes its own request. Then it checks three things: the
     * placeholder stays, the image has no click listener (performClick is false), and no appId was
     * saved.
     */
    private void assertNoPromo() throws InterruptedException {
        Splash splash = splash();
        awaitPromo(splash);
        ImageView promo = splash.findViewById(R.id.imageViewAd);
        assertTrue(isPlaceholder(promo));
        assertFalse(promo.performClick());
        assertNull(app.getSharedPreferences("fakecall", 0).getString("appId", null));
    }
}
