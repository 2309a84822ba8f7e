/*
 * A Robolectric test of the quick-shortcut overlay window. It installs one app, loads the
 * launcher's app list, binds WindowAlertService inside Robolectric and grants the overlay
 * permission. It then calls showOverlay once before and once after the service is listed as
 * running, and removes the overlay. The overlays helper reads the window manager's views through
 * its shadow and accepts an overlay that is either the window itself or the first child of a
 * ViewGroup window; the test asserts exactly one overlay, holding one entry per app, and none
 * after removal.
 */
package com.veldaren.rocketl.windowalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.installApp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.views.QuickShortcutOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    /** The quick-shortcut overlays among the windows on screen. */
    private static List<View> overlays(Context context) {
        List<View> overlays = new ArrayList<>();
        // The window service of the context passed in is read; the test passes the service, since
        // the overlay's windows are checked through the service's window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window instanceof QuickShortcutOverlayView) {
                overlays.add(window);
            } else if (window instanceof ViewGroup && ((ViewGroup) window).getChildCount() > 0
                    && ((ViewGroup) window).getChildAt(0) instanceof QuickShortcutOverlayView) {
                overlays.add(((ViewGroup) window).getChildAt(0));
            }
        }
        return overlays;
    }

    @Test
    public void theQuickShortcutOverlayShowsOnceOverOtherAppsAndGoesAwayWhenRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        installApp(new ComponentName("com.chat.app", "com.chat.app.Main"), "Chat");
        LauncherApp.get(app).loadAppInfoList();
        WindowAlertService service = Robolectric.setupService(WindowAlertService.class);
        // Makes bindService on this component deliver the service's binder, so the overlay code
        // talks to the real service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WindowAlertService.class),
                service.onBind(new Intent(app, WindowAlertService.class)));
        // Overlay permission is granted before the launcher starts.
        ShadowSettings.setCanDrawOverlays(true);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();

        // The first call comes before the service is in the running list; the second call below
        // comes after.
        QuickShortcutOverlayView.Companion.showOverlay(launcher, LauncherApp.get(app).appInfoList);
        shadowOf(Looper.getMainLooper()).idle();
        // Once bound, the service is in the system's list of running services.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WindowAlertService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        QuickShortcutOverlayView.Companion.showOverlay(launcher, LauncherApp.get(app).appInfoList);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> shown = overlays(service);
        // After both calls there is exactly one overlay, so the second showOverlay added no window
        // of its own.
        assertEquals(1, shown.size());
        // The overlay's first child holds one view per entry in the launcher's app list.
        assertEquals(LauncherApp.get(app).appInfoList.size(), ((ViewGroup) ((ViewGroup) shown.get(0)).getChildAt(0)).getChildCount());

        QuickShortcutOverlayView.Companion.removeOverlay();
        shadowOf(Looper.getMainLooper()).idle();
        // removeOverlay takes the window away once the looper has run.
        assertTrue(overlays(service).isEmpty());
    }
}
