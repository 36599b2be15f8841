/*
 * Loads the server configuration over the network, then chooses a best server in the background.
 * On success the config goes into the ServerInstance singleton and responseCallback fires at once
 * with null, so the caller continues before any server is chosen. Three seconds later
 * BestServerAction pings the servers and stores the selected address in the same singleton. On
 * failure a long toast with the connection error text is shown, and responseCallback is not
 * called.
 */
package com.cynelix.wallpapers3d.actions;

import android.app.Activity;
import android.os.Handler;

import com.cynelix.core.loaders.server.ServerRequest;
import com.cynelix.core.loaders.server.ServersLoader;
import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.models.AddressesConfig;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.android.logic.actions.ToastAction;
import com.wppiotrek.android.logic.eventbus.SafeLifecycleBus;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.callbacks.CallbackWrappers;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.fillers.ViewFiller;

import pl.wppiotrek.network.NetworkFailure;

public class ServerConfigAction implements Action {
    private final Activity activity;
    private final ViewFiller<Boolean> filler;
    private final ResponseCallback<Void> responseCallback;
    private SafeLifecycleBus safeLifecycleBus;

    public ServerConfigAction(Activity activity,
                              ViewFiller<Boolean> filler,
                              ResponseCallback<Void> responseCallback,
                              SafeLifecycleBus safeLifecycleBus) {
        this.activity = activity;
        this.filler = filler;
        this.responseCallback = responseCallback;
        this.safeLifecycleBus = safeLifecycleBus;
    }

    @Override
    public void execute() {
        // A new instance is created on each execute, which fits its AsyncTask allowing only one
        // run: the single delayed call below.
        BestServerAction bestServerAction = new BestServerAction(config -> ServerInstance.getInstance().setServerAddress(config));

        ParametrizedAction<ServersResponse> action = config -> {
            ServerInstance.getInstance().setServerConfig(config);
            responseCallback.onResponse(null);
            // A Handler built without a Looper uses the current thread's looper, so the thread
            // that delivers the success result must have one.
            new Handler().postDelayed(
                    () -> bestServerAction.execute(config),
                    3000
            );
        };

        ParametrizedAction<NetworkFailure> failure = e -> new ToastAction(activity, safeLifecycleBus).execute(
                new ToastAction.ToastParam(
                        activity.getString(R.string.connection_error_message),
                        ToastAction.ToastDuration.LONG
                )
        );
        ActionCallback<ServersResponse, NetworkFailure> callback = CallbackWrappers.wrapCallback(action, failure);

        new ServersLoader(callback).load(null, new ServerRequest(activity));
    }


}
