/*
 * Hosts the launcher settings screen, adding a SettingsLauncherFragment to the layout's container
 * only on first creation.
 */
package com.veldaren.rocketl.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mobi.sportshub.R;

public class SettingsLauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_settings);
        // On restore the fragment manager re-creates the fragment by itself, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState != null) return;

        // add the launcher settings fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction settingsFragmentTransaction = fragmentManager.beginTransaction();
        Fragment settingsLauncherFragment = SettingsLauncherFragment.newInstance();

        // The fragment is tagged with its simple class name so it can be found again by tag.
        settingsFragmentTransaction.add(R.id.settings_main_fragment_container, settingsLauncherFragment,
        SettingsLauncherFragment.class.getSimpleName());

        settingsFragmentTransaction.commit();
    }
}
