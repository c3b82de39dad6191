/*
 * Exercises the incoming-call screen under Robolectric. Each test reaches it as a user does:
 * MainActivity with a caller entered, then "Call now", and CallActivity is built from the intent
 * that MainActivity started. The answer, reject and hang-up buttons are driven by touch events
 * rather than clicks. Time moves only when the main looper is idled, so the seconds counter is
 * checked without real waiting. Interstitials are counted by swapping the screen's StartApp ad for
 * Launcher's Ads before the action.
 */
package com.elmezo.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class CallActivityTest extends Launcher {

    /** The caller entered and saved on MainActivity, then "Call now". */
    private CallActivity call() {
        MainActivity main = main();
        enterCaller(main, "Ann", "555-0100", "Oslo");
        click(main, "Call now");
        // next asserts that the started intent targets CallActivity, then creates and sets up the
        // activity with that same intent, so its extras arrive as the app sent them.
        return next(main, CallActivity.class);
    }

    private static void touch(CallActivity call, int id) {
        // A lone ACTION_DOWN at (0, 0), with no ACTION_UP after it, reaches the view's touch
        // listener but never completes a click.
        call.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static int background(CallActivity call) {
        // Throws ClassCastException unless the layout's background is a plain ColorDrawable.
        return ((ColorDrawable) call.findViewById(R.id.relativeLayout1).getBackground()).getColor();
    }

    private long vibrated() {
        // Reports the duration of the last vibrate call, or 0 if there was none.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private static void waitSeconds(int seconds) {
        // Advances the paused main looper's clock by the given span and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void ringsOverTheLockScreenWithTheSavedCaller() {
        CallActivity call = call();
        assertEquals("Ann / 555-0100 / Oslo", caller(call));
        assertEquals("Incoming call", text(call, R.id.callincoming));
        int flags = call.getWindow().getAttributes().flags;
        int wanted = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        // Masking with wanted checks that all three flags are set, whatever other flags the window
        // also carries.
        assertEquals(wanted, flags & wanted);
        assertTrue(call.player.isPlaying());
        assertEquals(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                shadowOf(call.player).getDataSource());
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) call.findViewById(R.id.imgcallanim)).getDrawable();
        assertTrue(animation.isRunning());
        assertEquals(5, animation.getNumberOfFrames());
        assertEquals(0xBC000000, background(call));
    }

    @Test
    public void pickUpStopsTheRingCountsTheSecondsAndTurnsGreen() {
        CallActivity call = call();
        // The swap must happen before the touch, so that the ad shown on answering increments
        // shown instead of reaching the network.
        Ads ads = Ads.watch(call.flyMobAd);
        touch(call, R.id.imggreen);
        assertEquals(1, ads.shown);
        assertFalse(call.player.isPlaying());
        assertEquals("0", text(call, R.id.callincoming));
        assertEquals(View.VISIBLE, call.findViewById(R.id.calltim).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.imgreceived).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.imgbuttom).getVisibility());
        assertEquals(R.drawable.imgperson,
                shadowOf(((ImageView) call.findViewById(R.id.imgcallanim)).getDrawable()).getCreatedFromResId());
        assertEquals(0xBC75AA43, background(call));
        assertEquals(200, vibrated());
        assertNotNull(call.findViewById(R.id.imggreen).getAnimation());

        // Runs the tasks already due, so the counter is running before its baseline is read; the
        // baseline is whatever it shows, not necessarily 0.
        shadowOf(Looper.getMainLooper()).idle();
        int start = Integer.parseInt(text(call, R.id.callincoming));
        waitSeconds(3);
        // One tick per second: a baseline of 1 must read 4 after three seconds.
        assertEquals(String.valueOf(start + 3), text(call, R.id.callincoming));
    }

    @Test
    public void rejectEndsTheCallTurnsRedAndDisablesAnswering() {
        CallActivity call = call();
        Ads ads = Ads.watch(call.flyMobAd);
        touch(call, R.id.imgred);
        assertEquals(1, ads.shown);
        assertFalse(call.player.isPlaying());
        assertEquals("Call ended", text(call, R.id.callincoming));
        assertEquals(0xBCAB4343, background(call));
        assertEquals(200, vibrated());
        assertNotNull(call.findViewById(R.id.imgred).getAnimation());
        assertFalse(call.findViewById(R.id.imggreen).isEnabled());

        // imggreen is now disabled, and a disabled view never passes touches to its listener, so
        // neither the ad count nor the text changes.
        touch(call, R.id.imggreen);
        assertEquals(1, ads.shown);
        assertEquals("Call ended", text(call, R.id.callincoming));
    }

    @Test
    public void hangUpAfterPickUpStopsTheCounterWithoutTheZoom() {
        CallActivity call = call();
        touch(call, R.id.imggreen);
        // Two seconds of counting first, so the later wait proves the counter stopped rather than
        // never started.
        waitSeconds(2);
        touch(call, R.id.imgreceived);
        assertEquals("Call ended", text(call, R.id.callincoming));
        assertEquals(View.GONE, call.findViewById(R.id.calltim).getVisibility());
        assertNull(call.findViewById(R.id.imgreceived).getAnimation());
        // Had the counter kept running, its ticks would overwrite "Call ended".
        waitSeconds(3);
        assertEquals("Call ended", text(call, R.id.callincoming));
    }

    @Test
    public void backStopsTheRingShowsAnAdAndLeaves() {
        CallActivity call = call();
        Ads ads = Ads.watch(call.flyMobAd);
        call.onBackPressed();
        assertFalse(call.player.isPlaying());
        assertEquals(1, ads.shown);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aScheduledCallWithNoSavedCallerShowsTheDefaults() {
        // Only sec is given, so nothing is saved and the alarm is set for five seconds.
        splash("sec", "5");
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // With null, next reads the activity that the application started when the alarm fired,
        // not one started by a screen.
        assertEquals("Private Name / Private Number / Earth", caller(next(null, CallActivity.class)));
    }
}
