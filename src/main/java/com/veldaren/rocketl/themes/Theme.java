/*
 * Realm-stored theme record holding text fields, a wallpaper, a string-keyed icon map and an
 * active-theme flag that defaults to false.
 */
package com.veldaren.rocketl.themes;

import io.realm.RealmObject;

import java.util.Map;

public class Theme extends RealmObject {
    public String id;
    public String downloadUrl;
    public String title;
    public String description;
    public Wallpaper wallpaper;
    public Map<String, Icon> icons;
    public boolean isCurrentTheme = false;

    public Theme() {
    }

}
