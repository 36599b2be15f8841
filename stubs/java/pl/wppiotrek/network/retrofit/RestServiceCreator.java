// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.retrofit;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds a Retrofit for a base address with the given converter.
 */
public class RestServiceCreator {

    private final String baseUrl;
    private Converter.Factory converter;

    private RestServiceCreator(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static RestServiceCreator create(String baseUrl) {
        return new RestServiceCreator(baseUrl);
    }

    public RestServiceCreator setConverter(Converter.Factory converter) {
        this.converter = converter;
        return this;
    }

    public Retrofit build() {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(converter).build();
    }
}
