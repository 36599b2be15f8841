// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.eventbus;

import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.fillers.ViewFiller;

/** Makes event listeners out of fillers and actions. */
public final class EventListeners {
    private EventListeners() {
    }

    public static <T> EventBusListener<T> fill(ViewFiller<T> filler) {
        return filler::fill;
    }

    public static <T> EventBusListener<T> executeWithNoParam(Action action) {
        return event -> action.execute();
    }

    public static <T> EventBusListener<T> execute(ParametrizedAction<T> action) {
        return action::execute;
    }
}
