/*
 * Finds icon packs by querying activities for three theme actions and caches one IconPack per
 * package in the manager. Each IconPack loads the pack's resources on first use. It parses the
 * appfilter from an xml resource, or else from assets, into a map from app package to drawable
 * name. Lookups resolve that name to a drawable in the pack's resources and fall back to the
 * caller's default. No locking guards either cached map.
 */
package com.veldaren.rocketl.themes.packs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Finds the installed icon packs: apps that answer one of the launcher theme actions and ship an
 * appfilter that maps app components to their drawables.
 */
public class IconPackManager {

    /**
     * The actions are queried in this order, and a package found under an earlier action keeps the
     * label read there.
     */
    private static final String[] THEME_ACTIONS = {
            "org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME"
    };

    private final Context mContext;
    /**
     * Null until the first getAvailableIconPacks call. A reload assigns a new map, so maps
     * returned earlier are left unchanged.
     */
    private HashMap<String, IconPack> mIconPacks;

    public IconPackManager(Context context) {
        mContext = context;
    }

    /**
     * Keyed by the pack's package name. The list is read once and kept, unless forceReload asks to
     * read the installed packs again.
     */
    public HashMap<String, IconPack> getAvailableIconPacks(boolean forceReload) {
        if (mIconPacks == null || forceReload) {
            HashMap<String, IconPack> packs = new HashMap<>();
            PackageManager pm = mContext.getPackageManager();
            for (String action : THEME_ACTIONS) {
                // GET_META_DATA requests each activity's meta-data, although only the package name
                // and label are read here.
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                    String packageName = info.activityInfo.packageName;
                    // A package that answers several actions appears once per action, and this
                    // check keeps the first IconPack.
                    if (!packs.containsKey(packageName)) {
                        packs.put(packageName, new IconPack(mContext, packageName, String.valueOf(info.loadLabel(pm))));
                    }
                }
            }
            mIconPacks = packs;
        }
        return mIconPacks;
    }

    public static class IconPack {
        public String packageName;
        public String name;

        private final Context mContext;
        /**
         * Null until getPackageDrawables runs, and still null when the pack's resources cannot be
         * loaded. In that case getDrawableIconForPackage returns the default.
         */
        private Resources mResources;
        /** App package name to the pack's drawable name, read from the appfilter on first use. */
        private HashMap<String, String> mPackageDrawables;

        IconPack(Context context, String packageName, String name) {
            mContext = context;
            this.packageName = packageName;
            this.name = name;
        }

        public boolean containsIconForPackage(String appPackageName) {
            // The first call parses the appfilter. A pack whose appfilter failed to load reports
            // no icons.
            return getPackageDrawables().containsKey(appPackageName);
        }

        /** The pack's icon for the app, or defaultDrawable when the pack has none. */
        public Drawable getDrawableIconForPackage(String appPackageName, Drawable defaultDrawable) {
            // getPackageDrawables must run first, because it is the call that sets mResources.
            String drawableName = getPackageDrawables().get(appPackageName);
            if (drawableName != null && mResources != null) {
                // getIdentifier returns 0 when the pack names a drawable it does not contain, and
                // the default is returned then.
                int id = mResources.getIdentifier(drawableName, "drawable", packageName);
                if (id != 0) {
                    try {
                        // A null theme loads the drawable without theme attributes.
                        return mResources.getDrawable(id, null);
                    } catch (Resources.NotFoundException e) {
                        Timber.e(e);
                    }
                }
            }
            return defaultDrawable;
        }

        private HashMap<String, String> getPackageDrawables() {
            if (mPackageDrawables != null) {
                return mPackageDrawables;
            }
            // The empty map is stored before parsing. A failed or partial parse is therefore kept
            // and never retried, and entries read before an exception remain.
            mPackageDrawables = new HashMap<>();
            try {
                mResources = mContext.getPackageManager().getResourcesForApplication(packageName);
                // res/xml/appfilter is preferred. Packs that ship the file only in assets are read
                // with a plain pull parser.
                int id = mResources.getIdentifier("appfilter", "xml", packageName);
                if (id != 0) {
                    XmlResourceParser xml = mResources.getXml(id);
                    try {
                        readAppFilter(xml);
                    } finally {
                        // The resource parser is closed even when reading throws.
                        xml.close();
                    }
                } else {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    // open throws when the asset is absent. That exception reaches the catch below
                    // and leaves the map empty.
                    try (InputStream in = mResources.getAssets().open("appfilter.xml")) {
                        parser.setInput(in, "utf-8");
                        readAppFilter(parser);
                    }
                }
            } catch (Exception e) {
                // Any failure, from an uninstalled package to malformed XML, is logged and keeps
                // whatever entries were already read.
                Timber.e(e, "No appfilter in %s", packageName);
            }
            return mPackageDrawables;
        }

        /** Reads items like {@code <item component="ComponentInfo{pkg/cls}" drawable="name"/>}. */
        private void readAppFilter(XmlPullParser parser) throws Exception {
            // Walks every event up to END_DOCUMENT and acts only on start tags named item.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                // Items that lack either attribute are skipped.
                if (component == null || drawable == null) {
                    continue;
                }
                // Only the package is kept. For
                // ComponentInfo{com.example.app/com.example.app.Main}, the text between { and / is
                // com.example.app, so all activities of an app map to one drawable.
                int start = component.indexOf('{');
                int slash = component.indexOf('/');
                // slash > start rejects values that lack a { or a / after it. The first item for a
                // package wins, so later items for its other activities are ignored.
                if (start >= 0 && slash > start && !mPackageDrawables.containsKey(component.substring(start + 1, slash))) {
                    mPackageDrawables.put(component.substring(start + 1, slash), drawable);
                }
            }
        }
    }
}
