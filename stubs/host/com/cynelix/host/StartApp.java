// Starts the app in its host here (Robolectric) against the content-server stand-in and reports what the main screen
// shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (see README).
package com.cynelix.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynelix.AppHarness;
import com.cynelix.core.models.EListType;
import com.cynelix.wallpapers3d.MainActivity;
import com.cynelix.wallpapers3d.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        // The setting the app itself keeps: its saved server configuration, here the stand-in's answer, so the
        // lists on the very first screen already come from this machine.
        useServerConfig();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        RecyclerView grid = inList(activity, EListType.NEW, R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        waitFor(() -> imagesSet(grid));

        TabLayout tabs = activity.findViewById(R.id.id_tabs);
        StringBuilder report = new StringBuilder("Main screen\n  tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            CharSequence text = tabs.getTabAt(i).getText();
            report.append(" [").append(text == null || text.toString().trim().isEmpty() ? "icon" : text).append(']');
        }
        report.append("\n  selected tab: ").append(pager.getCurrentItem());
        int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
        report.append("\n  thumbnails in the NEW grid: ").append(count);
        for (int i = 0; i < Math.min(3, grid.getChildCount()); i++) {
            SimpleDraweeView image = grid.getChildAt(i).findViewById(R.id.imageView);
            report.append("\n    ").append(image.getController() == null ? "-" : thumbnailOf(image));
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Fresco fades an image in from its first draw on, and nothing draws frames here: draw once, let the
        // fake clock pass the fade, then draw the screenshot.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append("\n  screenshot: ").append(png.getAbsolutePath());
        System.out.println(report);
    }

    /** True when every thumbnail on screen in the grid holds its downloaded image. */
    private static boolean imagesSet(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!((SimpleDraweeView) grid.getChildAt(i).findViewById(R.id.imageView)).getHierarchy().hasImage()) return false;
        }
        return grid.getChildCount() > 0;
    }

    private static String thumbnailOf(SimpleDraweeView image) {
        String controller = String.valueOf(image.getController());
        int start = controller.indexOf("http");
        return start < 0 ? controller : controller.substring(start).replaceAll("[,}\\s].*", "");
    }
}
