// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

/** Extractors that ignore their input. */
public final class DefinedExtractor {
    private DefinedExtractor() {
    }

    /** Always gives the value. */
    public static <I, T> Extractor<I, T> defined(T value) {
        return item -> value;
    }
}
