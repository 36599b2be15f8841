// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

/** Gives its input back unchanged. */
public class SameTypeExtractor<T> implements Extractor<T, T> {

    public static <T> SameTypeExtractor<T> getSameTypeExtractor() {
        return new SameTypeExtractor<>();
    }

    @Override
    public T from(T item) {
        return item;
    }
}
