// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

/** from(first).to(second): the second extractor applied to what the first gives. */
public class NestedExtractor<I, M> {
    private final Extractor<I, M> first;

    private NestedExtractor(Extractor<I, M> first) {
        this.first = first;
    }

    public static <I, M> NestedExtractor<I, M> from(Extractor<I, M> first) {
        return new NestedExtractor<>(first);
    }

    public <O> Extractor<I, O> to(Extractor<M, O> second) {
        return item -> second.from(first.from(item));
    }
}
