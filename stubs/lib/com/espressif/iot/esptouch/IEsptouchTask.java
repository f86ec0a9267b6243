// Stand-in for IEsptouchTask of EspTouch (com.espressif.iot.esptouch): one Wi-Fi provisioning run.
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /** Blocks until the run ends; the first result tells whether any device answered. */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
