/*
 * Holds the app's C2D_MESSAGE permission name as a string constant that code can refer to.
 */
package com.classic.t20cricketscanner;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.classic.t20cricketscanner.permission.C2D_MESSAGE";
    }
}
