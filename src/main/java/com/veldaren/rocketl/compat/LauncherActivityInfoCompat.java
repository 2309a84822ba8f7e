package com.veldaren.rocketl.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable activity: its component, label and icon.
 */
public class LauncherActivityInfoCompat {

    private final ResolveInfo mResolveInfo;
    private final PackageManager mPm;

    private LauncherActivityInfoCompat(ResolveInfo info, Context context) {
        mResolveInfo = info;
        mPm = context.getPackageManager();
    }

    public static LauncherActivityInfoCompat fromResolveInfo(ResolveInfo info, Context context) {
        return new LauncherActivityInfoCompat(info, context);
    }

    public ComponentName getComponentName() {
        return new ComponentName(mResolveInfo.activityInfo.packageName, mResolveInfo.activityInfo.name);
    }

    public CharSequence getLabel() {
        return mResolveInfo.loadLabel(mPm);
    }

    public Drawable getIcon() {
        return mResolveInfo.loadIcon(mPm);
    }
}
