/*
 * Callbacks for when a category is chosen or no categories load.
 */
package com.cynelix.wallpapers3d;

import com.cynelix.core.models.Category;

public interface NavigationCallbacks {
    void onCategoryItemSelected(Category category);

    void onNoCategoriesLoaded();

}
