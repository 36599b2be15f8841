// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network;

/**
 * Why a query failed: the transport error, or an HttpException for a non-2xx answer.
 */
public class NetworkFailure {

    private final Throwable throwable;

    public NetworkFailure(Throwable throwable) {
        this.throwable = throwable;
    }
}
