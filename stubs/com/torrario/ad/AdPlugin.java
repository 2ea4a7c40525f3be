// Stand-in for the ad service. No ad network is reached: each call logs one line, tag AdPlugin,
// naming what it would show or do.
package com.torrario.ad;

import android.app.Activity;
import android.util.Log;

public class AdPlugin {
    private static final String TAG = "AdPlugin";

    public AdPlugin(Activity activity, boolean landscape, boolean testMode) {
    }

    public void setBannerPos(int x, int y) {
        Log.i(TAG, "setBannerPos " + x + "," + y);
    }

    public void showSplashInterstitial() {
        Log.i(TAG, "showSplashInterstitial");
    }

    public void showBanner() {
        Log.i(TAG, "showBanner");
    }

    public void hideBanner() {
        Log.i(TAG, "hideBanner");
    }

    public void showInterstitial(String placement) {
        Log.i(TAG, "showInterstitial " + placement);
    }

    public void cancelInterstitial() {
        Log.i(TAG, "cancelInterstitial");
    }

    public void showMoreApps() {
        Log.i(TAG, "showMoreApps");
    }

    public void switchQuitViewInUIThread() {
        Log.i(TAG, "switchQuitViewInUIThread");
    }

    public void share(String text) {
        Log.i(TAG, "share " + text);
    }

    public void rate() {
        Log.i(TAG, "rate");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
