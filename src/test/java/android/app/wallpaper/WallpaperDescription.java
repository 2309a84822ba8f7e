package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, so the
 * shadow cannot load on SDK 35 without it; an app's call to WallpaperManager.getInstance needs it.
 */
public final class WallpaperDescription {
}
