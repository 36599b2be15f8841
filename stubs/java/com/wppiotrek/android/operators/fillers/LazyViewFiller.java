// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.fillers;

import com.wppiotrek.operators.fillers.ViewFiller;
import com.wppiotrek.operators.fillers.ViewProvider;

/** Looks the view up only when filling, then fills it through the filler made for it. */
public class LazyViewFiller<T> implements ViewFiller<T> {
    private final ViewFiller<T> filler;

    public <V> LazyViewFiller(ViewFillerCreator<T, V> creator, ViewProvider<? extends V> viewProvider) {
        this.filler = value -> creator.create(viewProvider.getView()).fill(value);
    }

    @Override
    public void fill(T value) {
        filler.fill(value);
    }
}
