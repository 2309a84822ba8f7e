package com.veldaren.rocketl.util;

import android.content.ComponentName;

import com.veldaren.rocketl.ItemInfo;

/**
 * Picks home-screen items, for instance those to remove.
 */
public abstract class ItemInfoMatcher {

    public abstract boolean matches(ItemInfo info, ComponentName cn);
}
