// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.viewproviders;

import android.view.View;

import com.wppiotrek.operators.fillers.ViewProvider;

/** Gives the view with the id inside the parent's view, looked up when asked. */
public class IntendedViewProvider<T extends View> implements ViewProvider<T> {
    private final int id;
    private final ViewProvider<? extends View> parent;

    public IntendedViewProvider(int id, ViewProvider<? extends View> parent) {
        this.id = id;
        this.parent = parent;
    }

    @Override
    public T getView() {
        return parent.getView().findViewById(id);
    }
}
