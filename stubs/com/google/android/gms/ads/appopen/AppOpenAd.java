// Stand-in for Google Mobile Ads' AppOpenAd (the ad service is not rebuilt here): every load
// succeeds at once, and the ad it shows is a plain placeholder dialog over the activity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Calls back at once and never fails, unlike the SDK's network load.
        callback.onAdLoaded(new AppOpenAd(adUnitId));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("App-open ad placeholder (" + adUnitId + ")")
                .setPositiveButton("Close", null)
                .show();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) { }
    }
}
