/*
 * Tests MainActivity's caller form and its buttons: "Call now", the 10 s and 5 min delays, the
 * "More" dialog of ten delays, the promo image, the store and policy links, and leaving. The tests
 * share the app's "fakecall" preferences: they read them to check what a button saved, and write
 * them before main() to preset what the screen loads. Scheduling is checked with
 * assertCallScheduledIn, which demands exactly one pending alarm, so a second choice passes only
 * if it replaced the first.
 */
package com.elmezo.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Launcher {

    private SharedPreferences pref() {
        // Mode 0 is MODE_PRIVATE; these are the same preferences the screens read, so a write here
        // is seen by the next screen opened.
        return app.getSharedPreferences("fakecall", 0);
    }

    @Test
    public void showsTheSavedCallerOrTheDefaultsAndThePromoPlaceholder() {
        MainActivity main = main();
        assertEquals("Barack Obama / +1-234-556-7777 / America", caller(main));
        ImageView promo = main.findViewById(R.id.imageViewAd);
        assertEquals(R.drawable.ic_launcher, shadowOf(promo.getDrawable()).getCreatedFromResId());

        // commit writes synchronously, so the values are in place before main() opens a fresh
        // Splash and MainActivity that load them.
        pref().edit().putString("name", "Ann").putString("cell", "555-0100").putString("area", "Oslo").commit();
        main = main();
        assertEquals("Ann / 555-0100 / Oslo", caller(main));
    }

    @Test
    public void callNowSavesTheFieldsAndOpensTheCall() {
        MainActivity main = main();
        enterCaller(main, "Ann", "555-0100", "Oslo");
        click(main, "Call now");
        assertEquals("Ann", pref().getString("name", null));
        assertEquals("Ann / 555-0100 / Oslo", caller(next(main, CallActivity.class)));
    }

    @Test
    public void tenSecondsAndFiveMinutesScheduleTheCallAndTheLatestReplacesTheOther() {
        MainActivity main = main();
        enterCaller(main, "Ann", "555-0100", "Oslo");
        // Taken just before the click, so the trigger time minus this value must fall between
        // 300000 and 305000 ms.
        long before = System.currentTimeMillis();
        click(main, "5 min");
        assertCallScheduledIn(300, before);
        assertEquals("Call time 5 minutes", ShadowToast.getTextOfLatestToast());

        enterCaller(main, "Bob", "555-0199", "Rome");
        before = System.currentTimeMillis();
        click(main, "10 s");
        assertCallScheduledIn(10, before);
        assertEquals("Call time 10 seconds", ShadowToast.getTextOfLatestToast());
        // Scheduling starts no screen at once.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Only the 10 s alarm remains; its call shows Bob, the fields entered last.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        assertEquals("Bob / 555-0199 / Rome", caller(next(null, CallActivity.class)));
    }

    @Test
    public void anotherTagOnlySavesTheFields() {
        MainActivity main = main();
        enterCaller(main, "Ann", "555-0100", "Oslo");
        // A plain View carrying the unrecognised tag "later" is handed straight to
        // makecallfrombtn. The fields are still saved, but no screen is started and no alarm is
        // set.
        View button = new View(main);
        button.setTag("later");
        main.makecallfrombtn(button);
        assertEquals("Oslo", pref().getString("area", null));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void moreOffersTenDelaysEachAfterAnAd() {
        MainActivity main = main();
        Ads ads = Ads.watch(main.flyMobAd);
        enterCaller(main, "Ann", "555-0100", "Oslo");
        // Each row gives the item's label, the expected delay in seconds, and the toast's suffix;
        // for example "After 1 minute" gives 60 s and "Call time 1 minutes".
        String[][] choices = {{"Call Now", "0", ""}, {"After 5 seconds", "5", "5 seconds"},
                {"After 10 seconds", "10", "10 seconds"}, {"After 1 minute", "60", "1 minutes"},
                {"After 5 minutes", "300", "5 minutes"}, {"After 10 minutes", "600", "10 minutes"},
                {"After 30 minutes", "1800", "30 minutes"}, {"After 1 hour", "3600", "1 hour"},
                {"After 2 hours", "7200", "2 hours"}, {"After 4 hours", "14400", "4 hours"}};
        for (int pos = 0; pos < choices.length; pos++) {
            // Every pass reopens the dialog and picks the item at its own index, so all ten items
            // are tried in turn.
            click(main, "More");
            assertEquals("Ann", pref().getString("name", null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Settings", shadowOf(dialog).getTitle());
            assertEquals(10, dialog.getListView().getAdapter().getCount());
            assertEquals(choices[pos][0], dialog.getListView().getAdapter().getItem(pos));
            long before = System.currentTimeMillis();
            shadowOf(dialog).clickOnItem(pos);
            // Each pick shows one ad, so after pass pos the count is pos + 1.
            assertEquals(pos + 1, ads.shown);
            // Item 0 opens the call at once instead of setting an alarm.
            if (pos == 0) {
                assertEquals("Ann", text(next(main, CallActivity.class), R.id.name));
            } else {
                // Each pass requires a single pending alarm, so every new delay must replace the
                // previous one; at pos 3 the delay lies in [60000, 65000) ms.
                assertCallScheduledIn(Long.parseLong(choices[pos][1]), before);
                assertEquals("Call time " + choices[pos][2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void promoImageOpensTheSavedAppsMarketPage() {
        // Saved before main(), so the screen builds its market link from this ID.
        pref().edit().putString("appId", "org.example.app").commit();
        MainActivity main = main();
        main.findViewById(R.id.imageViewAd).performClick();
        assertEquals("market://details?id=org.example.app", viewed(main));
    }

    @Test
    public void moreAppsAndPrivacyPolicyOpenTheirPages() {
        MainActivity main = main();
        click(main, "More apps");
        assertEquals("market://search?q=pub:sampledev", viewed(main));
        click(main, "Privacy policy");
        assertEquals("https://sampledev.example/privacypolicy/", viewed(main));
    }

    @Test
    public void backShowsAnAdAndLeaves() {
        MainActivity main = main();
        Ads ads = Ads.watch(main.flyMobAd);
        main.onBackPressed();
        assertEquals(1, ads.shown);
        assertTrue(main.isFinishing());
    }
}
