// Stand-in for the FlyMob ad SDK's interstitial: that ad network can't be reached here, so no ad
// ever loads. Each load() reports failed() later on the main looper, never from inside load().
package com.flymob.sdk.common.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.flymob.sdk.common.ads.FailResponse;

import java.util.ArrayList;
import java.util.List;

public class FlyMobInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IFlyMobInterstitialListener> listeners = new ArrayList<>();

    public FlyMobInterstitial(Context context, int zoneId) {
    }

    public void addListener(IFlyMobInterstitialListener listener) {
        listeners.add(listener);
    }

    public void load() {
        handler.post(() -> {
            for (IFlyMobInterstitialListener listener : new ArrayList<>(listeners)) {
                listener.failed(this, new FailResponse());
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
