/*
 * Gson model for the category list, mapping the JSON "items" array onto the categories field.
 */
package com.cynelix.core.loaders.categories;

import com.cynelix.core.models.Category;
import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse extends BaseResponse {
    
    @SerializedName("items")
    public List<Category> categories;
}
