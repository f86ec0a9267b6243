/*
 * Sends two packet parsers through one BluetoothLeDeviceA in a fixed order and reports their
 * combined progress. init must come after both parsers are loaded, because it sums their totals at
 * that point. Each beginSend2Data call starts the next stage, the GD parser first and the OTA
 * parser second, and later calls do nothing. index is 0 before, 1 during GD and 2 during OTA.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.util.Log;

public class GroupPacketParser {
    private OtaPacketParser mOtaPacketParser;
    private OtaPacketParser mGdPacketParser;
    private int totalSize = 0;
    private int index = 0;

    private BluetoothLeDeviceA bluetoothLeDeviceA;

    public GroupPacketParser(OtaPacketParser mOtaPacketParser, OtaPacketParser mGdPacketParser) {
        this.mOtaPacketParser = mOtaPacketParser;
        this.mGdPacketParser = mGdPacketParser;
    }

    public void init(BluetoothLeDeviceA bluetoothLeDeviceA) {
        this.bluetoothLeDeviceA = bluetoothLeDeviceA;
        totalSize = this.mOtaPacketParser.getTotal() + this.mGdPacketParser.getTotal();
        Log.v("totalSize",totalSize+"");
    }

    public void beginSend2Data() {
        if (index == 0) {
            index = 1;
            bluetoothLeDeviceA.sendPrepareCommand(mGdPacketParser);
            bluetoothLeDeviceA.sendCommand();
        } else if (index == 1) {
            index = 2;
            bluetoothLeDeviceA.sendPrepareCommand(mOtaPacketParser);
            bluetoothLeDeviceA.sendCommand();
        }
    }

    public int getIndex() {
        return index;
    }


    public int getCurrentProgress(int progress) {
        float v =  (progress / (float) 100);
        // The float copy shadows the field, so the divisions below are not integer division.
        float totalSize = this.totalSize;

        if(index == 1){
            return (int) Math.floor(v * ((mGdPacketParser.getTotal() / totalSize) * 100));
        }

        Log.v("123",""+(((mOtaPacketParser.getTotal() / totalSize) * 100)* v));
        Log.v("half",""+((mGdPacketParser.getTotal() / totalSize) * 100));
        // Stage 2 adds the full GD share: with GD total 2 and OTA total 8, progress 50 gives
        // floor(0.5 * 80) + floor(20) = 60, while stage 1 at 50 gives floor(0.5 * 20) = 10. index
        // 0 also lands here.
        return (int) Math.floor(v * (((mOtaPacketParser.getTotal() / totalSize) * 100))) + (int) Math.floor((((mGdPacketParser.getTotal() / totalSize) * 100)));
    }
}
