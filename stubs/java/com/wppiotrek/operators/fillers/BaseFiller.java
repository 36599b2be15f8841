// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

import android.view.View;

/** Filler bound to one view. */
public abstract class BaseFiller<T, V extends View> implements ViewFiller<T> {
    private final V view;

    public BaseFiller(V view) {
        this.view = view;
    }

    public abstract void fillView(V view, T value);

    @Override
    public void fill(T value) {
        fillView(view, value);
    }
}
