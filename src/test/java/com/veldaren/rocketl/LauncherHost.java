package com.veldaren.rocketl;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's run command: does what the device does to start the app. Robolectric creates the
 * Application from the manifest; the providers that the manifest declares start next, as they do
 * with the app's process on a device (Robolectric starts one only when its authority is asked
 * for); the HOME intent is resolved to its activity and set up, with
 * the action given by -Dlauncher.action (one of com.mobi.sportshub.action.VIEW_*) if any. Prints
 * the text on screen and writes a picture of it to target/launcher-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // the manifest's own ProviderInfo: FileProvider needs its grantUriPermissions and both authorities
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo ri = app.getPackageManager().resolveActivity(home, 0);
        home.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        String action = System.getProperty("launcher.action", "");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(ri.activityInfo.name).asSubclass(Activity.class), home).setup();
        if (!action.isEmpty()) {
            controller.newIntent(new Intent(action).setClassName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        // the panel's fragments and lists fill in once the main thread has run and the screen is laid out
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder screen = new StringBuilder(ri.activityInfo.name + (action.isEmpty() ? "" : " " + action) + "\n");
        describe(root, screen, "");
        System.out.println(screen);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "launcher-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
