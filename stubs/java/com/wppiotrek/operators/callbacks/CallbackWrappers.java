// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.callbacks;

import com.wppiotrek.operators.actions.ParametrizedAction;

/** Makes callbacks out of actions. */
public final class CallbackWrappers {
    private CallbackWrappers() {
    }

    public static <R, F> ActionCallback<R, F> wrapCallback(ParametrizedAction<R> onResponse, ParametrizedAction<F> onFailure) {
        return new ActionCallback<R, F>() {
            @Override
            public void onResponse(R result) {
                onResponse.execute(result);
            }

            @Override
            public void onFailure(F failure) {
                onFailure.execute(failure);
            }
        };
    }
}
