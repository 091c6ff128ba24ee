/*
 * Reads the stored On_Off flag from the "config" preferences when the process starts and creates
 * an AppOpenManager only while that flag is false or not yet stored.
 */
package com.torravia.ruin;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    private SharedPreferences sharedpreferences;

    private boolean On_Off = false;

    /**
     * Static, so the manager stays referenced for the life of the process.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedpreferences=getSharedPreferences("config",MODE_PRIVATE);


        if(sharedpreferences.contains("On_Off")){
            On_Off = sharedpreferences.getBoolean("On_Off", true);
        }
        // A subscriber has bought the app without ads.
        if(!On_Off){
            appOpenManager = new AppOpenManager(this);
        }


    }


}
