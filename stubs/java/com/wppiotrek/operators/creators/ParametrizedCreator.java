// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.creators;

/** Creates a value from a parameter. */
public interface ParametrizedCreator<R, P> {
    R create(P param);
}
