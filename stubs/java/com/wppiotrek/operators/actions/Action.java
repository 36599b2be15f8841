// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

/** A command without arguments. */
public interface Action {
    void execute();
}
