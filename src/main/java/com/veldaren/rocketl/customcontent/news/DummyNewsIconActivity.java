/*
 * Short-lived activity with no screen of its own: it logs a click event, starts either the search
 * screen or the main launcher depending on LauncherUtils.isAccessLauncher(), and then finishes
 * itself.
 */
package com.veldaren.rocketl.customcontent.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.search.SearchActivity;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.Utils;

public class DummyNewsIconActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.trackEvent("news_home_icon_clicked");

        //Starting search in access launcher mode, otherwise the main launcher with news tab opened
        Intent intent;
        if (LauncherUtils.isAccessLauncher()) {
            intent = new Intent(this, SearchActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the existing task, so the search screen
            // opens as the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(this, MainLauncher.class);
            intent.setAction("com.mobi.sportshub.action.VIEW_NEWS");
        }
        startActivity(intent);
        // Finishing right after the launch keeps this activity off the back stack.
        finish();
    }

}
