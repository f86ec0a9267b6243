// Stand-in for IEsptouchListener of EspTouch (com.espressif.iot.esptouch): told of each device
// that answers.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
