// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.fillers;

import com.wppiotrek.operators.fillers.ViewFiller;

/** Makes the filler for a view. */
public interface ViewFillerCreator<T, V> {
    ViewFiller<T> create(V view);
}
