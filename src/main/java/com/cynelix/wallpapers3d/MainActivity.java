/*
 * Runs the main screen: a toolbar whose icon, background and title follow the current category,
 * and a tabbed pager with a category page and the new, best and top-download wallpaper lists.
 * onCreate sets up the toolbar, the hidden admin gesture and ads. setupInitializer registers the
 * fillers, pager, tabs, menu actions, the server config action and a category listener on the
 * shared WallpapersLoader. The server config reply can send the user to a redirect URL or show an
 * entry dialog, and back press can show an exit dialog built from the configured exit address. The
 * categoryListener field links setupInitializer to onDestroy, which unregisters it.
 */
package com.cynelix.wallpapers3d;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynelix.core.dagger.AppComponent;
import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.loaders.wallpaperList.WallpapersLoader;
import com.cynelix.core.models.Category;
import com.cynelix.core.models.EListType;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.actions.ServerConfigAction;
import com.cynelix.wallpapers3d.enterExitDialogs.ExitInfoDialog;
import com.cynelix.wallpapers3d.helpers.notifications.NotificationAction;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.wppiotrek.android.adapters.ViewPagerAdapter;
import com.wppiotrek.android.dagger.DaggerProvider;
import com.wppiotrek.android.dialogs.modern.ModernDialogBuilder;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;
import com.wppiotrek.android.logic.actions.ActivityActions;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper;
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper;
import com.wppiotrek.android.operators.fillers.LazyViewFiller;
import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.EmptyAction;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.eventbus.EventBusListener;
import com.wppiotrek.operators.eventbus.EventListeners;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.fillers.BaseFiller;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.setups.Setup;
import com.wppiotrek.operators.values.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements SearchEventBus, NavigationCallbacks {
    /**
     * Created once per activity and handed to fragments through getSearchEventBus.
     */
    private FilteredEventBus<String> searchEventBus = new FilteredEventBus<>();
    /**
     * Holds the same listener instance that setupInitializer registers, so onDestroy can
     * unregister exactly that one.
     */
    private EventBusListener<Category> categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent appComponent = AppComponentKt.getAppComponent();

        // onCreate runs again when the activity is re-created, so a configuration change also
        // raises this launch counter.
        appComponent.getAppLaunchCounter().raiseCounter();

        Toolbar toolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon is cleared only after the toolbar has become the action bar.
        if (getSupportActionBar() != null) {
            toolbar.setNavigationIcon(null);
        }
        // An empty action bar title keeps the label out of the toolbar, because the category name
        // goes into toolbar_title instead.
        setTitle("");

        configureAdminAction();


        MobileAds.initialize(getApplicationContext(), getString(R.string.ads_unit_id));
    }

    /**
     * Loads the icon from the server address for the category id. The view must be a
     * SimpleDraweeView, or the cast throws.
     */
    private ViewFillerCreatorWrapper<Category, View, View> configureIcon() {
        return
                new ViewFillerCreatorWrapper<>(R.id.toolbar_icon,
                        view -> new BaseFiller<Category, SimpleDraweeView>((SimpleDraweeView) view) {
                            @Override
                            public void fillView(final SimpleDraweeView target, Category value) {
                                target.setImageURI(Uri.parse(ServerInstance.getInstance().getCategoryIconAddress(value.getId())));
                            }
                        });
    }

    /**
     * Works like configureIcon, but loads the category background into toolbar_background.
     */
    private ViewFillerCreatorWrapper<Category, View, View> configureBackground() {
        return
                new ViewFillerCreatorWrapper<>(R.id.toolbar_background,
                        view -> new BaseFiller<Category, SimpleDraweeView>((SimpleDraweeView) view) {
                            @Override
                            public void fillView(final SimpleDraweeView target, Category value) {
                                target.setImageURI(Uri.parse(ServerInstance.getInstance().getCategoryBackgroundAddress(value.getId())));
                            }
                        });
    }

    /**
     * Only the category listener uses this filler, so the title stays empty until the first
     * category event.
     */
    private ViewFillerCreatorWrapper<Category, View, View> configureTitle() {
        return
                new ViewFillerCreatorWrapper<>(R.id.toolbar_title,
                        view -> new BaseFiller<Category, TextView>((TextView) view) {
                            @Override
                            public void fillView(final TextView target, Category value) {
                                target.setText(value.getName());
                            }
                        });
    }

    // A long click on the title followed by four clicks opens the admin screen.
    private void configureAdminAction() {
        TextView view = findViewById(R.id.toolbar_title);

        // The holders give the two listeners shared mutable state. wasLongClick is never cleared,
        // but counter goes back to zero only on a long click, so each new long click is needed to
        // reach 4 again.
        ValueHolder<Boolean> wasLongClick = new ValueHolder<>(false);
        ValueHolder<Integer> counter = new ValueHolder<>(0);
        view.setOnLongClickListener(v -> {
            wasLongClick.setValue(true);
            counter.setValue(0);

            // Returning false leaves the long click unconsumed.
            return false;
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter.setValue(counter.getValue() + 1);
                // The test is == 4, so a fifth or later click does nothing until another long
                // click resets the counter.
                if (wasLongClick.getValue() && counter.getValue() == 4) {
                    startActivity(new Intent(MainActivity.this, AdminActivity.class));
                }
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupInitializer(InitializerManger initializerManager, Bundle state) {
        LazyViewFiller<Category> iconFiller = new LazyViewFiller<>(configureIcon(), view(R.id.toolbar_icon));
        LazyViewFiller<Category> backgroundFiller = new LazyViewFiller<>(configureBackground(), view(R.id.toolbar_background));
        LazyViewFiller<Category> titleFiller = new LazyViewFiller<>(configureTitle(), view(R.id.toolbar_title));
        ViewProvider<ViewPager> viewPagerProvider = () -> findViewById(R.id.pager);

        // The titles match getFragments by index: a drawable for the category page, then the names
        // of NEW, BEST and TOP_DOWNLOAD.
        ArrayList<Object> pageTitles = new ArrayList<>();
        pageTitles.add(getResources().getDrawable(R.drawable.ic_drawer));
        pageTitles.add(getString(EListType.NEW.getTitleId()));
        pageTitles.add(getString(EListType.BEST.getTitleId()));
        pageTitles.add(getString(EListType.TOP_DOWNLOAD.getTitleId()));

        List<Fragment> fragments = getFragments();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), fragments, pageTitles);
        // Sets toolbar_background to twice the theme's action bar height. For example, 56 dp at
        // density 3 resolves to 168 px and gives 336 px. If the attribute can't be resolved, the
        // value stays -1 and the layout height is left unchanged.
        initializerManager.add(new Setup<SimpleDraweeView>() {
            @Override
            public void setup(SimpleDraweeView view) {
                TypedValue tv = new TypedValue();
                int actionBarHeight = -1;
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                if (actionBarHeight == -1) {
                    return;

                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();

                int toolbarHeight = actionBarHeight * 2;
                lp.height = toolbarHeight;

                view.setLayoutParams(lp);
            }
        }, view(R.id.toolbar_background));
        // The icon and background are filled first from a Category built from fixed values. The
        // title gets no filler here.
        initializerManager.addFillers(iconFiller, () -> new Category("0", "", "0"));
        initializerManager.addFillers(backgroundFiller, () -> new Category("0", "", "0"));
        initializerManager.add((ViewPager viewPager) -> viewPager.setAdapter(viewPagerAdapter), viewPagerProvider);
        // The tabs get the pager through the same provider that received the adapter.
        initializerManager.add((TabLayout tabLayout) -> tabLayout.setupWithViewPager(viewPagerProvider.getView()), view(R.id.id_tabs));
        // Shows view_server_config or hides it (GONE), depending on what ServerConfigAction fills
        // in.
        initializerManager.addSingleAction(getServerChoiceAction(view(R.id.view_server_config)));
        initializerManager.addAction(new NotificationAction(this));

        // Matchers.any() accepts every category change. Each change refills the icon, background
        // and title, then animates the pager to index 1, the NEW list.
        WallpapersLoader
                .getInstance()
                .getCategoryChangeEventBus()
                .register(Matchers.any(),
                        categoryListener = category -> {
                            EventListeners.fill(iconFiller).onEvent(category);
                            EventListeners.fill(backgroundFiller).onEvent(category);
                            EventListeners.fill(titleFiller).onEvent(category);
                            EventListeners.executeWithNoParam(new Action() {
                                @Override
                                public void execute() {
                                    viewPagerProvider.getView().setCurrentItem(1, true);
                                }
                            }).onEvent(category);
                        }
                );
        // The menu items come from the menus inflated in onCreateOptionsMenu. The built call gets
        // null as its parameter.
        initializerManager.addMenuItemAction(getMenuObserver(), R.id.action_search, () -> getHelper().callActivity().justStart(SearchActivity.class).build().execute(null));
        initializerManager.addMenuItemAction(getMenuObserver(), R.id.action_favourite, () -> getHelper().callActivity().justStart(FavoritesActivity.class).build().execute(null));

        AppComponent appComponent = AppComponentKt.getAppComponent();
        appComponent.getAppLaunchCounter().getCounter();
        // Starts on index 1, the NEW list, instead of the category page at index 0.
        initializerManager.addSingleAction(() -> {
            viewPagerProvider.getView().setCurrentItem(1);
        });

    }


    @Override
    protected void onDestroy() {
        // The loader outlives this activity, so its listener goes with it.
        WallpapersLoader.getInstance().getCategoryChangeEventBus().unregister(categoryListener);
        super.onDestroy();
    }

    @Override
    public void onCategoryItemSelected(Category category) {

    }

    @Override
    public void onNoCategoriesLoaded() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The server config view is visible while the filled Boolean is true and GONE otherwise.
     * ServerConfigAction receives that filler, the reply callback and the lifecycle bus.
     */
    private Action getServerChoiceAction(ViewProvider<View> viewProvider) {
        ViewFillerCreator<Boolean, View> viewCreator = ViewFillersWrapper.showOrGone(R.id.view_server_config, Matchers.isTrue());
        LazyViewFiller<Boolean> lazyViewFiller = new LazyViewFiller<>(viewCreator, viewProvider);

        return new ServerConfigAction(this, lazyViewFiller, onServerConfigResponse(), getSafeLifecycleBus());

    }

    /**
     * The order must match pageTitles, and index 1 must stay the NEW list because this class
     * switches to it in two places.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>(4);
        fragmentList.add(new CategoryFragment());
        fragmentList.add(WallpaperListFragment.newInstance(EListType.NEW));
        fragmentList.add(WallpaperListFragment.newInstance(EListType.BEST));
        fragmentList.add(WallpaperListFragment.newInstance(EListType.TOP_DOWNLOAD));
        return fragmentList;
    }

    @Override
    public FilteredEventBus<String> getSearchEventBus() {
        return searchEventBus;
    }

    @Override
    public void onBackPressed() {
        // With no exit address, back works as usual. Otherwise the activity stays open until the
        // dialog's exit button runs the default back handling.
        String address = ServerInstance.getInstance().getApplicationConfig().getAddressOnExit();
        if (TextUtils.isEmpty(address)) {
            super.onBackPressed();
        } else {
            AppComponent appComponent = AppComponentKt.getAppComponent();
            // The counter is raised before the address is built, so [LICZ] holds this exit's
            // count; for example, a third exit puts 3 there.
            appComponent.getExitPrefCounter().raiseCounter();

            showDialog(getExitAddress(address), new Action() {
                @Override
                public void execute() {
                    // The anonymous Action needs MainActivity.super to reach the activity
                    // superclass's back handling.
                    MainActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Builds the dialog used for both entry and exit, with the tag EXIT_DIALOG. The positive
     * button gets no action here, and the neutral button runs negativeAction. The rate button is
     * added only while rateClickCounter is 0.
     */
    private void showDialog(String address, Action negativeAction) {
        ParametrizedAction<String> openUrl = ActivityActions.openUrlAction(this);
        ModernDialogBuilder dialogBuilder = ModernDialogBuilder
                .getDialogCreator(this, getModernDialogManager())
                .withTag("EXIT_DIALOG")
                .withDialogFragment(i -> ExitInfoDialog.newInstance(address))
                .withPositiveButton(getString(R.string.exit_back))
                .withNeutral(getString(R.string.exit), negativeAction)
                .withStyle(R.style.DialogTheme);
        SharedPreferencesCounter rateClickCounter = ((AppComponent) DaggerProvider.INSTANCE.getBaseComponent()).getRateClickCounter();
        if (rateClickCounter.getCounter() == 0) {

            String url = "http://play.google.com/store/apps/details?id=" + getPackageName();

            // A click on rate opens the app's store page and raises the counter, so the rate
            // button is not offered again.
            dialogBuilder.withNegative(getString(R.string.exit_rate_app),
                    Actions.execute(new Action[]{
                            Actions.withStaticParam(openUrl, url),
                            rateClickCounter::raiseCounter
                    })
            );
        }
        dialogBuilder.show(this, getSupportFragmentManager());
    }

    /**
     * Opens the URL and finishes this activity, so the user leaves the main screen.
     */
    private void showRedirectDialog(String address) {
        ActivityActions.openUrlAction(this).execute(address);
        finish();
    }


    /**
     * replace swaps every occurrence of each token for the device UUID, the language and the exit
     * counter. An address without tokens comes back unchanged.
     */
    private String getExitAddress(String address) {

        AppComponent appComponent = AppComponentKt.getAppComponent();
        int exitCounter = appComponent.getExitPrefCounter().getCounter();
        return address.replace("[GID]", BaseAppContext.getDeviceUuid())
                .replace("[JEZYK]", BaseAppContext.getLanguage())
                .replace("[LICZ]", String.valueOf(exitCounter));


    }

    /**
     * Applies the same token substitution as the exit address, then appends a fixed parameter that
     * starts with &.
     */
    private String getEnterAddress(String address) {
        return getExitAddress(address) + "&typ=wejdz";
    }

    /**
     * A redirect URL takes priority over the entry address. If neither is set, nothing happens.
     * The entry dialog's neutral button does nothing.
     */
    private ResponseCallback<Void> onServerConfigResponse() {

        return o -> {

            String urlToRedirect = ServerInstance.getInstance().getApplicationConfig().getRedirectUrl();
            if (!TextUtils.isEmpty(urlToRedirect)) {
                showRedirectDialog(urlToRedirect);
            } else {
                String address = ServerInstance.getInstance().getApplicationConfig().getAddressOnEnter();
                if (!TextUtils.isEmpty(address)) {
                    showDialog(getEnterAddress(address), EmptyAction.INSTANCE);
                }
            }
        };
    }


}
