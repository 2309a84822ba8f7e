/*
 * Checks per-app icon packs. A fake pack is registered with the package manager, with a resources
 * object whose appfilter maps only the chat app to a solid red drawable. One test long-presses the
 * chat app in the drawer, picks the pack in the chooser, and checks that only the chat app's icon
 * turns red. The other test opens the chooser for the mail app and finds only the default entry.
 * The after-method clears the pack from the shared theme manager.
 */
package com.veldaren.rocketl.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.confirmLatestDialog;
import static com.veldaren.rocketl.TestSupport.drawerIcon;
import static com.veldaren.rocketl.TestSupport.installApp;
import static com.veldaren.rocketl.TestSupport.laidOut;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.AppInfo;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class IconPacksTest {

    private static final String PACK = "com.example.iconpack";

    @After
    public void backToTheAppsOwnIcons() {
        // Null restores every app's own icon, so a pack chosen in one test doesn't change icons in
        // the next.
        ThemeLauncherManager.getInstance().applyIconPack(null);
    }

    @Test
    public void aLongPressInTheDrawerGivesThatAppTheIconOfTheChosenPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(new ComponentName("com.chat.app", "com.chat.app.Main"), "Chat");
        installApp(new ComponentName("com.mail.app", "com.mail.app.Main"), "Mail");
        // The appfilter names only the chat app's component, so only that app has a drawable in
        // the pack.
        installPack(app, "<resources><item component=\"ComponentInfo{com.chat.app/com.chat.app.Main}\""
                + " drawable=\"chat_icon\"/></resources>");
        // Loads the app list after both apps and the pack are installed, so the icons are built
        // from this state.
        LauncherApp.get(app).loadAppInfoList();

        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // A long press on an app in the drawer starts the chooser for that app's package, carried
        // as target_package.
        drawerIcon(launcher, "com.chat.app.Main").performLongClick();
        Intent chooserIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.chat.app", chooserIntent.getStringExtra("target_package"));

        IconPackChooserActivity chooser = Robolectric.buildActivity(IconPackChooserActivity.class, chooserIntent).setup().get();
        RecyclerView rows = laidOut(chooser.findViewById(R.id.icon_pack_rv));
        // Default comes first, then the pack under the label set in installPack.
        assertEquals(2, rows.getChildCount());
        assertEquals("Default", text(rows, 0));
        assertEquals("Pixel Pack", text(rows, 1));

        rows.getChildAt(1).performClick();
        // Choosing a pack asks for confirmation; once confirmed, the chooser closes.
        confirmLatestDialog();
        assertTrue(chooser.isFinishing());

        // The chat icon's centre pixel is the pack's red. The mail app, absent from the appfilter,
        // keeps an icon of a different colour.
        assertEquals(Color.RED, centre(icon(app, "com.chat.app")));
        assertNotEquals(Color.RED, centre(icon(app, "com.mail.app")));
    }

    @Test
    public void theChooserForOneAppListsOnlyThePacksThatDrawIt() throws Exception {
        installPack(RuntimeEnvironment.getApplication(), "<resources><item component=\"ComponentInfo{com.chat.app/com.chat.app.Main}\""
                + " drawable=\"chat_icon\"/></resources>");
        IconPackChooserActivity chooser = Robolectric.buildActivity(IconPackChooserActivity.class,
                IconPackChooserActivity.changePackageIcon(RuntimeEnvironment.getApplication(), "com.mail.app")).setup().get();
        RecyclerView rows = laidOut(chooser.findViewById(R.id.icon_pack_rv));
        // The appfilter lacks the mail app, so only "Default" is offered.
        assertEquals(1, rows.getChildCount());
        assertEquals("Default", text(rows, 0));
    }

    private static String text(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.icon_pack_name_tv)).getText().toString();
    }

    /**
     * Returns the icon bitmap of the first listed app in the package, and fails the test if no app
     * matches.
     */
    private static android.graphics.Bitmap icon(Application app, String pkg) {
        for (AppInfo info : LauncherApp.get(app).appInfoList) {
            if (info.componentName.getPackageName().equals(pkg)) {
                return info.iconBitmap;
            }
        }
        throw new AssertionError(pkg + " is not in the app list");
    }

    /**
     * Samples the middle pixel, for example (24, 24) in a 48 by 48 bitmap.
     */
    private static int centre(android.graphics.Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** An installed icon pack whose resources hold the given appfilter and a red chat_icon. */
    private static void installPack(Application app, String appFilter) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName theme = new ComponentName(PACK, PACK + ".Theme");
        // Registers an activity with the themes intent action and the label the chooser lists the
        // pack under.
        pm.addActivityIfNotPresent(theme).nonLocalizedLabel = "Pixel Pack";
        pm.addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));

        Resources own = app.getResources();
        // Robolectric takes a package's resources from this map, so anything reading the pack's
        // resources gets this subclass, built on the app's own assets.
        ShadowPackageManager.resources.put(PACK, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                // Maps "appfilter" to id 1 and "chat_icon" to 2; every other name gets 0, meaning
                // no such resource.
                return "appfilter".equals(name) ? 1 : "chat_icon".equals(name) ? 2 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(new StringReader(appFilter));
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{XmlResourceParser.class},
                            (proxy, method, args) -> parser.getClass()
                                    .getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
                } catch (Exception e) {
                    // Any failure while setting up the parser or proxy fails the test at once.
                    throw new AssertionError(e);
                }
            }

            @Override
            public Drawable getDrawable(int id, Resources.Theme theme) {
                // Every drawable the pack gives is solid red, which is the colour the centre-pixel
                // check looks for.
                return new ColorDrawable(Color.RED);
            }
        });
    }
}
