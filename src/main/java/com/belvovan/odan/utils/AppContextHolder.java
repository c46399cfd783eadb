/*
 * Holds a single context for code that has none of its own. get returns null until set has been
 * called once.
 */
package com.belvovan.odan.utils;

import android.content.Context;

public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void set(Context appContext) {
        // Stores the application context rather than the argument, so an activity passed in is not
        // kept alive.
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
