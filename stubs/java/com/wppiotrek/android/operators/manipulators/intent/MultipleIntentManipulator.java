// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.manipulators.intent;

/** Applies several manipulators in order. */
public class MultipleIntentManipulator {
    public static IntentManipulator manipulate(IntentManipulator... manipulators) {
        return intent -> {
            for (IntentManipulator manipulator : manipulators) manipulator.manipulate(intent);
        };
    }
}
