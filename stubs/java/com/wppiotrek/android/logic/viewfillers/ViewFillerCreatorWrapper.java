// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.viewfillers;

import android.view.View;

import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.fillers.ViewFiller;

/** Finds the child with the id in the given view (or the view itself) and makes the filler for that child. */
public class ViewFillerCreatorWrapper<T, V extends View, P extends View> implements ViewFillerCreator<T, V> {
    private final int id;
    private final ViewFillerCreator<T, P> creator;

    public ViewFillerCreatorWrapper(int id, ViewFillerCreator<T, P> creator) {
        this.id = id;
        this.creator = creator;
    }

    @Override
    public ViewFiller<T> create(V view) {
        P child = view.findViewById(id);
        return creator.create(child);
    }
}
