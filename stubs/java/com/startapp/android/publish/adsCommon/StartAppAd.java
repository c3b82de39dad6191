// Stand-in for the StartApp ad SDK's interstitial: that ad network can't be reached here, so there
// is no ad to show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
