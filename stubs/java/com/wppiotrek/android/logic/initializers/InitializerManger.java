// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.initializers;

import android.view.View;

import com.wppiotrek.android.activities.MenuObserver;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.fillers.ViewFiller;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.initializers.Initializer;
import com.wppiotrek.operators.setups.Setup;
import com.wppiotrek.operators.values.ValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A queue of screen set-up steps; nothing runs until initialize(), which runs them in registration order. */
public class InitializerManger {
    private final List<Initializer> queue = new ArrayList<>();
    private final Set<Initializer> singleActions = new HashSet<>();

    public <V> void add(Setup<V> setup, ViewProvider<V> viewProvider) {
        queue.add(() -> setup.setup(viewProvider.getView()));
    }

    public void add(Initializer initializer) {
        queue.add(initializer);
    }

    public <T> void addFillers(ViewFiller<T> filler, ValueProvider<T> valueProvider) {
        queue.add(() -> filler.fill(valueProvider.getValue()));
    }

    /** Runs on every initialization. */
    public void addAction(Action action) {
        queue.add(action::execute);
    }

    /** Runs only on the first initialization of a screen, not when it is restored from saved state. */
    public void addSingleAction(Action action) {
        Initializer initializer = action::execute;
        singleActions.add(initializer);
        queue.add(initializer);
    }

    public void addOnClick(Action action, ViewProvider<? extends View> viewProvider) {
        queue.add(() -> viewProvider.getView().setOnClickListener(v -> action.execute()));
    }

    public void addOnClick(ParametrizedAction<View> action, ViewProvider<? extends View> viewProvider) {
        queue.add(() -> viewProvider.getView().setOnClickListener(action::execute));
    }

    public void addMenuItemAction(MenuObserver menuObserver, int itemId, Action action) {
        queue.add(() -> menuObserver.register(itemId, action));
    }

    public void initialize() {
        initialize(true);
    }

    /** firstRun is false when the screen is restored from saved state: single actions are skipped then. */
    public void initialize(boolean firstRun) {
        for (Initializer initializer : queue) {
            if (firstRun || !singleActions.contains(initializer)) initializer.initialize();
        }
    }
}
