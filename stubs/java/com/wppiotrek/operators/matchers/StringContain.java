// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

/** Matches strings that contain the needle. */
public class StringContain implements Matcher<String> {
    private final String needle;

    public StringContain(String needle) {
        this.needle = needle;
    }

    @Override
    public boolean match(String item) {
        return item != null && item.contains(needle);
    }
}
