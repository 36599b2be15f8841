// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.experimental.builder;

import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.QueryDefinition;

/**
 * Builds an action that runs a new query of the definition for each parameter and routes its
 * answer to onResult / onFailure (a route left unset, or skipped, drops the answer).
 */
public class OperationBuilderImpl<P, S, R> {

    private QueryDefinition<P, S, R> definition;
    private ParametrizedAction<R> onResult;
    private ParametrizedAction<NetworkFailure> onFailure;

    public OperationBuilderImpl() {
    }

    public OperationBuilderImpl<P, S, R> forQuery(QueryDefinition<P, S, R> definition) {
        this.definition = definition;
        return this;
    }

    /** The query alone: both answers are dropped. */
    public OperationBuilderImpl<P, S, R> justQuery(QueryDefinition<P, S, R> definition) {
        return forQuery(definition);
    }

    public OperationBuilderImpl<P, S, R> onResult(ParametrizedAction<R> onResult) {
        this.onResult = onResult;
        return this;
    }

    public OperationBuilderImpl<P, S, R> onFailure(ParametrizedAction<NetworkFailure> onFailure) {
        this.onFailure = onFailure;
        return this;
    }

    public OperationBuilderImpl<P, S, R> skipResponse() {
        this.onResult = null;
        return this;
    }

    /** No progress view is shown by these operations. */
    public OperationBuilderImpl<P, S, R> skipProgress() {
        return this;
    }

    public ParametrizedAction<P> build() {
        final QueryDefinition<P, S, R> definition = this.definition;
        final ParametrizedAction<R> onResult = this.onResult;
        final ParametrizedAction<NetworkFailure> onFailure = this.onFailure;
        final ActionCallback<R, NetworkFailure> callback = new ActionCallback<R, NetworkFailure>() {
            @Override
            public void onResponse(R result) {
                if (onResult != null) onResult.execute(result);
            }

            @Override
            public void onFailure(NetworkFailure failure) {
                if (onFailure != null) onFailure.execute(failure);
            }
        };
        return param -> definition.createQuery(callback).execute(param);
    }
}
