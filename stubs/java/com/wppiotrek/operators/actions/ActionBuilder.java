// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

import com.wppiotrek.operators.matchers.Matcher;

/** when(matcher).then(action).otherwise(other): runs the first action if the parameter matches, else the other. */
public final class ActionBuilder {
    private ActionBuilder() {
    }

    public static <T> When<T> when(Matcher<T> matcher) {
        return new When<>(matcher);
    }

    public static final class When<T> {
        private final Matcher<T> matcher;

        When(Matcher<T> matcher) {
            this.matcher = matcher;
        }

        public Then<T> then(ParametrizedAction<T> action) {
            return new Then<>(matcher, action, null);
        }
    }

    public static final class Then<T> implements ParametrizedAction<T> {
        private final Matcher<T> matcher;
        private final ParametrizedAction<T> action;
        private final ParametrizedAction<T> otherwise;

        Then(Matcher<T> matcher, ParametrizedAction<T> action, ParametrizedAction<T> otherwise) {
            this.matcher = matcher;
            this.action = action;
            this.otherwise = otherwise;
        }

        public ParametrizedAction<T> otherwise(ParametrizedAction<T> other) {
            return new Then<>(matcher, action, other);
        }

        @Override
        public void execute(T param) {
            if (matcher.match(param)) {
                action.execute(param);
            } else if (otherwise != null) {
                otherwise.execute(param);
            }
        }
    }
}
