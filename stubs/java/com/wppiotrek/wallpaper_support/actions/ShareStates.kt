// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

/**
 * How a share ended: Shared (RESULT_OK), Canceled (any other result; most share targets answer so
 * even after sharing), Error (nothing to share, or nothing could take it).
 */
enum class ShareStates {
    Shared,
    Canceled,
    Error
}
