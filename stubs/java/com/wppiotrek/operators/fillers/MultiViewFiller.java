// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

import java.util.ArrayList;
import java.util.List;

/** Fills every added filler with the same value, in the order added. */
public class MultiViewFiller<T> implements ViewFiller<T> {
    private final List<ViewFiller<T>> fillers = new ArrayList<>();

    public void add(ViewFiller<T> filler) {
        fillers.add(filler);
    }

    @Override
    public void fill(T value) {
        for (ViewFiller<T> filler : fillers) {
            filler.fill(value);
        }
    }
}
