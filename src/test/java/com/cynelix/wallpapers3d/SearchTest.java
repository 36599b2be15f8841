/*
 * Exercises the search screen opened from the main menu. It covers the box's hint list fed by the
 * content server, searching by button and by picking a hint, and accent-insensitive prefix
 * matching of hints. openSearch first empties the shared SearchHintManager hints, then waits until
 * the box's adapter holds eight hints. hints runs the adapter's filter and reads back what it
 * left, which the second test compares with the typed text.
 */
package com.cynelix.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelix.AppHarness;
import com.cynelix.core.loaders.serach.SearchHintManager;
import com.cynelix.core.models.EListType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchTest extends AppHarness {

    private SearchActivity openSearch() throws Exception {
        useServerConfig();
        // Empties the shared hint list so the eight hints waited for below can only come from the
        // server's hint request.
        SearchHintManager.INSTANCE.setHints(new ArrayList<>());
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AutoCompleteTextView box = search.findViewById(R.id.etbxSearch);
        // The adapter exists only once the hints load, so both the null check and the count of
        // eight are needed.
        assertTrue(waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() == 8));
        return search;
    }

    /** The hints the box offers for the typed text. */
    private static List<Object> hints(AutoCompleteTextView box, String typed) {
        // Filtering completes asynchronously and reports through the listener. The flag is set
        // there, and the adapter is read only after it flips.
        AtomicBoolean done = new AtomicBoolean();
        ((Filterable) box.getAdapter()).getFilter().filter(typed, count -> done.set(true));
        assertTrue(waitFor(done::get));
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) shown.add(box.getAdapter().getItem(i));
        return shown;
    }

    @Test
    public void menuSearchShowsServerHintsAndButtonOrPickedHintShowsResults() throws Exception {
        SearchActivity search = openSearch();
        assertTrue(server.requests().contains("/wyszukiwarka-podpowiedzi-en.html"));
        AutoCompleteTextView box = search.findViewById(R.id.etbxSearch);

        box.setText("sea");
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView results = inList(search, EListType.SEARCH, R.id.gridView);
        assertTrue(waitFor(() -> shows(results, 3)));
        // Results keep the server's order, 5, 6, 4, rather than being sorted by id.
        assertEquals(Arrays.asList(5, 6, 4), ids(tap(results, 0)));
        // The list's view built anew sets the list up again; a search still asks the server once.
        FragmentManager children = search.getSupportFragmentManager().findFragmentByTag("SearchFragment").getChildFragmentManager();
        Fragment list = children.findFragmentByTag("SEARCH_FRAGMENT");
        // Each transaction commits at once, so the rebuilt view exists before inList looks the
        // RecyclerView up again below.
        children.beginTransaction().detach(list).commitNow();
        children.beginTransaction().attach(list).commitNow();
        RecyclerView rebuilt = inList(search, EListType.SEARCH, R.id.gridView);

        box.setText("nig");
        assertTrue(waitFor(() -> box.getAdapter().getCount() == 1));
        box.showDropDown();
        // AutoCompleteTextView keeps its drop-down in the private mPopup field. Reflection reaches
        // its ListView so a row can be clicked the way a user would.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView dropDown = ((ListPopupWindow) popup.get(box)).getListView();
        assertTrue(waitFor(() -> dropDown.getChildCount() == 1));
        // Clicking row 0 puts its hint, night, in the box and starts the search with no button
        // press.
        dropDown.performItemClick(dropDown.getChildAt(0), 0, 0);
        assertEquals("night", box.getText().toString());
        assertTrue(waitFor(() -> shows(rebuilt, 2)));
        assertEquals(Arrays.asList(6, 7), ids(tap(rebuilt, 0)));
        // Idles 200 ms so that a second search sent by the rebuilt list would reach the server
        // before the requests are counted.
        idle(200);
        assertEquals(1, server.requests().stream().filter(r -> r.contains("szukaj=night&")).count());
    }

    @Test
    public void hintsMatchTheTypedStartIgnoringAccents() throws Exception {
        AutoCompleteTextView box = openSearch().findViewById(R.id.etbxSearch);
        // Matching is by prefix, so r yields red and river in that order. Accented rív and sé
        // still match river and sea.
        assertEquals(Arrays.asList("red", "river"), hints(box, "r"));
        assertEquals(Arrays.asList("river"), hints(box, "rív"));
        assertEquals(Arrays.asList("sea"), hints(box, "sé"));
    }
}
