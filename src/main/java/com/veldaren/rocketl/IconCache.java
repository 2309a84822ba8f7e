package com.veldaren.rocketl;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.veldaren.rocketl.compat.LauncherActivityInfoCompat;
import com.veldaren.rocketl.themes.packs.IconPackManager;

import java.util.HashMap;

/**
 * The app icons drawn at the grid's icon size, kept per component.
 */
public class IconCache {

    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<>();
    private final int mIconSizePx;
    /** The pack for every app, and the apps given their own pack (null: the app's own icon). */
    private IconPackManager.IconPack mIconPack;
    private final HashMap<String, IconPackManager.IconPack> mPackageIconPacks = new HashMap<>();

    public IconCache(Context context, InvariantDeviceProfile idp) {
        mIconSizePx = idp.getIconSizePx(context);
    }

    /**
     * Draws the apps' icons from the pack: every app's with a null targetPackage, else that app's
     * alone. A null pack goes back to the apps' own icons. The app list is read again with them.
     */
    public void applyIconPack(IconPackManager.IconPack iconPack, String targetPackage) {
        synchronized (this) {
            if (targetPackage == null) {
                mIconPack = iconPack;
                mPackageIconPacks.clear();
            } else {
                mPackageIconPacks.put(targetPackage, iconPack);
            }
            mCache.clear();
        }
        if (LauncherApp.application != null) {
            LauncherApp.application.loadAppInfoList();
        }
    }

    public synchronized Bitmap getIcon(LauncherActivityInfoCompat info) {
        ComponentName cn = info.getComponentName();
        Bitmap icon = mCache.get(cn);
        if (icon == null) {
            String pkg = cn.getPackageName();
            IconPackManager.IconPack pack = mPackageIconPacks.containsKey(pkg) ? mPackageIconPacks.get(pkg) : mIconPack;
            Drawable drawable = info.getIcon();
            icon = toBitmap(pack == null ? drawable : pack.getDrawableIconForPackage(pkg, drawable));
            mCache.put(cn, icon);
        }
        return icon;
    }

    public Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(mIconSizePx, mIconSizePx, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, mIconSizePx, mIconSizePx);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public synchronized void clear() {
        mCache.clear();
    }
}
