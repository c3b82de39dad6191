/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.elmezo.fakecall;

public final class Manifest {
    public static final class permission {
        public static final String broadcast = "com.elmezo.fakecall.flymob.sdk.broadcast";
        public static final String C2D_MESSAGE = "com.elmezo.fakecall.permission.C2D_MESSAGE";
    }
}
