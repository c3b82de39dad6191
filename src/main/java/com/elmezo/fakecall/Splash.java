/*
 * Sets up the launch screen with analytics and ads, then acts on any extras in the launching
 * intent. Those extras can save caller details to the "fakecall" preferences, schedule a future
 * call through FCFuncs, open a link or Play Store page, and set the notice text. The button opens
 * MainActivity and shows an interstitial. At the same time a PromoTask posts the package name to a
 * promo server on a background thread; on a stat of "1" it saves the returned app fields through
 * the same preferences editor and shows the app image as a link to its store page.
 */
package com.elmezo.fakecall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

    Context context;
    /**
     * Created in registerViews; used only to schedule the delayed call when a "sec" extra arrives.
     */
    FCFuncs fcFuncs;
    ImageView imageViewButton;
    String params = "";

    ImageView imageViewAd;
    /**
     * The preferences and their editor are shared by onCreate and PromoTask.onPostExecute, which
     * both write through prefEdit.
     */
    SharedPreferences pref;
    SharedPreferences.Editor prefEdit;

    //firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    //FlyMob
    FlyMobAd flyMobAd;

    //StartAPP
    StartAppAd startAppAd = new StartAppAd(this);

    //advertise

    private PromoTask mPromoTask = null;
    /**
     * Assigned in attemptAd before the task starts; both task callbacks hide it.
     */
    private ProgressBar mProgressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must run after setContentView so findViewById can find the button, and before the next
        // lines, because flyMobAd is null until registerViews creates it.
        registerViews();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        flyMobAd.initInterstitial();
        flyMobAd.loadInterstitial();


        pref = getSharedPreferences("fakecall", Context.MODE_PRIVATE);
        prefEdit = pref.edit();


        // Skipped entirely when the activity starts without extras, leaving the layout's own
        // notice text.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String sec = "";
            Bundle bundle = getIntent().getExtras();
            String nm = "";
            String msg= "", lnk="";

            Log.d("FC", bundle.toString());

            // The name is both saved and put into the default notice as " from <name>"; a missing
            // key leaves nm empty.
            if (bundle.containsKey("name")) {
                prefEdit.putString("name", bundle.getString("name"));
                nm = " from " + bundle.getString("name");
            }
            if (bundle.containsKey("cell")) {
                prefEdit.putString("cell", bundle.getString("cell"));
            }
            if (bundle.containsKey("area")) {
                prefEdit.putString("area", bundle.getString("area"));
            }

            if (bundle.containsKey("sec")) {
                sec = bundle.getString("sec");
            }
            if (bundle.containsKey("msg")) {
                msg = bundle.getString("msg");
            }
            if (bundle.containsKey("lnk")) {
                lnk = bundle.getString("lnk");
            }


            // commit writes the name, cell and area synchronously, so they are on disk before the
            // call is scheduled.
            prefEdit.commit();

            // Falls back to 120 when "sec" is absent or not an integer (parseInt("") also throws),
            // but futurecall runs only for a non-empty "sec".
            int secs = 120;
            try {
                secs = Integer.parseInt(sec);
            } catch (NumberFormatException nse) {
            }


            if (!sec.isEmpty()) {

                fcFuncs.futurecall(secs);
            }

            String timeLeft = "";


            // Integer division happens before the float conversion, so partial units are dropped:
            // sec "90" gives 90/60 = 1, "1.0", split to "1 minutes"; 5400 gives "1 hours".
            if (secs >= 3600) {
                float h = secs / 3600;
                timeLeft = h + "";
                if (timeLeft.contains(".")) timeLeft = timeLeft.split("\\.")[0];
                timeLeft += " hours";
            } else if (secs >= 60) {
                float m = secs / 60;
                timeLeft = m + "";
                if (timeLeft.contains(".")) timeLeft = timeLeft.split("\\.")[0];
                timeLeft += " minutes";
            } else {
                timeLeft = secs + " seconds";
            }

            // Links with a scheme open as web URLs; text with a dot is treated as a package id for
            // a store details page; anything else becomes a publisher search.
            if(!lnk.isEmpty()){
                if(lnk.contains("http://") || lnk.contains("https://")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lnk)));
                }else if(lnk.contains(".")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + lnk)));
                }else{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + lnk)));
                }
            }

            if(!msg.isEmpty()){
                TextView tv_msg = (TextView) findViewById(R.id.textViewNoti);
                tv_msg.setText(msg);

            }


            // The congratulation text with the countdown is shown only when neither a message nor
            // a link was sent.
            if (!lnk.isEmpty() || !msg.isEmpty()) {

            }else {
                ((TextView) findViewById(R.id.textViewNoti)).setText("Congratulations! You will receive call" + nm + " right after " + timeLeft + ". Keep it up!");

            }
        }

        imageViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash.this, MainActivity.class));
                // The interstitial is requested right after MainActivity is started, so it appears
                // over the new screen.
                displayFlyMobAd();
            }
        });

        attemptAd();

    }

    private void registerViews() {


        context = this;
        fcFuncs = new FCFuncs(context);
        imageViewButton = (ImageView) findViewById(R.id.imageViewButton);

        // Takes the StartAppAd created when the field was initialised; false is passed as given.
        flyMobAd = new FlyMobAd(context, false, startAppAd);


    }


    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before super finishes the activity.
        displayFlyMobAd();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the FlyMob ad before the activity is torn down.
        flyMobAd.ondistroy();
        super.onDestroy();
    }

    //flymob
    private void displayFlyMobAd() {
        flyMobAd.displayInterstital();
    }


    public void privacypolicy(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://privacy.example/privacypolicy/")));
    }


    /**
     * Looks up the progress bar and ad image each time, because PromoTask's callbacks read these
     * fields.
     */
    private void attemptAd() {


        mProgressView = (ProgressBar) findViewById(R.id.progressBar);
        imageViewAd = (ImageView) findViewById(R.id.imageViewAd);

        // This guard allows one request at a time. The task clears mPromoTask when it finishes or
        // is cancelled.
        if (mPromoTask == null) {
            mProgressView.setVisibility(View.VISIBLE);
            mPromoTask = new PromoTask();
            mPromoTask.execute((Void) null);
        }
    }


    // Posts the app's package to the promo server and returns the raw response body (or an error text).
    public String getUrlResponseText() {

        // The body is sent as a form-encoded string; the package name is appended as returned,
        // without encoding.
        String stringUrl = "http://api.vendor.example/apps/index.php";
        String params = "forum=" + "androidhappyapps";
        params += "&AuthKey=" + "YOUR_AUTH_KEY";
        params += "&package=" + getApplicationContext().getPackageName();
        StringBuilder response = new StringBuilder();
        HttpURLConnection httpconn = null;

        try {
            URL url = new URL(stringUrl);
            httpconn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait up to 60 seconds before a SocketTimeoutException.
            httpconn.setConnectTimeout(60000);

            httpconn.setReadTimeout(60000);
            String method = "POST";
            httpconn.setDoOutput(true);
            httpconn.setDoInput(true);
            // Redirects are not followed, so a 3xx answer is read below as an empty body.
            httpconn.setInstanceFollowRedirects(false);
            httpconn.setRequestMethod(method);
            httpconn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpconn.setRequestProperty("charset", "UTF-8");
            DataOutputStream printout = new DataOutputStream(
                    httpconn.getOutputStream());
            printout.write(params.getBytes("UTF-8"));
            printout.flush();
            printout.close();

            // getResponseCode sends the request and reads the status line; later calls reuse that
            // status.
            int rc = httpconn.getResponseCode();

            Log.i("STTAG", "URL: " + stringUrl);
            Log.i("STTAG", "METHOD: " + method);
            Log.i("STTAG", "Response Code: " + rc);

            BufferedReader input;

            // A status of 2xx is read from the input stream and anything else from the error
            // stream, which is empty when the answer has no body. Either body is returned as the
            // response.
            if (200 <= httpconn.getResponseCode()
                    && httpconn.getResponseCode() <= 299) {
                input = new BufferedReader(new InputStreamReader(
                        httpconn.getInputStream()));
            } else {
                input = new BufferedReader(new InputStreamReader(httpconn.getErrorStream() != null
                        ? httpconn.getErrorStream() : new ByteArrayInputStream(new byte[0])));
            }
            String strLine;
            // readLine drops line breaks, so a multi-line body is joined into one string.
            while ((strLine = input.readLine()) != null) {
                response.append(strLine);
            }
            input.close();


        } catch (SocketTimeoutException timeEx) {
            response.append(timeEx.getMessage() + " error");
        } catch (IOException ioEx) {
            response.append(ioEx.getMessage() + " error");
        } finally {
            if (httpconn != null) httpconn.disconnect();
        }

        Log.i("STTAG", "Response: " + response.toString());

        return response.toString();
    }

    /**
     * doInBackground runs the blocking request off the main thread; onPostExecute and onCancelled
     * run on the main thread and may touch views.
     */
    public class PromoTask extends AsyncTask<Void, Void, String> {
        PromoTask() {
        }

        @Override
        protected String doInBackground(Void... params) {
            return getUrlResponseText();
        }

        @Override
        protected void onPostExecute(final String result) {
            // Clearing the guard first lets attemptAd start another request even if parsing below
            // fails.
            mPromoTask = null;
            mProgressView.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.has("stat")) {
                    if (!jsonObject.getString("stat").trim().isEmpty()) {

                        // Only a trimmed stat of exactly "1" shows an ad; a missing, blank or
                        // other value leaves the image untouched. A missing appId, appName or
                        // appImage makes getString throw and ends up in the catch.
                        if (jsonObject.getString("stat").trim().equals("1")) {


                            prefEdit.putString("appId", jsonObject.getString("appId"));
                            prefEdit.putString("appName", jsonObject.getString("appName"));
                            prefEdit.putString("appImage", jsonObject.getString("appImage"));
                            prefEdit.commit();

                            // Picasso loads the image asynchronously and shows the launcher icon
                            // until it arrives.
                            Picasso.with(context)
                                    .load(jsonObject.getString("appImage"))
                                    .placeholder(R.drawable.ic_launcher)
                                    .into(imageViewAd);

                            // The store intent is built once from appId and kept final so the
                            // click listener can use it.
                            final Intent adI = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + jsonObject.getString("appId")));

                            imageViewAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(adI);
                                }
                            });


                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }


        }

        @Override
        protected void onCancelled() {
            // Undoes the same state as onPostExecute so a cancelled request does not block later
            // ones.
            mPromoTask = null;
            mProgressView.setVisibility(View.GONE);

        }
    }

}
