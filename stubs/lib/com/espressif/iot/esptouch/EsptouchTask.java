// Stand-in for EsptouchTask of EspTouch (com.espressif.iot.esptouch): provisioning broadcasts the
// Wi-Fi credentials to a device listening on the local network; no device is reachable here, so
// every run ends at once with the one result "no device answered" (cancelled if interrupted).
package com.espressif.iot.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    private volatile boolean interrupted;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
    }

    /** How the credentials would be sent (broadcast or multicast); nothing is sent here. */
    @Override
    public void setPackageBroadcast(boolean broadcast) {
    }

    /** The listener hears of answering devices; none answer here. */
    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        final boolean cancelled = interrupted;
        return Collections.<IEsptouchResult>singletonList(new IEsptouchResult() {
            @Override
            public boolean isSuc() {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public String getBssid() {
                return null;
            }

            @Override
            public InetAddress getInetAddress() {
                return null;
            }
        });
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }
}
