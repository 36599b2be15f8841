/*
 * Retrofit GET whose whole target URL is supplied at call time through @Url.
 */
package com.cynelix.core.loaders.serach;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SearchService {
    @GET
    Call<SearchResponse> getSearchHints(@Url String url);
}
