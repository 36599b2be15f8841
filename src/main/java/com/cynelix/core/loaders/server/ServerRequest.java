/*
 * Captures the screen size and density that ServersQuery sends to the server. All three values are
 * fixed when the object is constructed.
 */
package com.cynelix.core.loaders.server;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.cynelix.core.statics.BaseAppContext;

public class ServerRequest {

    private int height;
    private int width;
    private int ppi;

    public ServerRequest(Activity activity) {
        Pair<Integer, Integer> pair = BaseAppContext.getDisplaySize();
        width = pair.first;
        height = pair.second;
        // Density times 160 gives dots per inch; for example, density 2.75 yields 440, and the
        // cast drops any fraction.
        ppi = (int) (activity.getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT);
    }

    public int getX() {
        return width;
    }

    public int getY() {
        return height;
    }

    public int getPPI() {
        return ppi;
    }
}
