// Host workaround: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
// methods, so WallpaperManager fails to load on SDK 35 without it (robolectric issue 11520). An
// empty placeholder on the test class path lets the shadow load; nothing here calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
