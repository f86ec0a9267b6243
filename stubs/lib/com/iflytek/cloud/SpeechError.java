// Stand-in for SpeechError of the iFlytek speech SDK (com.iflytek.cloud): an error code with its text.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** No speech engine is installed on this device. */
    static final int NO_ENGINE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    static SpeechError noEngine() {
        return new SpeechError(NO_ENGINE, "没有可用的语音引擎");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
