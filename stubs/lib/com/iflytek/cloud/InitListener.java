// Stand-in for InitListener of the iFlytek speech SDK (com.iflytek.cloud): the engine's start-up
// result, 0 for success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
