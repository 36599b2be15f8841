// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

import com.wppiotrek.operators.extractors.Extractor;

/** Fills the target with what the extractor takes from the value. */
public class NestedViewFiller<I, O> implements ViewFiller<I> {
    private final ViewFiller<O> target;
    private final Extractor<I, O> extractor;

    public NestedViewFiller(ViewFiller<O> target, Extractor<I, O> extractor) {
        this.target = target;
        this.extractor = extractor;
    }

    @Override
    public void fill(I value) {
        target.fill(extractor.from(value));
    }
}
