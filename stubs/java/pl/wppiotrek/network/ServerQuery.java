// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network;

import android.os.Handler;
import android.os.Looper;

import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One Retrofit call per execute: the body or a NetworkFailure is delivered on the main thread.
 * The same instance may be executed again.
 */
public abstract class ServerQuery<P, R, S> implements ParametrizedAction<P> {

    private final Retrofit retrofit;
    private final Class<S> service;
    private final ActionCallback<R, NetworkFailure> callback;

    public ServerQuery(Retrofit retrofit, Class<S> service, ActionCallback<R, NetworkFailure> callback) {
        this.retrofit = retrofit;
        this.service = service;
        this.callback = callback;
    }

    protected abstract Call<R> getServiceCall(S service, P param);

    @Override
    public void execute(P param) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        getServiceCall(retrofit.create(service), param).enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                if (response.isSuccessful()) {
                    final R body = response.body();
                    mainHandler.post(() -> callback.onResponse(body));
                } else {
                    final NetworkFailure failure = new NetworkFailure(new HttpException(response));
                    mainHandler.post(() -> callback.onFailure(failure));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                final NetworkFailure failure = new NetworkFailure(t);
                mainHandler.post(() -> callback.onFailure(failure));
            }
        });
    }
}
