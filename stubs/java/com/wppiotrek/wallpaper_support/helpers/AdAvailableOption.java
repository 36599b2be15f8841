// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.helpers;

/**
 * When a fullscreen ad goes with an option: before it, after it, or not at all. The value is the
 * word the server's configuration uses.
 */
public enum AdAvailableOption {
    BEFORE("przed"),
    AFTER("po"),
    OFF("brak");

    private final String value;

    AdAvailableOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parses a configuration word; null or an unknown word gives OFF.
     */
    public static AdAvailableOption get(String value) {
        for (AdAvailableOption option : values()) {
            if (option.value.equals(value)) {
                return option;
            }
        }
        return OFF;
    }
}
