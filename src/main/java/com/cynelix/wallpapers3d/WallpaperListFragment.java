/*
 * Shows one kind of wallpaper list as a grid of server thumbnails that opens a preview on tap; the
 * kind is the EListType stored in the fragment arguments. setupInitializer wires everything around
 * one shared loadItems action. That action fetches the list through WallpaperListLoader with the
 * current category id and search phrase. It then refreshes the adapter, the empty message, the
 * scroll position and the swipe progress. Loads are started by the initial set-up, by
 * swipe-to-refresh, by category-change events while the fragment is started and, for search lists,
 * by events on the parent's search bus.
 */
package com.cynelix.wallpapers3d;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynelix.core.loaders.wallpaperList.WallpaperListLoader;
import com.cynelix.core.loaders.wallpaperList.WallpaperListParam;
import com.cynelix.core.loaders.wallpaperList.WallpapersLoader;
import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.controls.MarginDecoration;
import com.cynelix.wallpapers3d.helpers.AdsSetup;
import com.cynelix.wallpapers3d.preview.SelectedWallpaperManipulator;
import com.cynelix.wallpapers3d.preview.WallpaperPreviewActivityKotlin;
import com.cynelix.wallpapers3d.preview.WallpapersIdsManipulator;
import com.wppiotrek.android.activities.lifecycle.LifecycleNotifier;
import com.wppiotrek.android.adapters.SingleViewRecyclerAdapter;
import com.wppiotrek.android.fragments.BaseInitializerFragment;
import com.wppiotrek.android.fragments.FragmentCreator;
import com.wppiotrek.android.logic.eventbus.SaveLifecycleEvents;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.logic.setups.swipe.OnSwipeToRefresh;
import com.wppiotrek.android.logic.actions.ToastAction;
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper;
import com.wppiotrek.android.operators.fillers.LazyViewFiller;
import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.android.operators.manipulators.intent.MultipleIntentManipulator;
import com.wppiotrek.operators.actions.ActionBuilder;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.DelayParametrizedAction;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.eventbus.EventBus;
import com.wppiotrek.operators.eventbus.EventBusListener;
import com.wppiotrek.operators.eventbus.EventListeners;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.extractors.DefinedExtractor;
import com.wppiotrek.operators.fillers.BaseFiller;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.initializers.Initializer;
import com.wppiotrek.operators.initializers.SetupInitializer;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.operators.viewProviders.ValueProviderWrapper;

import java.util.List;

public class WallpaperListFragment extends BaseInitializerFragment {


    private static final String ARG_LIST_TYPE = "WallpaperListFragment.ARG_LIST_TYPE";

    /**
     * Puts the list type in the arguments bundle under ARG_LIST_TYPE; setupInitializer reads the
     * type back from the arguments and casts it to EListType.
     */
    public static WallpaperListFragment newInstance(EListType listType) {
        return FragmentCreator.create(new WallpaperListFragment())
                .add(bundle -> bundle.putSerializable(ARG_LIST_TYPE, listType))
                .build();
    }

    private static final String SAVED_STATE_LIST_POSITION = "WallpaperListFragment.SAVED_STATE_LIST_POSITION";
    private static final String SAVED_STATE_SEARCH_PARAM = "WallpaperListFragment.SAVER_STATE_SEARCH_PARAM";
    // The listeners of the last set-up, replaced when a rebuilt view sets the fragment up again.
    private SaveLifecycleEvents lifecycleListener;
    private EventBusListener<String> searchListener;

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        // Restored from saved state, so a recreated search list reloads with the phrase it last
        // searched for; search events overwrite it before each search load.
        ValueHolder<String> searchParamHolder = createRestoredValueHolder(SAVED_STATE_SEARCH_PARAM);

        SetupInitializer<?, ?> adInitializer = new SetupInitializer<>(
                new AdsSetup(ApplicationConfig::adsOnList),
                new ValueProviderWrapper<>(view(R.id.adView))
        );

        // Holds the last loaded list. The preview action reads it when an item is tapped, and the
        // load result sets it before handing the items to the adapter.
        ValueHolder<List<WallpaperEntry>> wallpapersIds = new ValueHolder<>();

        // First visible position, written just before state is saved and reset to 0 by
        // swipe-to-refresh; it may be null, which the load result checks for.
        ValueHolder<Integer> position = createRestoredValueHolder(SAVED_STATE_LIST_POSITION);
        EListType listType = (EListType) getArguments().getSerializable(ARG_LIST_TYPE);

        ViewProvider<RecyclerView> recyclerViewProvider = view(R.id.gridView);

        SingleViewRecyclerAdapter<WallpaperEntry> adapter = createWallpaperAdapter();
        ViewProvider<View> emptyViewProvider = view(R.id.empty_message);
        // The adapter and the grid layout are attached through the manager together with the
        // recycler view; each run of the layout step builds a new GridLayoutManager and margin
        // decoration.
        manager.add(v -> v.setAdapter(adapter), recyclerViewProvider);
        manager.add(v -> initializeGridLayout(recyclerViewProvider).initialize(), recyclerViewProvider);

        ViewProvider<SwipeRefreshLayout> swipeContainer = view(R.id.swipeContainer);

        // true shows the refresh spinner at once; false hides it only after a delay (see
        // getProgressVisibilityAction).
        ParametrizedAction<Boolean> progressVisibilityAction =
                getProgressVisibilityAction(swipeContainer);


        // checkClear true means the load starts from the top: the flag goes into
        // WallpaperListParam and makes the result scroll to 0 instead of to the restored position.
        // Both callbacks turn the progress off again.
        ParametrizedAction<Boolean> loadItems = checkClear -> {
            progressVisibilityAction.execute(true);

            new WallpaperListLoader(getContext(), new ActionCallback<List<WallpaperEntry>, Void>() {
                @Override
                public void onResponse(List<WallpaperEntry> wallpaperIds) {
                    wallpapersIds.setValue(wallpaperIds);
                    adapter.replaceItems(wallpaperIds);
                    // The empty message is shown only for the favourite list when the result is
                    // null or empty; every other case, including an empty search result, hides it.
                    if (listType == EListType.FAVOURITE && (wallpaperIds == null || wallpaperIds.isEmpty()))
                        emptyViewProvider.getView().setVisibility(View.VISIBLE);
                    else
                        emptyViewProvider.getView().setVisibility(View.GONE);

                    Integer positionValue = position.getValue();
                    // A load that starts from the top ignores the restored position; after a swipe,
                    // position was already set to 0 as well.
                    if (checkClear)
                        recyclerViewProvider.getView().scrollToPosition(0);
                    // A null list gives size -1, which makes the range check fail, so no restore
                    // scroll happens. Example: restored position 12 with 30 items scrolls to 12;
                    // position 40 with 30 items, or position 0, leaves the list where it is.
                    int size = (wallpaperIds != null) ? wallpaperIds.size() : -1;
                    if (!checkClear && positionValue != null && positionValue > 0 && positionValue <= size)
                        recyclerViewProvider.getView().scrollToPosition(positionValue);
                    progressVisibilityAction.execute(false);
                }

                @Override
                public void onFailure(Void cause) {
                    // Exceptions are swallowed here: getString throws when the fragment is no
                    // longer attached, so a failure that arrives then is dropped instead of
                    // crashing.
                    try {
                        progressVisibilityAction.execute(false);
                        new ToastAction(getContext(), getSafeLifecycleBus())
                                .execute(new ToastAction.ToastParam(
                                getString(R.string.connection_error_message),
                                ToastAction.ToastDuration.SHORT));
                    } catch (Exception ignored) {
                    }
                }
            }).load(null, new WallpaperListParam(checkClear, BaseAppContext.getCategoryId().getValue(),
                    listType, searchParamHolder.getValue()));
        };

        // Category changes reload with checkClear false and ignore the event value, so the
        // restored position still applies if it fits the new list.
        EventBusListener onCategoryChanged = EventListeners.execute(
                Actions.wrap(loadItems, DefinedExtractor.defined(false)));
        EventBus categoryChangedEvent = WallpapersLoader.getInstance().getCategoryChangeEventBus();
        // Ties ads and category events to the safe lifecycle. The category listener is registered
        // on start and removed on stop, so a stopped fragment does not reload. On destroy the
        // listener removes itself from the bus.
        SaveLifecycleEvents listenLifecycle = new SaveLifecycleEvents() {
            @Override
            public void onStartSafeLifecycle() {
                Actions.execute(adInitializer::initialize).execute();
                categoryChangedEvent.register(Matchers.any(), onCategoryChanged);
            }

            @Override
            public void onStopSafeLifecycle() {
                categoryChangedEvent.unregister(onCategoryChanged);
            }

            @Override
            public void onDestroySafeLifecycle() {
                getSafeLifecycleBus().unregister(this);
            }
        };
        // Unregisters the listener of any earlier set-up before registering this one, so repeated
        // set-ups do not leave several listeners that each start ads and loads.
        getSafeLifecycleBus().unregister(lifecycleListener);
        getSafeLifecycleBus().register(lifecycleListener = listenLifecycle);
        // Only search lists listen to the parent's search bus, which requires a parent that
        // implements SearchEventBus. Each event first stores the phrase in searchParamHolder and
        // then loads from the top, so the loader sees the new phrase.
        if (listType == EListType.SEARCH) {
            ParametrizedAction onSearch = Actions.wrap(loadItems, DefinedExtractor.defined(true));
            FilteredEventBus<String> searchEventBus = getParent(SearchEventBus.class).getSearchEventBus();
            searchEventBus.unregister(searchListener);
            searchEventBus
                    .registerWithoutFilter(
                            searchListener = EventListeners.execute(
                                    Actions.execute(
                                            Actions.setValue(searchParamHolder),
                                            onSearch
                                    )
                            ));

        }
        adapter.setOnClickListener(getShowWallpaperPreviewAction(wallpapersIds));

        // Just before state is saved, the first visible item is copied into position. The cast
        // holds because GridLayoutManager extends LinearLayoutManager.
        getLifecycleEventBus()
                .register(Matchers.isSame(LifecycleNotifier.ON_SAVE_STATE_INSTANCE),
                        (LifecycleNotifier notifier) -> {
                            Integer positionVal = ((LinearLayoutManager) recyclerViewProvider
                                    .getView().getLayoutManager()).findFirstVisibleItemPosition();
                            position.setValue(positionVal);
                        });

        // Resets position to 0 before loading from the top, so a later non-clearing load, such as
        // a category change, does not scroll back to the old spot.
        manager.add(OnSwipeToRefresh.onRefresh(() -> {
            position.setValue(0);
            loadItems.execute(true);
        }), swipeContainer);
        // The initial load passes false so that a restored position can be scrolled to.
        manager.addAction(Actions.withStaticParam(loadItems, false));
    }


    @NonNull
    private ParametrizedAction<WallpaperEntry> getShowWallpaperPreviewAction(ValueHolder<List<WallpaperEntry>> wallpapers) {
        // Opens WallpaperPreviewActivityKotlin without waiting for a result. The intent carries
        // the whole list, read from the holder at tap time, plus the tapped wallpaper.
        return getHelper().callActivity()
                .skipResult(WallpaperPreviewActivityKotlin.class)
                .withParameters((WallpaperEntry wallpaper) -> MultipleIntentManipulator.manipulate(
                        new WallpapersIdsManipulator(wallpapers.getValue()),
                        new SelectedWallpaperManipulator(wallpaper)
                )).onTop().build();
    }

    /**
     * Showing takes effect at once, while hiding goes through DelayParametrizedAction with 200, so
     * the spinner stays up for that delay after a load ends.
     */
    private ParametrizedAction<Boolean> getProgressVisibilityAction(ViewProvider<SwipeRefreshLayout> swipeContainer) {
        ParametrizedAction showProgress = Actions.fill(new LazyViewFiller<>(
                (ViewFillerCreator<Boolean, SwipeRefreshLayout>) view -> view::setRefreshing, swipeContainer));
        DelayParametrizedAction<Boolean> showProgressWithDelay = new DelayParametrizedAction<>(showProgress, 200);
        return ActionBuilder.when(Matchers.isTrue())
                .then(showProgress)
                .otherwise(showProgressWithDelay);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_wallpaper_list;
    }

    /**
     * Each item fills its imageView, cast to SimpleDraweeView, with the thumbnail address that
     * ServerInstance returns for the entry's item id.
     */
    private SingleViewRecyclerAdapter<WallpaperEntry> createWallpaperAdapter() {
        ViewFillerCreatorWrapper viewFillerCreator =
                new ViewFillerCreatorWrapper<>(R.id.imageView, imageView ->
                        new BaseFiller<WallpaperEntry, SimpleDraweeView>((SimpleDraweeView) imageView) {
                            @Override
                            public void fillView(SimpleDraweeView view, WallpaperEntry value) {
                                view.setImageURI(Uri.parse(ServerInstance.getInstance().getThumbAddress(value.getItemId())));
                            }
                        });

        return new SingleViewRecyclerAdapter<>(R.layout.list_wallpaper_item, viewFillerCreator);
    }


    /**
     * The column count comes from the number_of_columns integer resource, so it can differ between
     * resource configurations.
     */
    private Initializer initializeGridLayout(ViewProvider<RecyclerView> gridLayoutProvider) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.number_of_columns));
        MarginDecoration itemDecoration = new MarginDecoration();
        return () -> {
            gridLayoutProvider.getView().addItemDecoration(itemDecoration);
            gridLayoutProvider.getView().setLayoutManager(layoutManager);
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Clears the initialized flag before the base class runs; because set-up can then run
        // again on the same instance, setupInitializer swaps out earlier listeners.
        setWasInitialized(false);
        super.onActivityCreated(savedInstanceState);
    }
}
