// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

import com.wppiotrek.operators.matchers.MatchQueue;
import com.wppiotrek.operators.values.ValueProvider;

/** Makes extractors out of other operators. */
public final class Extractors {
    private Extractors() {
    }

    /** Gives what the queue picks for the input. */
    public static <I, O> Extractor<I, O> matcher(MatchQueue<I, O> queue) {
        return queue::from;
    }

    /** Ignores the input and gives the provider's current value. */
    public static <I, T> Extractor<I, T> getValue(ValueProvider<T> provider) {
        return item -> provider.getValue();
    }
}
