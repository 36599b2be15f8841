// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.actions;

import android.view.View;

import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.fillers.ViewProvider;

/** Sets the visibility of the provided view. */
public class VisibilityChangeAction<V extends View> implements ParametrizedAction<VisibilityChangeAction.Visibility> {
    private final ViewProvider<V> viewProvider;

    public VisibilityChangeAction(ViewProvider<V> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public void execute(Visibility visibility) {
        viewProvider.getView().setVisibility(visibility.value);
    }

    public enum Visibility {
        VISIBLE(View.VISIBLE), GONE(View.GONE);

        private final int value;

        Visibility(int value) {
            this.value = value;
        }
    }
}
