// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.modern.logic;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Gives each caller class its own request code, the same one for the whole process. */
public class NamedProvider {
    private static final int FIRST_CODE = 1000;
    private static final Map<String, Integer> CODES = new HashMap<>();

    public int getNextActionCode(KClass<?> callerClass) {
        String name = JvmClassMappingKt.getJavaClass(callerClass).getName();
        synchronized (CODES) {
            Integer code = CODES.get(name);
            if (code == null) {
                code = FIRST_CODE + CODES.size();
                CODES.put(name, code);
            }
            return code;
        }
    }
}
