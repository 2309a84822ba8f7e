package com.veldaren.rocketl.themes;

import io.realm.RealmObject;

/**
 * A theme's wallpaper, stored with its Theme.
 */
public class Wallpaper extends RealmObject {
}
