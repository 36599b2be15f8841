// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

/** Combines fillers. */
public final class ViewFillers {
    private ViewFillers() {
    }

    /** Fills each filler with the same value, in order. */
    @SafeVarargs
    public static <T> ViewFiller<T> fillers(ViewFiller<T>... fillers) {
        return value -> {
            for (ViewFiller<T> filler : fillers) {
                filler.fill(value);
            }
        };
    }
}
