// Stand-in for the ActiveAndroid ORM com.activeandroid (not served by any registry): only the one call the app makes.
package com.activeandroid;

import android.content.Context;

public class ActiveAndroid {

    /**
     * Does nothing here; ActiveAndroid's initialize sets up its database.
     */
    public static void initialize(Context context) {
    }
}
