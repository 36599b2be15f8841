/*
 * Drives the category tab of the main screen against the test server's five categories. One test
 * follows a pick through the stored category id, the toolbar's title and pictures, the reloaded
 * new-wallpapers grid and the pager's move to it; the other checks the text filter. Each check
 * runs the looper until the list shows the expected count.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynelix.AppHarness;
import com.cynelix.core.models.EListType;
import com.cynelix.core.statics.BaseAppContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CategoryTest extends AppHarness {

    private static Fragment categories(MainActivity activity) {
        // Searches only the activity's own fragment list, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof CategoryFragment) return f;
        return null;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** The drawee asks for the picture at that address of the server. */
    private boolean showsImage(SimpleDraweeView view, String path) {
        // A controller is built for the expected address only to compare its image request with
        // the one the view holds.
        DraweeController expected = Fresco.newDraweeControllerBuilder().setUri(server.baseAddress() + path).build();
        return ((PipelineDraweeController) view.getController()).isSameImageRequest(expected);
    }

    @After
    public void backToAllCategories() {
        // The category id lives in BaseAppContext beyond a single test, so each test ends back on
        // category 0, as startMain also sets.
        BaseAppContext.getCategoryId().setValue(0);
    }

    @Test
    public void pickStoresIdFillsToolbarReloadsListsAndMovesToNew() throws Exception {
        useServerConfig();
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Straight to the category tab: the BEST page's view goes while its first list is still on the way.
        pager.setCurrentItem(0);
        Fragment fragment = categories(activity);
        RecyclerView first = fragment.requireView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shows(first, 5)));
        // BEST takes the category page's view away; back on the tab, its new view shows the list again.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertTrue(waitFor(() -> fragment.getView() == null));
        pager.setCurrentItem(0);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // A different RecyclerView proves the view was rebuilt, not kept.
        assertNotSame(first, list);
        assertTrue(waitFor(() -> shows(list, 5) && list.findViewHolderForAdapterPosition(2) != null));
        assertEquals(Color.BLACK, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getCurrentTextColor());
        EditText filter = fragment.requireView().findViewById(R.id.etbx_filter);
        filter.setText("MORZE");
        assertTrue(waitFor(() -> shows(list, 1)));
        filter.setText("");
        assertTrue(waitFor(() -> shows(list, 5) && list.findViewHolderForAdapterPosition(2) != null));
        // One category list request over the start, the rebuilt view and the filtering, so the
        // list is kept, not fetched again.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/lista-kategorie-")).count());
        assertEquals("Sea", name(list, 2));
        assertEquals("3", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.count)).getText().toString());

        // A main screen that is gone, as before a rotation, no longer follows a pick.
        TextView goneTitle = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get()
                .findViewById(R.id.toolbar_title);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Tapping position 2 stores that category's id, 2, which then names the list file
        // requested and the icon and background pictures below.
        assertEquals(Integer.valueOf(2), BaseAppContext.getCategoryId().getValue());
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The destroyed screen's title keeps the app name, so a pick reaches only the live screen.
        assertEquals(activity.getString(R.string.app_name), goneTitle.getText().toString());
        RecyclerView news = inList(activity, EListType.NEW, R.id.gridView);
        // Page 1 is the new-wallpapers grid; the pick switches to it and it loads category 2's
        // three wallpapers.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1 && shows(news, 3)));
        // The preview intent carries the grid's ids in grid order, 5, 6, 4.
        assertEquals(Arrays.asList(5, 6, 4), ids(tap(news, 0)));
        assertTrue(server.requests().contains("/lista-tapety-2.html"));
        assertTrue(showsImage(activity.findViewById(R.id.toolbar_icon), "img/cat_ico/2.png"));
        assertTrue(showsImage(activity.findViewById(R.id.toolbar_background), "img/cat_background/2.png"));
    }

    @Test
    public void filterKeepsCategoriesContainingTextIgnoringCaseFromWholeList() throws Exception {
        useServerConfig();
        MainActivity activity = startMain();
        Fragment fragment = categories(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        EditText filter = fragment.requireView().findViewById(R.id.etbx_filter);
        assertTrue(waitFor(() -> shows(list, 5)));

        // The one hit, Sea, does not contain MORZE in its name, so it is matched through its extra
        // search words, in another letter case.
        filter.setText("MORZE");
        assertTrue(waitFor(() -> shows(list, 1)));
        assertEquals("Sea", name(list, 0));
        filter.setText("xyz");
        assertTrue(waitFor(() -> shows(list, 0)));
        // "Na" keeps only Nature, and clearing the text brings back all five, so each filter
        // starts from the whole list, not the last result.
        filter.setText("Na");
        assertTrue(waitFor(() -> shows(list, 1)));
        assertEquals("Nature", name(list, 0));
        filter.setText("");
        assertTrue(waitFor(() -> shows(list, 5)));
    }
}
