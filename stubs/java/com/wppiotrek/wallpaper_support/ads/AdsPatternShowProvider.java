// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.ads;

/**
 * Walks a pattern such as "11011" one step per question, cycling: '1' means an ad is shown.
 */
public class AdsPatternShowProvider {

    private String pattern;
    private int position;

    public AdsPatternShowProvider(String pattern) {
        this.pattern = pattern;
    }

    /**
     * A null or empty pattern keeps the current one; a new pattern starts from its first step.
     */
    public void changePattern(String pattern) {
        if (pattern == null || pattern.isEmpty()) return;
        this.pattern = pattern;
        this.position = 0;
    }

    public boolean shouldBeShown() {
        char step = pattern.charAt(position);
        position = (position + 1) % pattern.length();
        return step == '1';
    }
}
