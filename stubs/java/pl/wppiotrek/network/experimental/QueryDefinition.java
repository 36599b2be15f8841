// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.experimental;

import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.creators.ParametrizedCreator;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.ServerQuery;

/**
 * Makes a new query, bound to the given callback, for each execution.
 */
public class QueryDefinition<P, S, R> {

    private final ParametrizedCreator<ServerQuery<P, R, S>, ActionCallback<R, NetworkFailure>> creator;

    public QueryDefinition(ParametrizedCreator<ServerQuery<P, R, S>, ActionCallback<R, NetworkFailure>> creator) {
        this.creator = creator;
    }

    public ServerQuery<P, R, S> createQuery(ActionCallback<R, NetworkFailure> callback) {
        return creator.create(callback);
    }
}
