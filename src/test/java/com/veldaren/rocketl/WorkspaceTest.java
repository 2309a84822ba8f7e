/*
 * Robolectric tests for the launcher's home screen. They check how a CellLayout finds and fills
 * free cells, and how Workspace removes the items a matcher picks from both the screen and the
 * model's database. They also check how a migration and two settings screens add and remove
 * shortcut icons. The later tests build the home activity from a home intent and find icons
 * through the icon helper, which compares the class name in each item's intent. Intents started by
 * other screens are forwarded to that activity with newIntent, because Robolectric only records
 * them.
 */
package com.veldaren.rocketl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.access.keyboard.AccessKeyboardActivity;
import com.veldaren.rocketl.customcontent.shield.ui.activities.DummyShieldIconActivity;
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity;
import com.veldaren.rocketl.migrations.BigKeyboardMigration;
import com.veldaren.rocketl.migrations.MigrationHelper;

import com.veldaren.rocketl.util.ItemInfoMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {

    @Test
    public void freeCellsAreFoundFromTheTopAndFromTheBottomUntilTheScreenIsFull() {
        // A fresh layout is empty. The first free cell from the top is therefore the top-left
        // corner, (0, 0), and the first from the bottom is the bottom-right one, (countX - 1,
        // countY - 1).
        CellLayout screen = new CellLayout(RuntimeEnvironment.getApplication());
        int[] cell = new int[2];
        assertTrue(screen.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[]{0, 0}, cell);
        assertTrue(screen.findLastCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[]{screen.getCountX() - 1, screen.getCountY() - 1}, cell);

        screen.addViewToCellLayout(new View(screen.getContext()), 0, 0, 1, 1);
        // With (0, 0) taken, the top-down search moves along the first row before any lower one
        // and returns (1, 0).
        assertTrue(screen.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[]{1, 0}, cell);
        assertFalse("an occupied cell takes no second icon",
                screen.addViewToCellLayout(new View(screen.getContext()), 0, 0, 1, 1));

        // Fills every cell. The add at (0, 0) returns false and is ignored, since that cell is
        // already taken.
        for (int y = 0; y < screen.getCountY(); y++) {
            for (int x = 0; x < screen.getCountX(); x++) {
                screen.addViewToCellLayout(new View(screen.getContext()), x, y, 1, 1);
            }
        }
        assertFalse(screen.findCellForSpan(cell, 1, 1));
        assertFalse(screen.findLastCellForSpan(cell, 1, 1));

        // Child 0 is the first view added, the one at (0, 0), so (0, 0) is again the first free
        // cell from the top.
        screen.removeViewAt(0);
        assertTrue("removing an icon frees its cell", screen.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[]{0, 0}, cell);
    }

    @Test
    public void itemsRemovedByMatcherLeaveTheScreenAndTheDatabase() {
        Workspace workspace = new Workspace(RuntimeEnvironment.getApplication());
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Covid-19 Track";
        info.intent = new android.content.Intent().setClassName("com.mobi.sportshub", "x.CoronavirusActivity");
        // The database row and the view use the same container, screen and cell (2, 3), so the
        // removal must reach both for the test to pass. The view carries the item as its tag.
        LauncherModel.addItemToDatabase(workspace.getContext(), info, -100L, 0L, 2, 3);
        View icon = new View(workspace.getContext());
        icon.setTag(info);
        workspace.addInScreen(icon, -100, 0L, 2, 3, 1, 1, false);

        // Matches on the title alone. String.valueOf turns a null title into "null" instead of
        // throwing, and "null" does not match.
        workspace.removeItemsByMatcher(new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo item, android.content.ComponentName cn) {
                return "Covid-19 Track".equals(String.valueOf(item.title));
            }
        });
        // A matcher that accepts everything returns null only when no item view is left on the
        // workspace.
        assertNull(workspace.getFirstMatch((i, v) -> true));
        assertEquals(0, LauncherModel.loadWorkspaceItems(workspace.getContext()).size());
    }

    /**
     * Returns the first workspace view whose item intent names the given activity class, or null.
     * Items with no intent or no component never match.
     */
    private static View icon(MainLauncher launcher, Class<?> activity) {
        return launcher.getWorkspace().getFirstMatch((info, v) -> info.intent != null && info.intent.getComponent() != null
                && activity.getName().equals(info.intent.getComponent().getClassName()));
    }

    @Test
    public void onASamsungAnIconWhoseCellIsTakenGoesToAFreeOne() {
        // The device brand is set before the launcher is built. Both activities ask for cell (1,
        // 1), so the second request finds it taken. The test only checks that each icon still
        // lands somewhere on the workspace.
        ShadowBuild.setBrand("samsung");
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        for (Class<?> activity : new Class<?>[]{SecuritySettingsActivity.class, AccessKeyboardActivity.class}) {
            MigrationHelper.INSTANCE.addIconToSpecifiedSpace(launcher.getWorkspace(), launcher, LauncherAppState.getInstance(), activity, 1, 1);
            assertNotNull(icon(launcher, activity));
        }
    }

    @Test
    public void theKeyboardScreensNeverShowAndTheShieldsSettingTakeTheirIconsOffAndOn() {
        ActivityController<MainLauncher> home = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        MainLauncher launcher = home.get();
        // The migration puts the keyboard screen's icon on the workspace first, so that its later
        // removal can be seen.
        BigKeyboardMigration.INSTANCE.doMigration(launcher, launcher, new HashSet<>(), false);
        assertNotNull(icon(launcher, AccessKeyboardActivity.class));
        // a device has its keyboards listed; the app's is not among them
        android.provider.Settings.Secure.putString(launcher.getContentResolver(),
                android.provider.Settings.Secure.ENABLED_INPUT_METHODS, "com.example.keys/.Ime");
        AccessKeyboardActivity keyboard = Robolectric.buildActivity(AccessKeyboardActivity.class).setup().get();
        // Never show makes the keyboard screen start an intent. Robolectric only records it, so
        // the intent is handed to the home activity as a new intent to take the icon off.
        keyboard.findViewById(R.id.tv_never_show).performClick();
        home.newIntent(shadowOf(keyboard).getNextStartedActivity());
        assertNull(icon(launcher, AccessKeyboardActivity.class));
        // The database must lose the row too. The filter assumes every loaded item has an intent
        // with a component.
        assertEquals(0, LauncherModel.loadWorkspaceItems(launcher).stream().filter(item ->
                item.intent.getComponent().getClassName().equals(AccessKeyboardActivity.class.getName())).count());

        // the app lock icon counts as shown until hidden: the first tap hides it, the next shows it
        for (boolean shown : new boolean[]{false, true, false}) {
            // Each pass builds a new settings screen, so the shown or hidden state lives outside
            // the activity. Its tap reaches the launcher the same way as the keyboard screen's.
            SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
            security.findViewById(R.id.hide_app_lock_item).performClick();
            home.newIntent(shadowOf(security).getNextStartedActivity());
            assertEquals(shown, icon(launcher, DummyShieldIconActivity.class) != null);
        }
    }
}
