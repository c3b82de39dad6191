/*
 * Tests Splash, the screen the launcher's intent opens. It checks the default notice and the promo
 * placeholder while the request is pending. It checks the payload extras that save a caller,
 * schedule a call, replace the notice or open a link. It also covers the continue and privacy
 * links, leaving, and the ad helper's retries and its choice between FlyMob and StartApp. Each
 * case opens its own Splash through Launcher's splash, passing extras as key, value pairs.
 */
package com.elmezo.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.flymob.sdk.common.ads.interstitial.FlyMobInterstitial;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class SplashTest extends Launcher {
    /**
     * Shown whenever the payload has neither sec nor msg, or has only lnk.
     */
    static final String DEFAULT_NOTICE = "Set up a fake incoming call and get out of any situation.";

    @Test
    public void opensWithNoticeButtonAndPromoPlaceholderWhileTheRequestRuns() throws Exception {
        // A proxy that takes the promo request and never answers it, until it is closed.
        String proxyPort = System.getProperty("http.proxyPort");
        Splash splash;
        // Backlog 1 on loopback: the system accepts the connection but nothing ever reads or
        // replies, so the request stays pending and the progress bar stays visible. Closing the
        // socket ends it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            splash = splash();
            assertEquals(DEFAULT_NOTICE, text(splash, R.id.textViewNoti));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewButton).getVisibility());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
            ImageView promo = splash.findViewById(R.id.imageViewAd);
            assertEquals(R.drawable.ic_launcher, shadowOf(promo.getDrawable()).getCreatedFromResId());
        } finally {
            // Restored before waiting, so a failed assertion cannot leave the proxy pointing at a
            // closed port.
            System.setProperty("http.proxyPort", proxyPort);
        }
        // Runs after the socket is closed, so the request ends within this test and the bar goes
        // away.
        awaitPromo(splash);
    }

    @Test
    public void payloadSavesTheCallerAndSchedulesTheCall() {
        long before = System.currentTimeMillis();
        // 7300 s is 2 h 1 min 40 s, and the notice names it as 2 hours.
        Splash splash = splash("name", "Ann", "cell", "555-0100", "area", "Oslo", "sec", "7300");
        SharedPreferences pref = app.getSharedPreferences("fakecall", 0);
        assertEquals("Ann", pref.getString("name", null));
        assertEquals("555-0100", pref.getString("cell", null));
        assertEquals("Oslo", pref.getString("area", null));
        assertEquals("Congratulations! You will receive call from Ann right after 2 hours. Keep it up!",
                text(splash, R.id.textViewNoti));
        // The alarm must fall between 7300 and 7305 s after before.
        assertCallScheduledIn(7300, before);
        assertEquals(AlarmManager.RTC_WAKEUP, alarms().peekNextScheduledAlarm().type);
        // Firing the alarm shows that the call reads the name saved from the payload.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        assertEquals("Ann", text(next(null, CallActivity.class), R.id.name));
    }

    @Test
    public void noticeCountsMinutesOrSecondsAndANonNumericDelayIs120Seconds() {
        // Each row gives the sec extra, the wording in the notice, and the expected delay: 150
        // gives "2 minutes" but 150 s, 45 gives "45 seconds", and "soon" gives "2 minutes" and 120
        // s.
        String[][] cases = {{"150", "2 minutes", "150"}, {"45", "45 seconds", "45"}, {"soon", "2 minutes", "120"}};
        for (String[] c : cases) {
            long before = System.currentTimeMillis();
            Splash splash = splash("sec", c[0]);
            assertEquals("Congratulations! You will receive call right after " + c[1] + ". Keep it up!",
                    text(splash, R.id.textViewNoti));
            assertCallScheduledIn(Long.parseLong(c[2]), before);
        }
    }

    @Test
    public void payloadWithoutSecSchedulesNothing() {
        // The notice still names a two-minute call, but with no sec no alarm exists.
        Splash splash = splash("name", "Ann");
        assertEquals("Congratulations! You will receive call from Ann right after 2 minutes. Keep it up!",
                text(splash, R.id.textViewNoti));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void messageOrLinkTakesThePlaceOfTheDefaultNotice() {
        assertEquals("See you soon", text(splash("sec", "60", "msg", "See you soon"), R.id.textViewNoti));
        // lnk alone leaves the default notice; only msg replaces it.
        assertEquals(DEFAULT_NOTICE, text(splash("sec", "60", "lnk", "sampledev"), R.id.textViewNoti));
    }

    @Test
    public void linkOpensAWebPageAMarketPageOrAPublisherSearch() {
        // A full URL opens as is, a dotted ID opens its market page, and a bare word opens a
        // publisher search.
        assertEquals("https://example.org/x", viewed(splash("lnk", "https://example.org/x")));
        assertEquals("market://details?id=org.example.app", viewed(splash("lnk", "org.example.app")));
        assertEquals("market://search?q=pub:sampledev", viewed(splash("lnk", "sampledev")));
    }

    @Test
    public void continueOpensMainActivityAndShowsAnAd() {
        Splash splash = splash();
        Ads ads = Ads.watch(splash.flyMobAd);
        splash.findViewById(R.id.imageViewButton).performClick();
        // "Barack Obama" is the name MainActivity shows when no caller is saved.
        assertEquals("Barack Obama", text(next(splash, MainActivity.class), R.id.etName));
        assertEquals(1, ads.shown);
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyPage() {
        Splash splash = splash();
        click(splash, "Privacy policy");
        assertEquals("https://privacy.example/privacypolicy/", viewed(splash));
    }

    @Test
    public void backShowsAnAdAndLeaves() {
        Splash splash = splash();
        Ads ads = Ads.watch(splash.flyMobAd);
        splash.onBackPressed();
        assertEquals(1, ads.shown);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdLoadIsRetriedFourTimesThenGivenUp() {
        Splash splash = splash();
        // Runs the failed loads and the retries they post; afterwards loadTry is 4 and the looper
        // is idle, so no further retry is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, splash.flyMobAd.loadTry);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aLoadedFlyMobAdIsShownInsteadOfStartApp() {
        Splash splash = splash();
        Ads ads = Ads.watch(splash.flyMobAd);
        final int[] shown = {0};
        // An interstitial that claims to be loaded and counts its show calls, so back shows it and
        // leaves the StartApp count at 0.
        splash.flyMobAd.mFlyMobInterstitial = new FlyMobInterstitial(splash, 718177) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        };
        splash.onBackPressed();
        assertEquals(1, shown[0]);
        assertEquals(0, ads.shown);
    }
}
