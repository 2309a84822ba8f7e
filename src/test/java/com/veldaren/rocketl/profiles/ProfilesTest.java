/*
 * Drives the profile flow end to end. It installs two apps, saves a profile named "Games" holding
 * only one of them, picks that profile from the profile list, and checks that the launcher's app
 * drawer then lists that app alone. The chosen profile lives in the shared LauncherAppState
 * singleton, so the after-method clears it for the other tests.
 */
package com.veldaren.rocketl.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.veldaren.rocketl.TestSupport.installApp;
import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.waitFor;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.rocketl.AppInfo;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @After
    public void everyAppAgain() {
        // A null profile and name put the singleton back to showing every app; without this the
        // "Games" filter would carry into later tests in the same process.
        LauncherAppState.getInstance().setProfile(null, null);
    }

    @Test
    public void aSavedProfileBecomesTheAppDrawersFilter() throws Exception {
        installApp(new ComponentName("com.espn.score_center", "com.espn.score_center.Main"), "ESPN");
        installApp(new ComponentName("com.chat.app", "com.chat.app.Main"), "Chat");
        // The app list is loaded after both installs, so the add-profile screen offers both apps.
        LauncherApp.get(RuntimeEnvironment.getApplication()).loadAppInfoList();

        AddProfileActivity add = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.profileNameEditText)).setText("Games");
        // Rows exist as child views only once laid out. Only the row whose name is exactly the
        // sports app's label gets checked, so the profile holds one app.
        RecyclerView apps = laidOut(add.findViewById(R.id.appRecyclerView));
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if ("ESPN".contentEquals(((TextView) row.findViewById(R.id.appNameTextView)).getText())) {
                ((CheckBox) row.findViewById(R.id.appCheckBox)).setChecked(true);
            }
        }
        add.findViewById(R.id.doneFloatingActionButton).performClick();
        // Saving finishes the activity, and the profile list is opened only after that.
        waitFor(add::isFinishing);

        MyProfilesActivity mine = Robolectric.buildActivity(MyProfilesActivity.class).setup().get();
        RecyclerView profiles = mine.findViewById(R.id.recyclerView);
        // Three rows are expected: the two entries already listed, plus the saved profile last,
        // which is the order asserted below.
        waitFor(() -> profiles.getAdapter().getItemCount() == 3);
        laidOut(profiles);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < profiles.getChildCount(); i++) {
            names.add(((TextView) profiles.getChildAt(i).findViewById(R.id.profileTextView)).getText().toString());
        }
        assertEquals(List.of("All Apps", "Social", "Games"), names);
        // Index 2 is "Games" by the list just checked. Tapping it makes it the current profile and
        // closes the list.
        profiles.getChildAt(2).performClick();
        assertEquals("Games", LauncherAppState.getInstance().getProfile().getMProfileName());
        assertTrue(mine.isFinishing());

        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        launcher.findViewById(com.mobi.sportshub.R.id.all_apps_button).performClick();
        List<AppInfo> shown = launcher.getAppsView().getApps();
        // Under the "Games" filter the drawer shows 1 of the 2 installed apps.
        assertEquals(1, shown.size());
        assertEquals("com.espn.score_center", shown.get(0).componentName.getPackageName());
    }
}
