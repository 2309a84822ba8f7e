package com.veldaren.rocketl.animations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.settings.SettingsAdapter;
import com.veldaren.rocketl.settings.SettingsItemModel;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

/**
 * Lists the weather animations; the one picked is handed to the launcher, as the settings list's
 * animation dialog does.
 */
public class AnimationSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_launcher);

        SettingsAdapter adapter = new SettingsAdapter();
        adapter.setSettingsRecyclerItems(SettingsItemPresenter.getInstance(this).getWeatherAnimations(this));
        adapter.setOnItemEventListener(new SettingsAdapter.OnItemEventListener() {
            @Override
            public void onClick(View view, SettingsItemModel settingsRecyclerItem) {
                Intent intent = new Intent(AnimationSettingsActivity.this, MainLauncher.class);
                intent.setAction("com.mobi.sportshub.action.CHANGE_WEATHER_ANIMATION");
                intent.putExtra("extra_event", settingsRecyclerItem.getText());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView_settings_launcher_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
