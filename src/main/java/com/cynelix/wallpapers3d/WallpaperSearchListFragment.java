/*
 * Search screen that embeds a SEARCH-type WallpaperListFragment as a child and feeds it phrases
 * through the parent's SearchEventBus, which the child also listens to. A phrase is posted when
 * the search button is pressed or when an autocomplete hint is picked, and any posted phrase hides
 * the keyboard. Hints come from SearchHintManager and are filtered by matching the typed phrase
 * against the start of each hint's accent-stripped text.
 */
package com.cynelix.wallpapers3d;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cynelix.core.loaders.serach.SearchHintManager;
import com.cynelix.core.loaders.serach.SearchRequest;
import com.cynelix.core.models.EListType;
import com.wppiotrek.android.adapters.FilteredSingleViewBaseAdapter;
import com.wppiotrek.android.fragments.BaseInitializerFragment;
import com.wppiotrek.android.logic.actions.ActivityActions;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.eventbus.EventBus;
import com.wppiotrek.operators.eventbus.EventBusListener;
import com.wppiotrek.operators.eventbus.EventListeners;
import com.wppiotrek.operators.extractors.SameTypeExtractor;
import com.wppiotrek.operators.extractors.WithoutAccentsExtractor;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.matchers.ValueComparator;

public class WallpaperSearchListFragment extends BaseInitializerFragment {

    private static final String FRAGMENT_TAG = "SEARCH_FRAGMENT";
    // The listener of the last set-up, replaced when a rebuilt view sets the fragment up again.
    private EventBusListener<String> hideKeyboardListener;

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        ViewProvider<AutoCompleteTextView> etbxSearch = view(R.id.etbxSearch);

        // The child is added only when no fragment with FRAGMENT_TAG exists, so a child the
        // fragment manager restored is not duplicated; the commit runs even when nothing was
        // added.
        manager.add(() -> {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null)
                transaction.add(R.id.container, WallpaperListFragment.newInstance(EListType.SEARCH), FRAGMENT_TAG);
            transaction.commit();
        });

        // This fragment and the child list look up the same parent bus, which is how a phrase
        // entered here reaches the list's loader.
        EventBus<String> searchEventBus = getParent(SearchEventBus.class).getSearchEventBus();
        manager.addOnClick(onSearchClickAction(searchEventBus, etbxSearch), view(R.id.btnSearch));

        manager.addSingleAction(loadHints(etbxSearch));

        // Drops the listener of an earlier set-up before registering the new one, so the
        // keyboard-hide action is not registered several times.
        searchEventBus.unregister(hideKeyboardListener);
        searchEventBus.register(Matchers.any(),
                hideKeyboardListener = EventListeners.executeWithNoParam(ActivityActions.hideKeyboardAction(getActivity()))
        );

        // Picking a hint posts it at once, without pressing the search button.
        manager.add(searchField -> searchField.setOnItemClickListener(
                (parent, view, position, id) -> {
                    String itemAtPosition = (String) parent.getItemAtPosition(position);
                    searchEventBus.notifyEvent(itemAtPosition);
                }
        ), etbxSearch);
    }

    /**
     * Each hint's text is stripped of accents and must start with the typed phrase, which passes
     * through the same extractor as a phrase modifier, so both sides are compared in the same
     * form. Threshold 1 shows hints after the first typed character. The returned action requests
     * hints with a default SearchRequest and replaces the adapter items with the answer.
     */
    private Action loadHints(ViewProvider<AutoCompleteTextView> providerView) {
        WithoutAccentsExtractor withoutAccentsExtractor = WithoutAccentsExtractor.INSTANCE;
        ValueComparator<String> phraseComparator = (phrase, text) ->
                withoutAccentsExtractor.from(text).startsWith(phrase);

        FilteredSingleViewBaseAdapter<String> adapter = new FilteredSingleViewBaseAdapter<>(
                getContext(), phraseComparator, SameTypeExtractor.getSameTypeExtractor(),
                android.R.layout.simple_list_item_1,
                ViewFillersWrapper.text(android.R.id.text1, SameTypeExtractor.getSameTypeExtractor())
        );
        adapter.addPhraseModificator(withoutAccentsExtractor);
        providerView.getView().setAdapter(adapter);
        providerView.getView().setThreshold(1);
        return Actions.withStaticParam(SearchHintManager.INSTANCE.loadHints(adapter::replaceItems),
                new SearchRequest());
    }

    @Override
    public void onStop() {
        super.onStop();
        // SearchHintManager is one shared INSTANCE, so its registration is released on every stop
        // of this screen.
        SearchHintManager.INSTANCE.unregister();
    }

    /**
     * Posts the field's current text as it stands, even when empty; the list takes it as the new
     * phrase and reloads from the top.
     */
    private Action onSearchClickAction(EventBus<String> searchEventBus, ViewProvider<AutoCompleteTextView> etbxSearch) {
        return () -> {
            String searchParam = etbxSearch.getView().getText().toString();
            searchEventBus.notifyEvent(searchParam);
        };
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search_wallpaper_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Clears the initialized flag before the base class runs; set-up can therefore repeat on
        // one instance, hence the listener swap in setupInitializer.
        setWasInitialized(false);
        super.onActivityCreated(savedInstanceState);
    }

}
