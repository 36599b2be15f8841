/*
 * Gives hosted fragments their activity's shared search event bus.
 */
package com.cynelix.wallpapers3d;

import com.wppiotrek.operators.eventbus.FilteredEventBus;

interface SearchEventBus {
    FilteredEventBus<String> getSearchEventBus();
}
