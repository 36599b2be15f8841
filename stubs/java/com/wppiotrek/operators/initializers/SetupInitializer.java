// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.initializers;

import com.wppiotrek.operators.setups.Setup;
import com.wppiotrek.operators.values.ValueProvider;

/** Runs the setup on the provider's current value. */
public class SetupInitializer<V, P extends ValueProvider<V>> implements Initializer {
    private final Setup<V> setup;
    private final P provider;

    public SetupInitializer(Setup<V> setup, P provider) {
        this.setup = setup;
        this.provider = provider;
    }

    @Override
    public void initialize() {
        setup.setup(provider.getValue());
    }
}
