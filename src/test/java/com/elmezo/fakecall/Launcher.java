package com.elmezo.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Reaches the app the way a user does: the launcher's intent opens Splash, and each later screen is
 * the activity that the one before it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Launcher {
    /**
     * Robolectric gives each test a fresh application, so saved preferences and alarms start
     * empty.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** The device's part: its default ringtone is a source the media player knows. */
    @Before
    public void deviceRingtone() {
        // Without this, Robolectric's media player rejects the ringtone source; 30000 is its
        // length in ms and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Opens Splash from the launcher's intent, with the payload given as key, value pairs. */
    Splash splash(String... payload) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Splash.class.getName());
        // Key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < payload.length; i += 2) {
            intent.putExtra(payload[i], payload[i + 1]);
        }
        // setup() runs create, start and resume, so the screen is filled when it returns.
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /** Opens the screen that the given activity (or, with null, an alarm) started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // An alarm's PendingIntent starts the activity from the application, so the intent is
        // recorded there. Each call consumes the intent; with none, the next line throws
        // NullPointerException.
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started intent itself builds the screen, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Splash, then its continue button. */
    MainActivity main() {
        Splash splash = splash();
        splash.findViewById(R.id.imageViewButton).performClick();
        return next(splash, MainActivity.class);
    }

    /** The address of the page that the activity opened last. */
    static String viewed(Activity activity) {
        // This consumes the intent, so a second call sees the next page opened, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Clicks the view that shows the given text, as a user picks a button by its word. */
    static void click(Activity activity, String label) {
        // The first match in view-tree order wins; the whole text must match, case included.
        assertTrue(label + " is not on the screen", click(activity.getWindow().getDecorView(), label));
    }

    private static boolean click(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            // A matching view with no click listener gives false, and the search goes on with its
            // siblings.
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    /** Name / cell / area as MainActivity's fields or the call screen show them. */
    static String caller(Activity screen) {
        boolean main = screen instanceof MainActivity;
        // MainActivity shows editable fields, the call screen plain text views.
        return text(screen, main ? R.id.etName : R.id.name) + " / " + text(screen, main ? R.id.etNum : R.id.cellno)
                + " / " + text(screen, main ? R.id.etCntry : R.id.cntry);
    }

    static void enterCaller(MainActivity main, String name, String cell, String area) {
        ((EditText) main.findViewById(R.id.etName)).setText(name);
        ((EditText) main.findViewById(R.id.etNum)).setText(cell);
        ((EditText) main.findViewById(R.id.etCntry)).setText(area);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Checks that the one pending alarm opens CallActivity the given seconds after the time before. */
    void assertCallScheduledIn(long seconds, long before) {
        // Exactly one pending alarm, so any later scheduling must replace the earlier one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(CallActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Allows up to 5 s between reading before and scheduling; e.g. for 10 s the delay must lie
        // in [10000, 15000).
        long delay = alarm.triggerAtTime - before;
        assertTrue(delay + " ms", delay >= seconds * 1000 && delay < seconds * 1000 + 5000);
    }

    /** Runs the main looper until Splash's promo request has ended. */
    static void awaitPromo(Splash splash) throws InterruptedException {
        // The request runs on a real thread, so the timeout uses wall-clock time and the looper is
        // idled to deliver its result.
        long end = System.currentTimeMillis() + 20000;
        while (splash.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) {
            assertTrue("the promo request did not end", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Gives Picasso up to five seconds to replace the launcher-icon placeholder; tells whether it did. */
    static boolean awaitImage(ImageView view) throws InterruptedException {
        // 100 rounds of 50 ms give about five seconds; each round idles the looper so Picasso can
        // deliver on the main thread.
        for (int i = 0; i < 100 && isPlaceholder(view); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return !isPlaceholder(view);
    }

    static boolean isPlaceholder(ImageView view) {
        // A loaded bitmap was not created from a resource, so it never matches the launcher icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_launcher;
    }

    /** Counts the StartApp interstitials that a screen's FlyMobAd shows. */
    static class Ads extends StartAppAd {
        int shown;

        Ads(Context context) {
            super(context);
        }

        @Override
        public void showAd(Context context) {
            // Only counts; nothing is loaded or shown.
            shown++;
        }

        /**
         * Replaces the screen's field, so call it after setup and before the action that shows the
         * ad.
         */
        static Ads watch(FlyMobAd flyMobAd) {
            Ads ads = new Ads(flyMobAd.context);
            flyMobAd.startAppAd = ads;
            return ads;
        }
    }
}
