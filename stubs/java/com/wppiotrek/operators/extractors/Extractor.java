// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors;

/** Turns an input into an output. */
public interface Extractor<I, O> {
    O from(I item);
}
