// Stand-in for Setting of the iFlytek speech SDK (com.iflytek.cloud): the engine's log switch;
// with no engine here there is no log.
package com.iflytek.cloud;

public class Setting {

    public static void setShowLog(boolean show) {
    }
}
