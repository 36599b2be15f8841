// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

import java.util.ArrayList;
import java.util.List;

/** Rules checked in the order added: from(input) gives the result of the first rule that matches, else the default. */
public class MatchQueue<I, O> {
    private final List<Matcher<I>> matchers = new ArrayList<>();
    private final List<O> results = new ArrayList<>();
    private O defaultResult;

    public Step<I, O> when(Matcher<I> matcher) {
        return new Step<>(this, matcher);
    }

    /** A rule for inputs equal to the value. */
    public Step<I, O> when(I value) {
        return new Step<>(this, Matchers.equalTo(value));
    }

    public void setDefault(O result) {
        defaultResult = result;
    }

    public O from(I input) {
        for (int i = 0; i < matchers.size(); i++) {
            if (matchers.get(i).match(input)) {
                return results.get(i);
            }
        }
        return defaultResult;
    }

    public static final class Step<I, O> {
        private final MatchQueue<I, O> queue;
        private final Matcher<I> matcher;

        Step(MatchQueue<I, O> queue, Matcher<I> matcher) {
            this.queue = queue;
            this.matcher = matcher;
        }

        /** Adds the rule: inputs the matcher accepts give the result. */
        public void then(O result) {
            queue.matchers.add(matcher);
            queue.results.add(result);
        }
    }
}
