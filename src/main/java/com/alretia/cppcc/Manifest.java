/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.alretia.cppcc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.alretia.cppcc.permission.JPUSH_MESSAGE";
    }
}
