// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

import java.util.ArrayList;
import java.util.List;

/** Matches when every added matcher matches. */
public class Conjunction<T> implements Matcher<T> {
    private final List<Matcher<T>> matchers = new ArrayList<>();

    public Conjunction(Matcher<T> first) {
        matchers.add(first);
    }

    public Conjunction<T> and(Matcher<T> matcher) {
        matchers.add(matcher);
        return this;
    }

    @Override
    public boolean match(T item) {
        for (Matcher<T> matcher : matchers) {
            if (!matcher.match(item)) {
                return false;
            }
        }
        return true;
    }
}
