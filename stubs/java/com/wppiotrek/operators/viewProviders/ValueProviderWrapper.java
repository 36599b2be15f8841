// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.viewProviders;

import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.values.ValueProvider;

/** A view provider seen as a value provider. */
public class ValueProviderWrapper<T> implements ValueProvider<T> {
    private final ViewProvider<T> viewProvider;

    public ValueProviderWrapper(ViewProvider<T> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public T getValue() {
        return viewProvider.getView();
    }
}
