package com.qualatra.ora;

public final class Manifest {
    public static final class permission {
        /**
         * Full JPush message permission name, under the com.qualatra.ora prefix.
         */
        public static final String JPUSH_MESSAGE="com.qualatra.ora.permission.JPUSH_MESSAGE";
    }
}
