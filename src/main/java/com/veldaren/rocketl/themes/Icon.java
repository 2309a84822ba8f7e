package com.veldaren.rocketl.themes;

import io.realm.RealmObject;

/**
 * One of a theme's icons, stored with its Theme.
 */
public class Icon extends RealmObject {
}
