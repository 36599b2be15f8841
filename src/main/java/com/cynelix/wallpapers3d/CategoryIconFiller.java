/*
 * Sets a category row's image to the icon address that ServerInstance gives for the category's id,
 * narrowed to int with intValue. The fragment reference is stored but fillView does not use it.
 */
package com.cynelix.wallpapers3d;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynelix.core.models.Category;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.fillers.BaseFiller;

class CategoryIconFiller extends BaseFiller<Category, SimpleDraweeView> {

    final CategoryFragment categoryFragment;

    CategoryIconFiller(CategoryFragment categoryFragment, SimpleDraweeView view) {
        super(view);
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void fillView(SimpleDraweeView view, Category category) {
        // A null category id throws NullPointerException at intValue.
        view.setImageURI(Uri.parse(ServerInstance.getInstance().getCategoryIconAddress(category.getId().intValue())));
    }
}
