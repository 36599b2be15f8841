/*
 * Animator that scrolls a view from its current horizontal offset to the offset showing the
 * image's right edge; alpha runs from 1 to 1, so opacity stays unchanged.
 */
package com.cynelix.wallpapers3d.preview;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class ScrollOutLeft extends BaseViewAnimator {
    private int screenWidth;
    private int scrollx;
    private int imageWidth;

    @Override
    public void prepare(View target) {
        // With imageWidth 1600 and screenWidth 1080 the end offset is 520.
        int maxScroll = imageWidth - screenWidth;

        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1, 1);
        ObjectAnimator translateX = ObjectAnimator.ofInt(target, "scrollX", scrollx, maxScroll);

        getAnimatorAgent().playTogether(alpha, translateX);
    }

    /**
     * Must be called before prepare, which reads these values.
     */
    public void setStartPoint(int scrollx, int screenWidth, int imageWidth) {
        this.scrollx = scrollx;
        this.screenWidth = screenWidth;
        this.imageWidth = imageWidth;
    }
}
