package com.veldaren.rocketl;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.veldaren.rocketl.compat.LauncherActivityInfoCompat;

import java.util.HashMap;

/**
 * The app icons drawn at the grid's icon size, kept per component.
 */
public class IconCache {

    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<>();
    private final int mIconSizePx;

    public IconCache(Context context, InvariantDeviceProfile idp) {
        mIconSizePx = idp.getIconSizePx(context);
    }

    public synchronized Bitmap getIcon(LauncherActivityInfoCompat info) {
        ComponentName cn = info.getComponentName();
        Bitmap icon = mCache.get(cn);
        if (icon == null) {
            icon = toBitmap(info.getIcon());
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
