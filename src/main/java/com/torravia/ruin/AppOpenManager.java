/*
 * Keeps one loaded app-open ad and the activity most recently started or resumed, and shows the ad
 * over that activity when the process lifecycle reports ON_START. The constructor registers both
 * callbacks before the first load, so no foreground event or activity start is missed while the ad
 * loads. Each show clears the ad and starts the next load, so a given ad is shown at most once.
 */
package com.torravia.ruin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground.
 * ON_START reaches onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Only a successful load sets the field, and onStart shows nothing until
                        // this has run.
                        appOpenAd = ad;
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // Cleared before the reload so the same ad is never shown twice while the next one is
            // still loading.
            appOpenAd = null;
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference, so destroying an older activity after a
        // newer one has resumed leaves the newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
