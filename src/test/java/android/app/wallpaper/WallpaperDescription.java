// Stand-in for android.app.wallpaper.WallpaperDescription (API 36), which the SDK 35 android-all jar lacks: Robolectric
// 4.18.1's ShadowWallpaperManager names it in its methods, so WallpaperManager can't be used on SDK 35 without it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Each call returns a new, empty SparseArray: there are no crop hints for any screen.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
