// Stand-in for JPushInterface of the JPush SDK (cn.jpush.android.api): there is no push service
// here, so initialising, and setting, reading or deleting the alias reach no server and do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void getAlias(Context context, int sequence) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
