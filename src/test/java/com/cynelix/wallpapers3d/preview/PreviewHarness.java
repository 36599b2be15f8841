package com.cynelix.wallpapers3d.preview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelix.AppHarness;
import com.cynelix.core.models.EListType;
import com.cynelix.wallpapers3d.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Opens the preview the way the user does: a tap on a thumbnail of MainActivity's NEW list. Real graphics, so that
 * windows are visible (Fresco loads only visible drawees) and Fresco's decoder gets the bitmaps it asks for.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PreviewHarness extends AppHarness {

    /** The Intent that a tap on the NEW list's thumbnail at position starts. */
    protected Intent tapOnNewList(int position) throws Exception {
        // The server's configuration is applied before MainActivity starts, so the NEW list comes
        // from the server.
        useServerConfig();
        RecyclerView grid = inList(startMain(), EListType.NEW, R.id.gridView);
        // The test waits for the item to exist before scrolling, because
        // findViewHolderForAdapterPosition gives null until it is laid out.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > position));
        grid.scrollToPosition(position);
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null));
        return tap(grid, position);
    }

    /** The preview started from the Intent, with no fade-in, so that a loaded image is drawn at once. */
    protected static WallpaperPreviewActivityKotlin open(Intent intent) {
        WallpaperPreviewActivityKotlin activity =
                Robolectric.buildActivity(WallpaperPreviewActivityKotlin.class, intent).setup().get();
        ((SimpleDraweeView) activity.findViewById(R.id.my_image_view)).getHierarchy().setFadeDuration(0);
        return activity;
    }

    /** The colour in the middle of the preview's image as drawn now. */
    protected static int shownColor(Activity activity) {
        View image = activity.findViewById(R.id.my_image_view);
        // A view not yet laid out has width 0, and createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        return bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** The colour of the wallpaper's big image as the server serves it. */
    protected int colorOf(int wallpaperId) throws Exception {
        try (InputStream in = new URL(server.baseAddress() + "img/duze/" + wallpaperId + ".png").openStream()) {
            // Pixel (0,0) is compared with the middle of the drawn preview, so this relies on
            // one-colour test images.
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    /** Answers the last permission request with "granted", as Android does after the user allows it. */
    protected static void grantPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Robolectric never answers a permission request itself: the grant is recorded on the
        // shadow and the callback is called by hand.
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // One GRANTED per requested permission, in the same order.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits until the activity has started one for a result with that action, skipping the others, and takes it. */
    protected static ShadowActivity.IntentForResult nextStartedForResult(Activity activity, String action) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(waitFor(() -> {
            // Started intents with other actions ahead of the match are consumed, so later checks
            // no longer see them.
            while (shadow.peekNextStartedActivityForResult() != null
                    && !action.equals(shadow.peekNextStartedActivityForResult().intent.getAction()))
                shadow.getNextStartedActivityForResult();
            return shadow.peekNextStartedActivityForResult() != null;
        }));
        return shadow.getNextStartedActivityForResult();
    }

    /** The shown view with that text under root, or null. */
    protected static View findText(View root, String text) {
        // Only a shown view counts, so hidden views with the same text are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown())
            return root;
        // Depth-first: the first match in child order wins.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
