// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network;

/**
 * Base of the Gson response models.
 */
public class BaseNetworkResponse {

    public BaseNetworkResponse() {
    }
}
