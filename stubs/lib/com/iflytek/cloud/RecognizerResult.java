// Stand-in for RecognizerResult of the iFlytek speech SDK (com.iflytek.cloud): a recognition
// result as the engine's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
