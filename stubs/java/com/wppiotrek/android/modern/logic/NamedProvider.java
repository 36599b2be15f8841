// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.modern.logic;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.KClass;

/** Gives each caller class its own request code. */
public class NamedProvider {
    private static final int FIRST_CODE = 1000;
    private final Map<KClass<?>, Integer> codes = new HashMap<>();

    public int getNextActionCode(KClass<?> callerClass) {
        Integer code = codes.get(callerClass);
        if (code == null) {
            code = FIRST_CODE + codes.size();
            codes.put(callerClass, code);
        }
        return code;
    }
}
