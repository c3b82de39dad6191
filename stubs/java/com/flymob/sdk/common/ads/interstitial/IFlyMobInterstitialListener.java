// Stand-in for the FlyMob ad SDK's interstitial listener: that ad network can't be reached here.
package com.flymob.sdk.common.ads.interstitial;

import com.flymob.sdk.common.ads.FailResponse;

public interface IFlyMobInterstitialListener {
    void loaded(FlyMobInterstitial flyMobInterstitial);

    void failed(FlyMobInterstitial flyMobInterstitial, FailResponse failResponse);

    void shown(FlyMobInterstitial flyMobInterstitial);

    void clicked(FlyMobInterstitial flyMobInterstitial);

    void closed(FlyMobInterstitial flyMobInterstitial);

    void expired(FlyMobInterstitial flyMobInterstitial);
}
