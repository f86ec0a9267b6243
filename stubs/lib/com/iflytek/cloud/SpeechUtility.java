// Stand-in for SpeechUtility of the iFlytek speech SDK (com.iflytek.cloud): there is no speech
// engine here to register the app id with.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static void createUtility(Context context, String params) {
    }
}
