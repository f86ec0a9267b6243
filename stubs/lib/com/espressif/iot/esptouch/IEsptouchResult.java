// Stand-in for IEsptouchResult of EspTouch (com.espressif.iot.esptouch): the outcome for one device.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
