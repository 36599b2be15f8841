/*
 * Retrofit endpoint for categories: the language argument is substituted into the file name,
 * giving a path relative to the base address.
 */
package com.cynelix.core.loaders.categories;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface CategoryService {
    @GET("lista-kategorie-{language}.html")
    Call<CategoriesResponse> getCategories(@Path("language") String language);
}
