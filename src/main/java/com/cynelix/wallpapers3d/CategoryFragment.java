/*
 * Shows categories in a vertical RecyclerView, loads them from the network, lets the user select
 * one and narrows the list as text is typed. The full loaded list lives in a ValueHolder created
 * under LOADED_CATEGORIES, and a filler copies that holder into the adapter. The filter always
 * reads this holder, not the adapter's possibly filtered items. The selected id is kept in
 * BaseAppContext.getCategoryId(): clicks write it and row fillers read it to highlight the
 * selected row. A click also clears WallpapersLoader's response and posts the category on its
 * change event bus.
 */
package com.cynelix.wallpapers3d;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynelix.core.loaders.categories.CategoriesQuery;
import com.cynelix.core.loaders.categories.CategoriesResponse;
import com.cynelix.core.loaders.wallpaperList.WallpapersLoader;
import com.cynelix.core.models.Category;
import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.android.adapters.SingleViewRecyclerAdapter;
import com.wppiotrek.android.fragments.BaseInitializerFragment;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.logic.setups.textview.OnTextChangedSetup;
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper;
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper;
import com.wppiotrek.android.operators.fillers.MultiViewFillerCreator;
import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.extractors.CollectionFilteredExtractor;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.extractors.Extractors;
import com.wppiotrek.operators.extractors.NestedExtractor;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.initializers.Initializer;
import com.wppiotrek.operators.matchers.MatchQueue;
import com.wppiotrek.operators.matchers.Matcher;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.matchers.StringContain;
import com.wppiotrek.operators.values.ValueHolder;

import java.util.List;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl;

public class CategoryFragment extends BaseInitializerFragment {

    private static final String LOADED_CATEGORIES = "LOADED_CATEGORIES";

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        ViewProvider<RecyclerView> recyclerView = view(R.id.recyclerView);
        ValueHolder<List<Category>> loadedCategories = createRestoredValueHolder(LOADED_CATEGORIES);
        SingleViewRecyclerAdapter adapter = new SingleViewRecyclerAdapter<>(R.layout.item_category, getCategoryViewFiller());
        // The id is set before notifyDataSetChanged, so rebound rows compare against the new
        // selection; the loader's response is cleared before the event is posted.
        adapter.setOnClickListener((ParametrizedAction<Category>) category -> {
            BaseAppContext.getCategoryId().setValue(category.getId());
            adapter.notifyDataSetChanged();
            WallpapersLoader.getInstance().clearResponse();
            WallpapersLoader.getInstance().getCategoryChangeEventBus().notifyEvent(category);
        });
        // Saves the full list to the holder first, so later filtering works from every category,
        // and then shows it unfiltered.
        ParametrizedAction<CategoriesResponse> onResult = response -> {
            loadedCategories.setValue(response.categories);
            adapter.replaceItems(response.categories);
        };
        // Failures are ignored: the adapter keeps whatever it already showed.
        ParametrizedAction<NetworkFailure> onFailure = failure -> { };
        // The layout manager is attached in its own step, registered before the adapter is set.
        manager.add(view -> initializeGridLayout(recyclerView).initialize(), recyclerView);
        manager.add(view -> view.setAdapter(adapter), recyclerView);
        manager.addFillers(adapter::replaceItems, loadedCategories);
        manager.addSingleAction(loadCategoriesAction(onResult, onFailure));

        // On each text change, lowercases both the typed text and each category's getSearch value
        // and keeps the categories whose value contains the text; for example, "Car" matches a
        // search value of "Cars and bikes".
        manager.add(OnTextChangedSetup.forParametrizedAction(new ParametrizedAction<String>() {
            @Override
            public void execute(String s) {
                List<Category> categories = loadedCategories.getValue();
                Extractor<Category, String> extractor = NestedExtractor.from(Category::getSearch)
                        .to(String::toLowerCase);
                Matcher<Category> matcher = Matchers.wrap(new StringContain(s.toLowerCase()), extractor);
                List<Category> filtered = new CollectionFilteredExtractor<>(matcher).from(categories);
                adapter.replaceItems(filtered);
            }
        }), view(R.id.etbx_filter));
    }

    /**
     * Creates a vertical, non-reversed LinearLayoutManager when called; the returned initializer
     * attaches it to the RecyclerView.
     */
    private Initializer initializeGridLayout(ViewProvider<RecyclerView> recyclerView) {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        return () -> recyclerView.getView().setLayoutManager(layoutManager);
    }

    private ViewFillerCreator<Category, View> getCategoryViewFiller() {
        // Calls equals on the stored selected id, so the id holder must hold a non-null value
        // before any row binds.
        Matcher<Integer> isSelected = number -> BaseAppContext.getCategoryId().getValue().equals(number);
        // The background queue yields color resource ids (accent or transparent), which
        // ViewFillersWrapper.color resolves with the context.
        MatchQueue<Category, Integer> colorQueue = new MatchQueue<>();
        colorQueue.when(Matchers.wrap(isSelected, Category::getId)).then(R.color.colorAccent);
        colorQueue.setDefault(android.R.color.transparent);
        // The text colour queue yields ready colour ints (black when selected, white otherwise),
        // not resource ids.
        MatchQueue<Category, Integer> textColorQueue = new MatchQueue<>();
        textColorQueue.when(Matchers.wrap(isSelected, Category::getId)).then(Color.BLACK);
        textColorQueue.setDefault(Color.WHITE);
        Extractor<Category, Integer> colorExtractor = Extractors.matcher(textColorQueue);
        return new MultiViewFillerCreator<>(ViewFillersWrapper.text(R.id.name, Category::getName))
                .and(ViewFillersWrapper.textColor(R.id.name, colorExtractor))
                .and(ViewFillersWrapper.text(R.id.count, Category::getCount))
                .and(ViewFillersWrapper.color(R.id.container, Extractors.matcher(colorQueue), getContext()))
                .and(new ViewFillerCreatorWrapper<>(R.id.category_icon,
                        view -> new CategoryIconFiller(this, (SimpleDraweeView) view)));
    }

    /**
     * Builds the request once; the returned action passes the current language each time it runs,
     * because getLanguage is called inside the lambda.
     */
    private Action loadCategoriesAction(ParametrizedAction<CategoriesResponse> onResult,
                                        ParametrizedAction<NetworkFailure> onFailure) {
        ParametrizedAction request = new OperationBuilderImpl().forQuery(CategoriesQuery.getDefinition())
                .onResult(onResult)
                .onFailure(onFailure)
                .skipProgress()
                .build();
        return () -> Actions.withStaticParam(request, BaseAppContext.getLanguage()).execute();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_categories;
    }
}
