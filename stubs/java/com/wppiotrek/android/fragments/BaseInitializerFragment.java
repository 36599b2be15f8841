// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wppiotrek.android.AppComponentHelper;
import com.wppiotrek.android.activities.BaseLogicActivity;
import com.wppiotrek.android.activities.RestoredValueHolders;
import com.wppiotrek.android.activities.lifecycle.LifecycleNotifier;
import com.wppiotrek.android.logic.eventbus.SafeLifecycleBus;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.modern.logic.LogicHelper;
import com.wppiotrek.operators.eventbus.EventBus;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.values.ValueHolder;

/**
 * A fragment whose logic is queued in setupInitializer and run in onActivityCreated, once per fragment instance
 * unless setWasInitialized(false) asks for it again; each later view gets the same set-ups without the single actions.
 */
public abstract class BaseInitializerFragment extends Fragment {
    private final SafeLifecycleBus safeLifecycleBus = new SafeLifecycleBus();
    private final FilteredEventBus<LifecycleNotifier> lifecycleEventBus = new FilteredEventBus<>();
    private final RestoredValueHolders restoredValueHolders = new RestoredValueHolders();
    private Bundle savedState;
    private boolean wasInitialized;
    private InitializerManger initializerManager;
    private View lastView;
    private LogicHelper helper;

    protected abstract void setupInitializer(InitializerManger initializerManager, Bundle savedInstanceState);

    protected abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lastView = inflater.inflate(getLayoutResourceId(), container, false);
        return lastView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!wasInitialized) {
            savedState = savedInstanceState;
            initializerManager = new InitializerManger();
            setupInitializer(initializerManager, savedInstanceState);
            initializerManager.initialize(savedInstanceState == null);
            wasInitialized = true;
        } else {
            initializerManager.initialize(false);
        }
    }

    public void setWasInitialized(boolean wasInitialized) {
        this.wasInitialized = wasInitialized;
    }

    /** Looked up in the fragment's view, or while it has none, in the view it last had. */
    protected <T extends View> ViewProvider<T> view(@IdRes int id) {
        return () -> lastView == null ? null : lastView.findViewById(id);
    }

    protected <T> ValueHolder<T> createRestoredValueHolder(String key) {
        return restoredValueHolders.create(key, null, savedState);
    }

    public SafeLifecycleBus getSafeLifecycleBus() {
        return safeLifecycleBus;
    }

    public EventBus<LifecycleNotifier> getLifecycleEventBus() {
        return lifecycleEventBus;
    }

    /** The activity, as the type it implements. */
    public <T> T getParent(Class<T> type) {
        return type.cast(getActivity());
    }

    /** The activity's helper when it has one, else a helper of this fragment's own. */
    public AppComponentHelper getHelper() {
        Activity activity = getActivity();
        if (activity instanceof BaseLogicActivity) return ((BaseLogicActivity) activity).getHelper();
        if (helper == null) helper = new LogicHelper(requireActivity());
        return helper;
    }

    @Override
    public void onStart() {
        super.onStart();
        safeLifecycleBus.notifyStart();
    }

    @Override
    public void onStop() {
        safeLifecycleBus.notifyStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        safeLifecycleBus.notifyDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listeners read the views, so the notice goes out only while the fragment has them.
        if (getView() != null) lifecycleEventBus.notifyEvent(LifecycleNotifier.ON_SAVE_STATE_INSTANCE);
        restoredValueHolders.save(outState);
    }
}
