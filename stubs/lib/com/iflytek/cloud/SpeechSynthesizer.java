// Stand-in for SpeechSynthesizer of the iFlytek speech SDK (com.iflytek.cloud): synthesis needs the
// vendor's engine and cloud, which aren't here, so start-up and every text report that no engine
// is available, through the listeners on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.NO_ENGINE);
                }
            });
        }
        return synthesizer;
    }

    /** No engine reads the parameters. */
    public void setParameter(String key, String value) {
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(SpeechError.noEngine());
                }
            });
        }
        return SpeechError.NO_ENGINE;
    }

    public void stopSpeaking() {
    }

    public void destroy() {
    }
}
