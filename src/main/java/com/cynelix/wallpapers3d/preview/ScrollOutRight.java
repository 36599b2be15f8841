/*
 * Animator that scrolls a view horizontally from the offset given to setStartPoint back to 0, its
 * left edge; alpha stays at 1 throughout.
 */
package com.cynelix.wallpapers3d.preview;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class ScrollOutRight extends BaseViewAnimator {
    private int scrollx;

    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1),
                ObjectAnimator.ofInt(target, "scrollX", scrollx, 0));
    }

    public void setStartPoint(int scrollx) {
        this.scrollx = scrollx;
    }
}
