/*
 * Shows a full-screen incoming call over the lock screen, with the caller name, number and area
 * read from the "fakecall" preferences and fixed fallbacks used when nothing is saved. The default
 * ringtone plays until the user acts. Touching the green view answers the call: ringing stops, the
 * status text becomes a seconds counter and the tint changes. Touching the red view or the
 * answered-call view ends the call, cancels the counter and blocks answering. These actions, and
 * Back, ask FlyMobAd for an interstitial, so onCreate must initialise and load it first.
 */
package com.elmezo.fakecall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class CallActivity extends Activity {

    MediaPlayer player;
    TextView name, cell, area, status, calltim;
    ImageView imgreceived, imgbuttom, imgcallanim, green, red, arrows;
    RelativeLayout relativeLayout1;
    /**
     * Counts the seconds of an answered call. Only pickcall starts it; ending the call or
     * destroying the activity cancels it.
     */
    CountDownTimer accCall;

    StartAppAd startAppAd = new StartAppAd(this);

    SharedPreferences pref;
    SharedPreferences.Editor prefEdit;
    Context context;
    FlyMobAd flyMobAd ;

    Animation zoomin1;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Show the call over the lock screen, wake the display and go fullscreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        pref = getSharedPreferences("fakecall", Context.MODE_PRIVATE);
        prefEdit = pref.edit();

        // initInterstitial creates the interstitial object that loadInterstitial and every later
        // displayInterstital use, so it must run first.
        flyMobAd = new FlyMobAd(context, false, startAppAd);
        flyMobAd.initInterstitial();
        flyMobAd.loadInterstitial();

        green = (ImageView) findViewById(R.id.imggreen);
        red = (ImageView) findViewById(R.id.imgred);

        arrows = (ImageView) findViewById(R.id.imgarrow);

        imgreceived = (ImageView) findViewById(R.id.imgreceived);

        imgbuttom = (ImageView) findViewById(R.id.imgbuttom);
        cell = (TextView) findViewById(R.id.cellno);
        name = (TextView) findViewById(R.id.name);
        area = (TextView) findViewById(R.id.cntry);

        status = (TextView) findViewById(R.id.callincoming);

        calltim = (TextView) findViewById(R.id.calltim);

        name.setText(pref.getString("name", "Private Name"));

        cell.setText(pref.getString("cell", "Private Number"));

        area.setText(pref.getString("area", "Earth"));


        imgcallanim = (ImageView) findViewById(R.id.imgcallanim);
        ((Animatable) imgcallanim.getDrawable()).start();

        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        // This is an ARGB value. The answer and hang-up colours below keep the same 0xBC alpha, so
        // the overlay stays equally translucent.
        relativeLayout1.setBackgroundColor(0xBC000000);

        // Counts the seconds of the picked-up call in the status text
        accCall = new CountDownTimer(300000, 1000) {

            // Adds one to the number already shown, so the status text must hold an integer when
            // ticks begin; pickcall writes "0" just before start. With 300000 ms and 1000 ms
            // ticks, counting stops after about 300 ticks, and onFinish leaves the last number
            // showing.
            public void onTick(long millisUntilFinished) {
                status.setText("" + (Integer.parseInt(status.getText().toString()) + 1));
            }

            public void onFinish() {
            }
        };


        // The ringtone is stopped on answer, hang-up, Back and destroy, but released only in
        // onDestroy.
        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        player.start();


        // onTouch fires for every MotionEvent of a touch. pickcall disables the view, and a
        // disabled view stops calling its touch listener, so the answer runs once.
        green.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pickcall(v);
                return false;
            }
        });

        red.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rejectcallfrombtn(v);
                return false;
            }
        });


        imgreceived.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rejectcallfrombtn(v);
                return false;
            }
        });

    }


    /**
     * Resets the status text to "0" before starting accCall so the first tick can parse it. It
     * then swaps the bottom view for the answered-call view and the animated caller image for a
     * static one.
     */
    public void pickcall(View v) {
        flyMobAd.displayInterstital();
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoomin));
        calltim.setVisibility(View.VISIBLE);
        player.stop();
        status.setText("0");
        accCall.start();
        v.setEnabled(false);

        imgbuttom.setVisibility(View.GONE);
        imgreceived.setVisibility(View.VISIBLE);
        imgcallanim.setImageResource(R.drawable.imgperson);
        relativeLayout1.setBackgroundColor(0xBC75AA43);
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);

    }


    public void rejectcallfrombtn(View v) {
        flyMobAd.displayInterstital();
        player.stop();
        // Reads the view's tag, so any view routed here needs one or toString throws. Views tagged
        // "received" skip the zoom animation.
        if (!v.getTag().toString().equals("received"))
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoomin));

        player.stop();
        status.setText("Call ended");
        accCall.cancel();
        v.setEnabled(false);
        // Blocks answering after hang-up, so a later touch cannot restart the counter.
        green.setEnabled(false);

        calltim.setVisibility(View.GONE);
        relativeLayout1.setBackgroundColor(0xBCAB4343);
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }


    @Override
    public void onDestroy() {
        // Stop comes before release, and nothing may use the player after this.
        player.stop();
        player.release();
        accCall.cancel();
        // FlyMobAd drops its interstitial here, so its load and display methods must not be called
        // afterwards.
        flyMobAd.ondistroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        player.stop();
        flyMobAd.displayInterstital();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
