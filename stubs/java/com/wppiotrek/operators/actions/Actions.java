// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

import com.wppiotrek.operators.eventbus.EventBus;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.fillers.ViewFiller;
import com.wppiotrek.operators.matchers.Matcher;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.operators.values.ValueProvider;

/** Builds actions out of other actions. */
public final class Actions {
    private Actions() {
    }

    /** Runs every action in order. */
    public static Action execute(Action... actions) {
        return () -> {
            for (Action action : actions) {
                action.execute();
            }
        };
    }

    /** Runs every action in order with the same parameter. */
    @SafeVarargs
    public static <T> ParametrizedAction<T> execute(ParametrizedAction<T>... actions) {
        return param -> {
            for (ParametrizedAction<T> action : actions) {
                action.execute(param);
            }
        };
    }

    /** Same as {@link #execute(ParametrizedAction[])}. */
    @SafeVarargs
    public static <T> ParametrizedAction<T> executeParametrized(ParametrizedAction<T>... actions) {
        return execute(actions);
    }

    /** Runs the action with a fixed parameter. */
    public static <T> Action withStaticParam(ParametrizedAction<T> action, T param) {
        return () -> action.execute(param);
    }

    /** Runs the action with the value the provider gives at run time. */
    public static <T> Action withDynamicParam(ParametrizedAction<T> action, ValueProvider<T> provider) {
        return () -> action.execute(provider.getValue());
    }

    /** Turns the input into the action's parameter first. */
    public static <I, O> ParametrizedAction<I> wrap(ParametrizedAction<O> action, Extractor<I, O> extractor) {
        return input -> action.execute(extractor.from(input));
    }

    /** Same as {@link #wrap}. */
    public static <I, O> ParametrizedAction<I> executeWithExtract(ParametrizedAction<O> action, Extractor<I, O> extractor) {
        return wrap(action, extractor);
    }

    /** Ignores its input and runs the action with the given value. */
    public static <I, T> ParametrizedAction<I> wrapDefined(ParametrizedAction<T> action, T value) {
        return input -> action.execute(value);
    }

    /** Stores the parameter in the holder. */
    public static <T> ParametrizedAction<T> setValue(ValueHolder<T> holder) {
        return holder::setValue;
    }

    /** Fills the filler with the parameter. */
    public static <T> ParametrizedAction<T> fill(ViewFiller<T> filler) {
        return filler::fill;
    }

    /** Ignores the parameter. */
    public static <T> ParametrizedAction<T> withoutParam(Action action) {
        return param -> action.execute();
    }

    /** Ignores the parameter. */
    public static <T> ParametrizedAction<T> withNullParam(Action action) {
        return param -> action.execute();
    }

    /** Runs the action only when the matcher accepts the parameter. */
    public static <T> ParametrizedAction<T> executeWhen(Matcher<T> matcher, ParametrizedAction<T> action) {
        return param -> {
            if (matcher.match(param)) {
                action.execute(param);
            }
        };
    }

    /** Sends the parameter as an event on the bus. */
    public static <T> ParametrizedAction<T> propagateTo(EventBus<T> bus) {
        return bus::notifyEvent;
    }
}
