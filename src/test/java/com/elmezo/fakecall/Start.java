package com.elmezo.fakecall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The app's start under Robolectric, its host here (see README): the launcher's intent opens Splash,
 * with the payload given as -Dname= -Dcell= -Darea= -Dsec= -Dmsg= -Dlnk=; then continue opens
 * MainActivity and "Call now" the call. It prints what each screen shows and what it started or
 * scheduled. Its name keeps it out of the plain test command.
 */
public class Start extends Launcher {

    @Test
    public void start() throws Exception {
        // Only properties that are set go in, so an absent key is left out of the intent rather
        // than sent empty.
        List<String> payload = new ArrayList<>();
        for (String key : new String[] {"name", "cell", "area", "sec", "msg", "lnk"}) {
            if (System.getProperty(key) != null) {
                payload.add(key);
                payload.add(System.getProperty(key));
            }
        }
        Splash splash = splash(payload.toArray(new String[0]));
        System.out.println("Splash notice: " + text(splash, R.id.textViewNoti));
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        if (alarm != null) {
            System.out.println("Scheduled: " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName()
                    + " in " + (alarm.triggerAtTime - System.currentTimeMillis()) / 1000 + " s");
        }
        // Drains every page Splash opened from lnk, since each read consumes one.
        for (Intent page; (page = shadowOf(splash).getNextStartedActivity()) != null; ) {
            System.out.println("Splash opened: " + page.getDataString());
        }
        awaitPromo(splash);
        // "" means no promo was saved.
        String appImage = app.getSharedPreferences("fakecall", 0).getString("appImage", "");
        System.out.println("Splash promo: " + shows(splash.findViewById(R.id.imageViewAd), appImage));
        // False when no click listener is set, that is, when no promo was saved.
        if (splash.findViewById(R.id.imageViewAd).performClick()) {
            System.out.println("Splash promo click opens: " + viewed(splash));
        }

        splash.findViewById(R.id.imageViewButton).performClick();
        MainActivity main = next(splash, MainActivity.class);
        System.out.println("MainActivity caller: " + caller(main));
        System.out.println("MainActivity promo: " + shows(main.findViewById(R.id.imageViewAd), appImage));
        main.findViewById(R.id.imageViewAd).performClick();
        System.out.println("MainActivity promo click opens: " + viewed(main));

        click(main, "Call now");
        CallActivity call = next(main, CallActivity.class);
        System.out.println("CallActivity: " + caller(call) + " / " + text(call, R.id.callincoming) + "; ringtone playing: "
                + call.player.isPlaying() + "; animation running: "
                + ((Animatable) call.imgcallanim.getDrawable()).isRunning());
    }

    /** Tells what the image view shows, once Picasso has had time to load a saved image. */
    private static String shows(ImageView view, String appImage) throws InterruptedException {
        // With nothing saved awaitImage is skipped, which spares its five-second wait.
        return !appImage.isEmpty() && awaitImage(view)
                ? "the image from " + appImage + " (" + view.getDrawable().getIntrinsicWidth() + " px)"
                : "the launcher-icon placeholder";
    }
}
