// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.fillers;

import com.wppiotrek.operators.fillers.ViewFiller;

import java.util.ArrayList;
import java.util.List;

/** Fills a view with every creator's filler. */
public class MultiViewFillerCreator<T, V> implements ViewFillerCreator<T, V> {
    private final List<ViewFillerCreator<T, V>> creators = new ArrayList<>();

    public MultiViewFillerCreator(ViewFillerCreator<T, V> creator) {
        creators.add(creator);
    }

    public MultiViewFillerCreator<T, V> and(ViewFillerCreator<T, V> creator) {
        creators.add(creator);
        return this;
    }

    @Override
    public ViewFiller<T> create(V view) {
        List<ViewFiller<T>> fillers = new ArrayList<>();
        for (ViewFillerCreator<T, V> creator : creators) fillers.add(creator.create(view));
        return value -> {
            for (ViewFiller<T> filler : fillers) filler.fill(value);
        };
    }
}
