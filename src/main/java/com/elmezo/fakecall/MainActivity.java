/*
 * Collects a caller's name, number and area and saves them under the "fakecall" preferences that
 * CallActivity reads. It then either opens CallActivity at once or has FCFuncs schedule it. A
 * tagged button offers three fixed choices, and a dialog offers ten delays from immediate to four
 * hours. Both paths commit the typed values first, so the call screen shows what was on the form
 * at the moment of choosing. Ads come from one FlyMobAd with a StartApp fallback. An image view
 * loads a promoted app's picture and opens its store page, using values from the same preferences.
 */
package com.elmezo.fakecall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity {

    EditText etArea, etName;
    EditText etCell;

    SharedPreferences pref;
    SharedPreferences.Editor prefEdit;
    Context context;
    FlyMobAd flyMobAd;
    FCFuncs fcFuncs;
    /**
     * Built with the activity during field initialisation, before onCreate runs, and passed to
     * FlyMobAd as its fallback.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);


        context = this;
        pref = getSharedPreferences("fakecall", Context.MODE_PRIVATE);
        prefEdit = pref.edit();

        flyMobAd = new FlyMobAd(context, false, startAppAd);
        fcFuncs = new FCFuncs(context);

        // Order matters: initInterstitial creates the interstitial that loadInterstitial and every
        // later displayInterstital use.
        flyMobAd.initInterstitial();
        flyMobAd.loadInterstitial();


        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        etName = (EditText) findViewById(R.id.etName);
        etCell = (EditText) findViewById(R.id.etNum);
        etArea = (EditText) findViewById(R.id.etCntry);
        // Prefills the last saved caller. These fallbacks differ from CallActivity's, which appear
        // there only when nothing was ever saved.
        etName.setText(pref.getString("name", "Barack Obama"));
        etCell.setText(pref.getString("cell", "+1-234-556-7777"));
        etArea.setText(pref.getString("area", "America"));


        ImageView imageViewAd = (ImageView)findViewById(R.id.imageViewAd);
        // An empty "appImage" value is loaded as null, which leaves the launcher icon placeholder in place.
        Picasso.with(context)
                .load(pref.getString("appImage","").isEmpty() ? null : pref.getString("appImage",""))
                .placeholder(R.drawable.ic_launcher)
                .into(imageViewAd);

        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads "appId" at click time, so a value saved after startup is still used.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pref.getString("appId", ""))));
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Opens a store search for the publisher's apps in whichever app handles market links.
     */
    public void openMarket(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:sampledev")));
    }


    /**
     * Dispatches on the clicked view's tag. "cnow" opens the call now, while "10s" and "5m"
     * schedule it; "5m" passes 300 seconds. Any other tag only saves the fields, and a view with
     * no tag makes toString throw.
     */
    public void makecallfrombtn(View v) {
        prefEdit.putString("name", etName.getText().toString());
        prefEdit.putString("cell", etCell.getText().toString());
        prefEdit.putString("area", etArea.getText().toString());
        // commit writes before returning, so CallActivity finds these values whether it opens now
        // or from a later alarm.
        prefEdit.commit();
        switch (v.getTag().toString()) {
            case "cnow":
                startActivity(new Intent(MainActivity.this, CallActivity.class));
                break;
            case "10s":
                fcFuncs.futurecall(10);
                Toast.makeText(context, "Call time 10 seconds", Toast.LENGTH_LONG).show();
                break;
            case "5m":
                fcFuncs.futurecall(5 * 60);
                Toast.makeText(context, "Call time 5 minutes", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void openmorefrombtn(View v) {
        prefEdit.putString("name", etName.getText().toString());
        prefEdit.putString("cell", etCell.getText().toString());
        prefEdit.putString("area", etArea.getText().toString());
        prefEdit.commit();

        // List order is the contract: each position must match the case number below. For example,
        // position 3, "After 1 minute", maps to futurecall(60).
        final ArrayAdapter<String> settingsArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.select_dialog_singlechoice);
        settingsArrayAdapter.add("Call Now");
        settingsArrayAdapter.add("After 5 seconds");
        settingsArrayAdapter.add("After 10 seconds");
        settingsArrayAdapter.add("After 1 minute");
        settingsArrayAdapter.add("After 5 minutes");
        settingsArrayAdapter.add("After 10 minutes");
        settingsArrayAdapter.add("After 30 minutes");
        settingsArrayAdapter.add("After 1 hour");
        settingsArrayAdapter.add("After 2 hours");
        settingsArrayAdapter.add("After 4 hours");

        AlertDialog.Builder settingsAlert = new AlertDialog.Builder(context);
        settingsAlert.setTitle("Settings");
        settingsAlert.setAdapter(settingsArrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        // An interstitial is requested before any choice is acted on, including
                        // the immediate call.
                        flyMobAd.displayInterstital();
                        // Cases give futurecall seconds. Case 8 gives 2 * 3600 = 7200 s, scheduled
                        // 7200000 ms ahead. Because FCFuncs reuses one PendingIntent, a new choice
                        // replaces an earlier pending call.
                        switch (pos) {
                            case 0:
                                startActivity(new Intent(MainActivity.this, CallActivity.class));
                                break;
                            case 1:
                                fcFuncs.futurecall(5);
                                Toast.makeText(context, "Call time 5 seconds", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                fcFuncs.futurecall(10);
                                Toast.makeText(context, "Call time 10 seconds", Toast.LENGTH_LONG).show();
                                break;
                            case 3:
                                fcFuncs.futurecall(1 * 60);
                                Toast.makeText(context, "Call time 1 minutes", Toast.LENGTH_LONG).show();
                                break;
                            case 4:
                                fcFuncs.futurecall(5 * 60);
                                Toast.makeText(context, "Call time 5 minutes", Toast.LENGTH_LONG).show();
                                break;
                            case 5:
                                fcFuncs.futurecall(10 * 60);
                                Toast.makeText(context, "Call time 10 minutes", Toast.LENGTH_LONG).show();
                                break;
                            case 6:
                                fcFuncs.futurecall(30 * 60);
                                Toast.makeText(context, "Call time 30 minutes", Toast.LENGTH_LONG).show();
                                break;
                            case 7:
                                fcFuncs.futurecall(3600);
                                Toast.makeText(context, "Call time 1 hour", Toast.LENGTH_LONG).show();
                                break;
                            case 8:
                                fcFuncs.futurecall(2 * 3600);
                                Toast.makeText(context, "Call time 2 hours", Toast.LENGTH_LONG).show();
                                break;
                            case 9:
                                fcFuncs.futurecall(4 * 3600);
                                Toast.makeText(context, "Call time 4 hours", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });

        settingsAlert.show();

    }

    @Override
    public void onBackPressed() {
        // Shows an ad, then lets the default Back behaviour finish the activity.
        flyMobAd.displayInterstital();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // FlyMobAd must not be used after this.
        flyMobAd.ondistroy();
        super.onDestroy();
    }

    /**
     * Opens the privacy policy page in a browser.
     */
    public void privacypolicy(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://sampledev.example/privacypolicy/")));
    }


}
