/*
 * Holds the name of the app's custom JPush message permission as a string constant.
 */
package com.example.dell.xiaoyu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.dell.xiaoyu.permission.JPUSH_MESSAGE";
    }
}
