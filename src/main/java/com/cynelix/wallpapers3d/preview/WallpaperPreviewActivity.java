/*
 * Shows a full-screen preview of one wallpaper from a list passed in the intent, with next and
 * previous buttons that wrap around the list, a favorite toggle, menu and share buttons, and
 * periodic ad requests. setupInitializer wires all of this through the InitializerManger: a
 * startup task finds the selected entry, then either adds a preview fragment or shows a blocking
 * error dialog. The shared state is a selectedIndex holder, which wallpaperIdProvider reads to get
 * the current entry. Two event buses, exposed through PreviewControllerBus, let observers react to
 * navigation and to chosen wallpaper options. Every button click first plays a scale animation and
 * then is dispatched on the clicked view's id.
 */
package com.cynelix.wallpapers3d.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cynelix.core.WallpaperFavoriteStateManager;
import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.BaseActivity;
import com.cynelix.wallpapers3d.R;
import com.cynelix.wallpapers3d.helpers.AdsSetup;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper;
import com.wppiotrek.android.operators.fillers.LazyViewFiller;
import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.ActionBuilder;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.MatchedAction;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.eventbus.EventListeners;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.extractors.Extractors;
import com.wppiotrek.operators.fillers.ViewFiller;
import com.wppiotrek.operators.fillers.ViewFillers;
import com.wppiotrek.operators.matchers.Conjunction;
import com.wppiotrek.operators.matchers.MatchQueue;
import com.wppiotrek.operators.matchers.Matcher;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.operators.values.ValueProvider;
import com.wppiotrek.wallpaper_support.actions.ActionValues;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption;

import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperPreviewActivity
        extends BaseActivity
        implements PreviewControllerBus, WallpaperObserver {

    /**
     * Key given to createRestoredValueHolder for the number of previews counted toward ads.
     */
    private static final String PREVIEW_COUNTER = "WallpaperPreviewActivity.PREVIEW_COUNTER";
    /**
     * Carries the newly current entry after each next or previous step.
     */
    private FilteredEventBus<WallpaperEntry> changeWallpaperBus = new FilteredEventBus<>();
    /**
     * Carries the option chosen by the share and submenu buttons.
     */
    private FilteredEventBus<WallpaperOption> wallpaperOptionBus = new FilteredEventBus<>();
    /**
     * Holds null until setupInitializer replaces it with a provider that reads the current index.
     */
    protected ValueProvider<WallpaperEntry> wallpaperIdProvider = new ValueHolder<WallpaperEntry>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain this toolbar. Up navigation is enabled only when an action bar
        // is actually returned.
        Toolbar myToolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        // Starts at 0 when nothing is restored. Only configurePreviewAdsCounter changes it.
        ValueHolder<Integer> adsCounter = createRestoredValueHolder(PREVIEW_COUNTER, 0);
        manager.add(new AdsSetup(ApplicationConfig::adsOnPreview), view(R.id.adView));
        // Stays 0 until the startup task sets it from the selected wallpaper.
        final ValueHolder<Integer> selectedIndex = new ValueHolder<Integer>(0);
        final List<WallpaperEntry> wallpaperIds = WallpapersIdsManipulator.getWallpaperIds(getIntent());
        // Created before the startup task runs, so early reads use index 0.
        wallpaperIdProvider = getCurrentWallpaperId(selectedIndex, wallpaperIds);
        // Local bus handed to FavouriteStateChangeAction. Any event on it redraws the favorite
        // icon.
        FilteredEventBus<Integer> internalWallpaperChangeAction = new FilteredEventBus<>();
        // indexOf compares by equals. If the selected entry is absent it returns -1, which leads
        // to the error dialog below.
        manager.add(() -> {
            WallpaperEntry selectedWallpaper = SelectedWallpaperManipulator.getSelectedWallpaper(getIntent());
            selectedIndex.setValue(wallpaperIds.indexOf(selectedWallpaper));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            int selectedIndexValue = selectedIndex.getValue();
            // A negative or past-the-end index means no fragment can be shown. The dialog cannot
            // be cancelled, so its OK button, which finishes the activity, is the only way out.
            if (selectedIndexValue >= 0 && wallpaperIds.size() > selectedIndexValue) {
                fragmentTransaction.add(R.id.container, WallpaperPreviewFragment.newInstance(wallpaperIds.get(selectedIndex.getValue())));
                fragmentTransaction.commit();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(R.string.error)
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> {
                            finish();
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        ViewFiller<Boolean> favoriteButtonViewFiller = getFavoriteButtonViewFiller();
        ValueProvider<Boolean> wallpaperFavoriteState = getWallpaperFavoriteState(wallpaperIdProvider);
        // The Integer argument is ignored. Each run reads the favorite state of the current entry
        // and sets the icon from it.
        ParametrizedAction<Integer> favouriteStateHandler = Actions.executeWithExtract(
                Actions.fill(favoriteButtonViewFiller),
                Extractors.getValue(wallpaperFavoriteState)
        );

        Action configurePreviewAdsCounter = configurePreviewAdsCounter(adsCounter);

        ParametrizedAction<Integer> changeWallpaperAction = prepareChangeWallpaperAction(selectedIndex, wallpaperIds, wallpaperIdProvider);
        // Order matters: the index moves and the change is propagated first, so the favorite
        // refresh and the ad counter act on the new entry.
        ParametrizedAction<Integer> onLoadActions = Actions.execute(
                changeWallpaperAction,
                favouriteStateHandler,
                Actions.withoutParam(configurePreviewAdsCounter)
        );
        manager.addFillers(
                favoriteButtonViewFiller,
                wallpaperFavoriteState
        );
        // Redraws the icon after the favorite state is toggled through FavouriteStateChangeAction.
        internalWallpaperChangeAction.registerWithoutFilter(EventListeners.execute(favouriteStateHandler));
        ParametrizedAction<View> click = getButtonClickAction(
                onLoadActions,
                wallpaperIdProvider,
                internalWallpaperChangeAction);
        // One shared click action serves next, previous and favorite. The dispatch inside it tells
        // them apart by view id.
        manager.addOnClick(
                click,
                view(R.id.btnNext));
        manager.addOnClick(
                click,
                view(R.id.btnPrevious));
        manager.addOnClick(
                subMenuButtonClickGoneAction(),
                view(R.id.btn_menu_close));
        // Opens the submenu together with the crop helper. btn_menu_close hides the submenu again.
        manager.addOnClick(
                subMenuButtonClickShowAction(),
                view(R.id.btnSetWallpaper));
        manager.addOnClick(
                click,
                view(R.id.btnFavorite));
        // The next and previous buttons are shown or gone according to the server config flag.
        Matcher<ApplicationConfig> isScrollingViewVisible = ApplicationConfig::isScrollingLeftRight;
        ViewFillerCreator showBtnNext = ViewFillersWrapper.showOrGone(R.id.btnNext, isScrollingViewVisible);
        ViewFillerCreator showBtnPrevious = ViewFillersWrapper.showOrGone(R.id.btnPrevious, isScrollingViewVisible);
        // The config is fetched from ServerInstance only when the fillers run, not when they are
        // registered.
        manager.addFillers(
                ViewFillers.fillers(
                    new LazyViewFiller<ApplicationConfig>(showBtnNext, view(R.id.btnNext)),
                    new LazyViewFiller<ApplicationConfig>(showBtnPrevious, view(R.id.btnPrevious))
                ),
                () -> ServerInstance.getInstance().getApplicationConfig()
        );
    }

    private Action subMenuButtonClickShowAction() {
        // Both actions receive this activity and run in the listed order.
        ParametrizedAction<Activity> showSubMenu = Actions.execute(
                new ShowSubMenuAction(),
                new ShowCropHelperAction()
        );
        return () -> showSubMenu.execute(this);
    }

    private Action subMenuButtonClickGoneAction() {
        return () -> new HideSubMenuAction().execute(this);
    }

    private Action configurePreviewAdsCounter(ValueHolder<Integer> adsCounter) {
        // True on every multiple of the configured count. With a count of 3, an ad is requested on
        // the 3rd, 6th and 9th preview. A count of 0 asks for no ad.
        Matcher<Integer> isMultipleOfCount = value -> {
            int count = ServerInstance.getInstance().getApplicationConfig().adsOnPreviewCount();
            return count != 0 && value % count == 0;
        };
        // Because the counter is incremented before this check, the tested value is the new count.
        // Starting from 0 with a count of 2, the checks see 1 and then 2, so the ad comes on the
        // second step.
        Conjunction<Integer> isNonZeroMultipleOfCount = Matchers.conjunction(Matchers.not(Matchers.equalTo(0)))
                .and(isMultipleOfCount);
        Action incrementCounter = () -> adsCounter.setValue(adsCounter.getValue() + 1);
        ParametrizedAction<Integer> showAd = new ParametrizedAction<Integer>() {
            @Override
            public void execute(Integer param) {
                // The Integer argument is ignored. An ActionValues asking to just show the
                // wallpaper with an ad before it is sent to the option observer.
                getWallpaperOptionObserver().propagate(
                        new ActionValues(1, WallpaperOption.JUST_SHOW_WALLPAPER, null, AdAvailableOption.BEFORE)
                );
            }
        };
        ParametrizedAction<Integer> showAdOnMultipleOfCount = ActionBuilder.when(isNonZeroMultipleOfCount).then(showAd);
        return Actions.execute(
                incrementCounter,
                Actions.withDynamicParam(showAdOnMultipleOfCount, adsCounter)
        );
    }



    /**
     * The first argument is onLoadActions from setupInitializer, so a navigation click also
     * refreshes the favorite icon and counts toward ads.
     */
    private ParametrizedAction<View> getButtonClickAction(
            ParametrizedAction<Integer> changeWallpaperAction,
            ValueProvider<WallpaperEntry> wallpaperIdProvider,
            FilteredEventBus<Integer> internalWallpaperChangeAction) {

        ParametrizedAction<View> clickAnimation = getButtonAnimationAction();
        FavouriteStateChangeAction favouriteStateChangeAction = new FavouriteStateChangeAction(this, internalWallpaperChangeAction);
        // dispatches on the id of the clicked view
        MatchQueue click = new MatchQueue<>();
        // Previous passes -1 and next passes +1 to the index step in prepareChangeWallpaperAction.
        click.when(Matchers.isSame(R.id.btnPrevious)).then(Actions.wrapDefined(changeWallpaperAction, -1));
        click.when(Matchers.isSame(R.id.btnNext)).then(Actions.wrapDefined(changeWallpaperAction, 1));
        // Share and the submenu buttons each publish a fixed WallpaperOption on
        // wallpaperOptionBus. Their ids come from a separate R class.
        click.when(Matchers.isSame(com.goodwalllpapers.wallpapers_hq.R.id.btnShare)).then(Actions.wrapDefined(Actions.propagateTo(wallpaperOptionBus), WallpaperOption.SHARE));
        // Favorite passes the entry that is current at click time.
        click.when(Matchers.isSame(R.id.btnFavorite)).then(Actions.wrap(favouriteStateChangeAction, Extractors.getValue(wallpaperIdProvider)));
        click.when(Matchers.isSame(com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_kadr)).then(Actions.wrapDefined(Actions.propagateTo(wallpaperOptionBus), WallpaperOption.SET_WALLPAPER));
        click.when(Matchers.isSame(com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_download)).then(Actions.wrapDefined(Actions.propagateTo(wallpaperOptionBus), WallpaperOption.DOWNLOAD));
        click.when(Matchers.isSame(com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_onclick)).then(Actions.wrapDefined(Actions.propagateTo(wallpaperOptionBus), WallpaperOption.SET_BY_SYSTEM_INTENT));
        click.when(Matchers.isSame(com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_set_lock)).then(Actions.wrapDefined(Actions.propagateTo(wallpaperOptionBus), WallpaperOption.SET_ON_LOCKSCREEN));
        // Unmatched ids do nothing, but they still get the animation.
        click.setDefault((ParametrizedAction<View>) view -> {});
        // The animation plays first, then the view's id selects the branch in the queue.
        return Actions.execute(clickAnimation, Actions.wrap(
                        new MatchedAction<>(click),
                        View::getId
                )

        );
    }

    private ValueProvider<Boolean> getWallpaperFavoriteState(ValueProvider<WallpaperEntry> wallpaperId) {
        return WallpaperFavoriteStateManager.getWallpaperFavouriteState(this, wallpaperId);
    }

    private ViewFiller<Boolean> getFavoriteButtonViewFiller() {
        // Maps true to the filled icon and false to the empty one.
        ViewFillerCreator filler = ViewFillersWrapper.iconSrc(R.id.btnFavorite,
                value -> value ? R.drawable.ic_favorite_yes : R.drawable.ic_favorite_no,
                this
        );
        return new LazyViewFiller<Boolean>(filler, view(R.id.btnFavorite));
    }

    /**
     * With 5 entries, stepping +1 from index 4 gives 5, which equals the size and becomes 0.
     * Stepping -1 from 0 gives -1, which becomes 4. The provider is read only after the index is
     * updated.
     */
    private ParametrizedAction<Integer> prepareChangeWallpaperAction(ValueHolder<Integer> selectedIndex, List<WallpaperEntry> wallpaperIds, ValueProvider<WallpaperEntry> wallpaperId) {
        return Actions.execute(
                (Integer index) -> {
                    Integer newPosition = selectedIndex.getValue() + index;
                    // wrap around at both ends of the list
                    if (newPosition < 0) {
                        newPosition = wallpaperIds.size() - 1;
                    }
                    if (newPosition == wallpaperIds.size()) {
                        newPosition = 0;
                    }
                    // Can only fail for an empty list, where size - 1 is -1. The index is then
                    // left unchanged.
                    if (newPosition >= 0 && newPosition < wallpaperIds.size()) {
                        selectedIndex.setValue(newPosition);
                    }
                },
                Actions.wrap(Actions.propagateTo(changeWallpaperBus), Extractors.getValue(wallpaperId))
        );
    }

    private ValueProvider<WallpaperEntry> getCurrentWallpaperId(ValueHolder<Integer> selectedIndex, List<WallpaperEntry> wallpaperIds) {
        // Any exception, such as an index of -1 after a failed lookup, falls back to the first
        // entry. An empty list still throws from get(0).
        return () -> {
            try {
                return wallpaperIds.get(selectedIndex.getValue());
            } catch (Exception e) {
                return wallpaperIds.get(0);
            }
        };
    }

    private List<Fragment> getFragments() {
        List<WallpaperEntry> wallpaperIds = WallpapersIdsManipulator.getWallpaperIds(getIntent());
        // Builds one preview fragment per entry, reading the list from the intent again.
        List<Fragment> fragments = new ArrayList<>(wallpaperIds.size());
        for (WallpaperEntry wallpaperId: wallpaperIds) {
            fragments.add(WallpaperPreviewFragment.newInstance(wallpaperId));
        }
        return fragments;
    }

    @Override
    public FilteredEventBus<WallpaperEntry> getWallpaperChangeEventBus() {
        return changeWallpaperBus;
    }

    @Override
    public FilteredEventBus<WallpaperOption> getWallpaperOptionEventBus() {
        return wallpaperOptionBus;
    }

    public ParametrizedAction<View> getButtonAnimationAction() {
        // The animation is loaded once per call, and the returned action reuses that single
        // instance for every view it animates.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        return view -> view.startAnimation(myAnim);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_wallpaper_preview;
    }
}
