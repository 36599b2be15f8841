// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

import com.wppiotrek.operators.matchers.MatchQueue;

/** Runs the action the queue picks for the parameter (the first matching rule, else the default). */
public class MatchedAction<T> implements ParametrizedAction<T> {
    private final MatchQueue<T, ParametrizedAction<T>> queue;

    public MatchedAction(MatchQueue<T, ParametrizedAction<T>> queue) {
        this.queue = queue;
    }

    @Override
    public void execute(T param) {
        queue.from(param).execute(param);
    }
}
