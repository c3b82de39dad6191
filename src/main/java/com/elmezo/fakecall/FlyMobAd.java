/*
 * Wraps one FlyMob interstitial and falls back to a StartApp ad. Callers must run
 * initInterstitial, which creates the interstitial and its listener, before loadInterstitial or
 * displayInterstital. The listener reloads after an ad closes or expires and retries failed loads
 * a few times, so a later display usually finds an ad ready. Otherwise the StartApp ad shows
 * instead.
 */
package com.elmezo.fakecall;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.flymob.sdk.common.ads.FailResponse;
import com.flymob.sdk.common.ads.interstitial.FlyMobInterstitial;
import com.flymob.sdk.common.ads.interstitial.IFlyMobInterstitialListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class FlyMobAd {
    FlyMobInterstitial mFlyMobInterstitial;
    /**
     * With isFirstScreen set, the loaded callback can show an ad on its own at most once per
     * instance.
     */
    boolean isToDisplayFirst = true;
    boolean isFirstScreen = false;
    int zoneId = 718177;
    Context context;
    StartAppAd startAppAd;
    int loadTry=0;

    public FlyMobAd(Context context,boolean isFirstScreen, StartAppAd startAppAd){
        this.context = context;
        this.isFirstScreen=isFirstScreen;
        this.startAppAd = startAppAd;
    }

    public void initInterstitial(){
        mFlyMobInterstitial = new FlyMobInterstitial(context,zoneId);
        mFlyMobInterstitial.addListener(new IFlyMobInterstitialListener() {
            @Override
            public void loaded(FlyMobInterstitial flyMobInterstitial) {
                if (isToDisplayFirst && isFirstScreen) {
                    isToDisplayFirst = false;
                    displayInterstital();
                }
            }

            @Override
            public void failed(FlyMobInterstitial flyMobInterstitial, FailResponse failResponse) {
                // The check runs before the increment, so retries happen at loadTry 0 through 3.
                // That allows at most four per instance, and the count never resets.
                if(loadTry<=3) {
                    loadInterstitial();
                    loadTry++;
                }
            }

            @Override
            public void shown(FlyMobInterstitial flyMobInterstitial) {

            }

            @Override
            public void clicked(FlyMobInterstitial flyMobInterstitial) {
            }

            @Override
            public void closed(FlyMobInterstitial flyMobInterstitial) {
                loadInterstitial();
            }

            @Override
            public void expired(FlyMobInterstitial flyMobInterstitial) {
                loadInterstitial();
            }
        });

    }

    public void loadInterstitial(){
        mFlyMobInterstitial.load();
    }

    /**
     * Does not wait for a load; if the FlyMob ad is not ready, the StartApp ad is shown instead.
     */
    public void displayInterstital(){
        if (mFlyMobInterstitial.isLoaded()) {
            mFlyMobInterstitial.show();
        }else{
            startAppAd.showAd(context);
        }
    }
    public void ondistroy(){
        // The null check makes repeated calls harmless.
        if(mFlyMobInterstitial != null){
            mFlyMobInterstitial.onDestroy();
            mFlyMobInterstitial = null;}
    }

    public void showMessage(String msg){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 70);
        toast.show();
    }
}
