/*
 * Fetches the category list for one language. getDefinition wraps the private constructor in a
 * QueryDefinition, which is the only way to create instances from outside. getServiceCall passes
 * the String parameter straight into the language segment of the path.
 */
package com.cynelix.core.loaders.categories;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.QueryDefinition;

import retrofit2.Call;

public class CategoriesQuery extends WallpapersBaseQuery<String, CategoriesResponse, CategoryService> {
    
    private CategoriesQuery(ActionCallback<CategoriesResponse, NetworkFailure> callback) {
        super(CategoryService.class, callback);
    }

    public static QueryDefinition<String, CategoryService, CategoriesResponse> getDefinition() {
        return new QueryDefinition<>(CategoriesQuery::new);
    }
    
    @Override
    protected Call<CategoriesResponse> getServiceCall(CategoryService service, String language) {
        // The query parameter is the language code; for example, "en" requests
        // lista-kategorie-en.html relative to the base address.
        return service.getCategories(language);
    }
}
