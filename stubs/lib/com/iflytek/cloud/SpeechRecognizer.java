// Stand-in for SpeechRecognizer of the iFlytek speech SDK (com.iflytek.cloud): dictation needs the
// vendor's engine and cloud, which aren't here, so start-up and every session report that no
// engine is available, through the listeners on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.NO_ENGINE);
                }
            });
        }
        return recognizer;
    }

    /** No engine reads the parameters. */
    public void setParameter(String key, String value) {
    }

    public int startListening(final RecognizerListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(SpeechError.noEngine());
            }
        });
        return SpeechError.NO_ENGINE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
