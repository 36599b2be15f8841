/*
 * Fetches search hints from a full URL held by ServerInstance rather than from a path on the base
 * address. The [JEZYK] placeholder in that URL is replaced with the lowercase app language. If
 * reading the address or building the call throws, an empty URL string is used instead.
 */
package com.cynelix.core.loaders.serach;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.QueryDefinition;

import retrofit2.Call;

public class SearchQuery extends WallpapersBaseQuery<SearchRequest, SearchResponse, SearchService> {
    
    private SearchQuery(ActionCallback<SearchResponse, NetworkFailure> callback) {
        super(SearchService.class, callback);
    }

    public static QueryDefinition<SearchRequest, SearchService, SearchResponse> getDefinition() {
        return new QueryDefinition<>(SearchQuery::new);
    }
    
    @Override
    protected Call<SearchResponse> getServiceCall(SearchService service, SearchRequest request) {
        // Lowercasing happens before substitution, so a language of "EN" is inserted as "en"
        // wherever [JEZYK] appears. A null language throws here, outside the try.
        String language = BaseAppContext.getLanguage().toLowerCase();
        try {
            return service.getSearchHints(ServerInstance.getInstance()
                    .getSearchHintAddress().replace("[JEZYK]", language));
        } catch (Exception e) {
            // Reached only for exceptions thrown while reading the hint address, replacing the
            // placeholder or building the call.
            return service.getSearchHints("");
        }
    }
}
