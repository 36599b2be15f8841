package com.cynelix.wallpapers3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * ScrollingViewBehavior moves the scrolling view down with the app bar, which pushes its bottom
 * off screen. This behaviour pads the bottom by the same amount so content at the end stays
 * reachable.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The dependency is cached on the first call and is always cast to AppBarLayout.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);
        // Padding is set only when it differs, which avoids requesting a layout on every callback.
        boolean needToFixPadding = bottomPadding != child.getPaddingBottom();
        if (needToFixPadding) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding );
            child.requestLayout();
        }

        // Reports a change if either the position or the padding changed.
        return result || needToFixPadding;
    }

    /**
     * Example: with a scroll range of 168 and the top at 0, the padding is 168. When fully
     * collapsed the top is -168, so the padding is 0.
     */
    private int calculateBottomPadding(AppBarLayout dependency) {
        // here is the total scroll of the dependency - it should be equals to the actual height of the actionbar
        int scrollRange = dependency.getTotalScrollRange();
        // here is the current scroll, from 0 to scrollRange: 0 is at the start, scrollRange is at the end
        int currentScroll = dependency.getTop();
        // here is the difference between total and current: the space we need to add
        return scrollRange + currentScroll;
    }

}
