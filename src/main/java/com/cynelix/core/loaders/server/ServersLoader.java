package com.cynelix.core.loaders.server;

import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.loaders.ping.PingLoader;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.loaders.Loader;

import pl.wppiotrek.network.NetworkFailure;

/**
 * Loads the server configuration and applies its ad settings once a response arrives.
 */
public class ServersLoader implements Loader<ServersResponse, ServerRequest> {
    private ActionCallback<ServersResponse, NetworkFailure> callback;
    private final PingLoader pingLoader;

    public ServersLoader(ActionCallback<ServersResponse, NetworkFailure> callback) {
        this.callback = callback;
        pingLoader = new PingLoader();
    }

    @Override
    public void load(ResponseCallback<ServersResponse> callback, ServerRequest param) {
        new ServersQuery(new ActionCallback<ServersResponse, NetworkFailure>() {
            @Override
            public void onFailure(NetworkFailure failure) {
                ServersLoader.this.callback.onFailure(failure);
            }

            @Override
            public void onResponse(ServersResponse result) {
                ServersLoader.this.callback.onResponse(result);
                if (callback != null) callback.onResponse(result);
                // The constructor callback and the one passed to load run before the ad providers
                // are updated with the new pattern and break.
                AppComponentKt.getAppComponent().getAdsPatternProvider().changePattern(result.getReklama_full_opcja_pokaz());
                // Throws NumberFormatException if the break value is missing or not an integer,
                // after the callbacks have already run.
                AppComponentKt.getAppComponent().getAdsTimeProvider().changeDefaultBreak(Integer.parseInt(result.getReklama_full_opcja_przerwa_sekund()));
            }
        }).execute(param);
    }

}
