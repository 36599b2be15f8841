// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.setups.swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.setups.Setup;

/** Runs an action on the swipe-to-refresh gesture. */
public class OnSwipeToRefresh {
    public static Setup<SwipeRefreshLayout> onRefresh(Action action) {
        return view -> view.setOnRefreshListener(action::execute);
    }
}
