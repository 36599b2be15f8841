// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

import com.wppiotrek.operators.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/** Gives a new list of the items the matcher accepts, in their order. */
public class CollectionFilteredExtractor<T> implements Extractor<List<T>, List<T>> {
    private final Matcher<T> matcher;

    public CollectionFilteredExtractor(Matcher<T> matcher) {
        this.matcher = matcher;
    }

    public static <T> CollectionFilteredExtractor<T> filteredCollection(Matcher<T> matcher) {
        return new CollectionFilteredExtractor<>(matcher);
    }

    @Override
    public List<T> from(List<T> items) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (matcher.match(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
