// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

/** A one-argument command. */
public interface ParametrizedAction<T> {
    void execute(T param);
}
