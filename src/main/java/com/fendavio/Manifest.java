package com.fendavio;

/**
 * Holds the permission name strings that this package declares in its manifest.
 */
public final class Manifest {
    public static final class permission {
        /**
         * corresponds to android:name of the &lt;permission&gt; in your
         * AndroidManifest.xml file.
         */
        public static final String C2D_MESSAGE="com.fendavio.permission.C2D_MESSAGE";
    }
}
