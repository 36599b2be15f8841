package com.cynelix.wallpapers3d.controls;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a small gap on every side of each grid item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    /**
     * Raw pixels, not dp, so the gap shrinks on dense screens. Neighbouring items end up 8 px
     * apart.
     */
    private static final int MARGIN = 4;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(MARGIN, MARGIN, MARGIN, MARGIN);
    }
}
