// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.ping;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures a server's round trip with one HTTP HEAD request.
 */
public class PingHelper {

    /** Ping of a server that cannot be reached. */
    private static final double UNREACHABLE = 10000.0;
    private static final int TIMEOUT_MS = 2000;

    public interface Logger {
        void log(String message);
    }

    /** The logger is accepted as callers pass it; the static ping writes no messages. */
    public PingHelper(Logger logger) {
    }

    /**
     * Milliseconds from sending a HEAD request to the host's answer (any status counts), or
     * UNREACHABLE when it does not answer within the timeouts. A host without a scheme gets http://.
     */
    public static Double getServerPing(String host) {
        String url = host.contains("://") ? host : "http://" + host;
        HttpURLConnection connection = null;
        try {
            long start = System.nanoTime();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("HEAD");
            connection.setUseCaches(false);
            connection.getResponseCode();
            return (System.nanoTime() - start) / 1_000_000.0;
        } catch (Exception e) {
            return UNREACHABLE;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
