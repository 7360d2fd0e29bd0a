/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant that code can reference.
 */
package com.bramerex.xchange;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.bramerex.xchange.permission.C2D_MESSAGE";
    }
}
