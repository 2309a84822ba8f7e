/*
 * Lazily created singleton that passes icon-pack choices to the IconCache handed to init. Until
 * init has run, every apply method returns without doing anything, because the cache is still
 * null. The global variants pass null as the target package, and the scoped variant passes the
 * caller's package name.
 */
package com.veldaren.rocketl.themes;

import android.app.Application;
import android.content.Context;

import com.veldaren.rocketl.IconCache;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.themes.packs.IconPackManager;

import java.util.HashMap;

public class ThemeLauncherManager {
    private static ThemeLauncherManager _instance;

    private Application appContext;
    private IconCache mIconCache;

    public static ThemeLauncherManager getInstance() {
        if(_instance == null){
            _instance = new ThemeLauncherManager();
        }
        return _instance;
    }

    /**
     * Also captures the application object from LauncherApp, and must run before any apply call
     * can have an effect.
     */
    public void init(IconCache iconCache) {
        appContext = LauncherApp.application;
        mIconCache = iconCache;
    }

    public void applyIconPack(IconPackManager.IconPack iconPack) {
        applyIcons(iconPack);
    }

    private void applyIcons(IconPackManager.IconPack iconPack) {
        if(mIconCache == null) return;

        mIconCache.applyIconPack(iconPack, null);
    }

    public void applyIconPack(IconPackManager.IconPack iconPack, String targetPackage){
        if(mIconCache == null) return;

        mIconCache.applyIconPack(iconPack, targetPackage);
    }

    /**
     * Looks the package up among the available packs and applies it globally; returns the pack, or
     * null when none is found, in which case nothing is applied.
     */
    public IconPackManager.IconPack applyIconPackIfFound(Context context, String pkgName){
        IconPackManager manager = new IconPackManager(context);
        HashMap<String, IconPackManager.IconPack> packs = manager.getAvailableIconPacks(true);
        IconPackManager.IconPack pack = packs.get(pkgName);
        if(pack != null){
            applyIconPack(pack);
        }
        return pack;
    }

}
