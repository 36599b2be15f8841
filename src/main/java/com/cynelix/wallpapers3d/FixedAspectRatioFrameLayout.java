package com.cynelix.wallpapers3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lays out at a fixed height-to-width ratio of 1.77, using the smaller of the offered width and
 * height as the width.
 */
public class FixedAspectRatioFrameLayout extends RelativeLayout {

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (originalWidth > originalHeight) {
            originalWidth = originalHeight;
        }


        // Height is derived from the clamped width, e.g. 600 px wide gives 1062 px tall. The
        // measured height can exceed the height spec; the children are measured within that size.
        int calculatedHeight = (int) (originalWidth * 1.77f);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(originalWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY));
    }
}
