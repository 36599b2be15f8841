/*
 * Requests an array of exit entries from the server. The caller supplies only the count; the
 * device UUID and the language are read from BaseAppContext when the call is built.
 */
package com.cynelix.core.loaders.exit;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.QueryDefinition;

import retrofit2.Call;

public class ExitQuery extends WallpapersBaseQuery<Integer, ExitResponse[], ExitService> {
    
    
    public ExitQuery(ActionCallback<ExitResponse[], NetworkFailure> callback) {
        super(ExitService.class, callback);
    }
    
    public static QueryDefinition<Integer, ExitService, ExitResponse[]> getDefinition() {
        return new QueryDefinition<>(ExitQuery::new);
    }
    
    @Override
    protected Call<ExitResponse[]> getServiceCall(ExitService service, Integer count) {
        // A null count would throw on unboxing into the service's int parameter, and the context
        // values are fetched each time this method runs.
        return service.getExit(BaseAppContext.getDeviceUuid(), count, BaseAppContext.getLanguage());
    }
}
