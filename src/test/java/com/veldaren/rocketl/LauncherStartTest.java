/*
 * Robolectric tests of the launcher's start-up, each building MainLauncher from a HOME intent. One
 * checks that it is the resolved home activity with its workspace, hotseat and services in place.
 * Another checks that the Web shortcut appears once across two starts, opens the search browser
 * and, like each other icon activity, shows its own picture. The last checks that only a long
 * left-to-right swipe opens the sports panel.
 */
package com.veldaren.rocketl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.sports.ui.SportsMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void homeIntentStartsTheLauncherWithItsHomeScreen() {
        // The running Application is expected to be the one the launcher app keeps statically, and
        // HOME to resolve to MainLauncher.
        assertSame(RuntimeEnvironment.getApplication(), LauncherApp.application);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(MainLauncher.class.getName(), ri.activityInfo.name);

        // getLauncher is expected to return the very activity it is given.
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, home).setup().get();
        assertSame(launcher, Launcher.getLauncher(launcher));
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        assertNotNull(launcher.getWorkspace().getScreens().get(0L));
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        assertNotNull(launcher.findViewById(R.id.all_apps_button));
        assertTrue(LauncherApp.servicesManager != null);
    }

    @Test
    public void firstStartPlacesTheWebIconOnceAndItOpensSearch() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, home).setup().get();
        View web = launcher.getWorkspace().getFirstMatch((info, v) -> info != null && "Web".equals(String.valueOf(info.title)));
        assertNotNull(web);
        web.performClick();
        Intent started = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(com.veldaren.rocketl.search.SearchActivityBrowser.class.getName(), started.getComponent().getClassName());

        // a second start reads the icon from the database and adds no other
        MainLauncher again = Robolectric.buildActivity(MainLauncher.class, home).setup().get();
        final int[] webIcons = {0};
        // The matcher counts each Web item and returns false, so the search visits every item
        // rather than stopping at the first.
        again.getWorkspace().getFirstMatch((info, v) -> {
            if (info != null && "Web".equals(String.valueOf(info.title))) {
                webIcons[0]++;
            }
            return false;
        });
        assertEquals(1, webIcons[0]);

        // the Web icon and the other icon activities each show a picture of their own, none the system's default
        android.content.pm.PackageManager pm = again.getPackageManager();
        IconCache icons = LauncherAppState.getInstance().getIconCache();
        // Icons are told apart by their centre pixel. The set gets the default icon, the Web icon
        // and each icon activity except the search browser, so placed + 2 entries means no two
        // share a colour; 13 activities need 15 colours.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        colours.add(centre(icons.toBitmap(pm.getDefaultActivityIcon())));
        colours.add(centre(((ShortcutInfo) web.getTag()).iconBitmap));
        int placed = 0;
        for (android.content.pm.ActivityInfo activity : pm.getPackageInfo(again.getPackageName(),
                android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (activity.icon != 0 && !activity.name.endsWith("SearchActivityBrowser")) {
                placed++;
                colours.add(centre(icons.toBitmap(activity.loadIcon(pm))));
            }
        }
        assertTrue(placed >= 13);
        assertEquals(placed + 2, colours.size());
        // the messenger launchers' chat theme icon is found by its label
        assertEquals("Chat Settings", String.valueOf(pm.getActivityInfo(new android.content.ComponentName(again,
                com.veldaren.rocketl.customcontent.sms.customizetheme.CustomizeThemeActivity.class), 0).loadLabel(pm)));
    }

    private static int centre(android.graphics.Bitmap icon) {
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /**
     * A two-event swipe at y 300 to 310: down at fromX, up at toX 100 ms later, with no move
     * events between.
     */
    private static void swipe(MainLauncher launcher, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 310, 0));
    }

    @Test
    public void aSwipeToTheRightOverTheHomeScreenOpensThisLaunchersPanel() throws Exception {
        // Starts the shared sports feed server before the launcher, so the panel has its host set.
        TestSupport.sportsFeed();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, home).setup().get();
        int width = launcher.getWorkspace().getWidth();
        // A quarter-width swipe and a right-to-left swipe should both leave no panel shown; only
        // the near-full left-to-right swipe opens SportsMainView.
        swipe(launcher, 10, width / 4f);
        assertNull(launcher.getShownPanel());
        swipe(launcher, width - 10, 10);
        assertNull(launcher.getShownPanel());

        swipe(launcher, 10, width - 10);
        assertTrue(launcher.getShownPanel() instanceof SportsMainView);
    }
}
