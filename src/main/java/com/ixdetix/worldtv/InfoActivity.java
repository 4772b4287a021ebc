/*
 * Shows an about page built with the AboutPage library, with the email taken from the intent
 * extras. Day mode is requested before the page is built.
 */
package com.ixdetix.worldtv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class InfoActivity extends AppCompatActivity {
    String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with 0, the DAY value, before setContentView, so the light theme is requested
        // first.
        simulateDayNight(0);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            // Stays null when there are no extras, and is passed to addEmail as is.
            email=bundle.getString("email");
        }
        setContentView(new AboutPage(this)
                .isRTL(false)
                .setDescription(getString(R.string.aciklama))
                .setImage(R.mipmap.ic_launcher)
                .addItem(new Element().setTitle("Version 1.0"))
                .addEmail(email)
                .addPlayStore("com.ixdetix.worldtv")
                .create());

    }
    /**
     * Changes AppCompat's default night mode only when the requested setting differs from the
     * current UI mode. For example, 0 while night mode is active sets MODE_NIGHT_NO. A value of 2
     * matches no branch.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;
        final int currentNightMode =
                getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
