// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

import com.wppiotrek.operators.extractors.Extractor;

import java.util.Objects;

/** Common matchers. */
public final class Matchers {
    private Matchers() {
    }

    public static <T> Matcher<T> any() {
        return item -> true;
    }

    /** Tests what the extractor takes from the item. */
    public static <T, M> Matcher<T> wrap(Matcher<M> matcher, Extractor<T, M> extractor) {
        return item -> matcher.match(extractor.from(item));
    }

    public static Matcher<Boolean> isTrue() {
        return Boolean.TRUE::equals;
    }

    /** Compares with equals (boxed ids are distinct objects). */
    public static <T> Matcher<T> isSame(T value) {
        return equalTo(value);
    }

    public static <T> Matcher<T> equalTo(T value) {
        return item -> Objects.equals(value, item);
    }

    public static <T> Matcher<T> notNullValue() {
        return Objects::nonNull;
    }

    public static Matcher<String> startWith(String prefix) {
        return item -> item != null && item.startsWith(prefix);
    }

    public static <T> Matcher<T> not(Matcher<T> matcher) {
        return item -> !matcher.match(item);
    }

    public static <T> Conjunction<T> conjunction(Matcher<T> matcher) {
        return new Conjunction<>(matcher);
    }
}
