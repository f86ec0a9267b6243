/*
 * Splits a byte array into 180-byte packets using state inherited from BasePacketParser: data,
 * total, index, clear and getNextPacketIndex. set resets that state and stores the packet count.
 * getPacket cuts out one packet by position, and getNextPacket fetches the next one, then advances
 * index.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.util.Log;

import com.example.dell.xiaoyu.ui.other.HexUtil;

public class GDPacketParser extends BasePacketParser implements IPacketParser {
    @Override
    public void set(byte[] bytes) {
        this.clear();
        this.data = bytes;
        int length = this.data.length;

        // total counts 180-byte packets rounded up: 300 bytes gives 1 + 1 = 2.
        if (length % 180 == 0) {
            this.total = length / 180;
        } else {
            this.total = (int) Math.floor(length / 180 + 1);
        }
    }

    @Override
    public byte[] getNextPacket() {
        int i = this.getNextPacketIndex();
        byte[] bytes = this.getPacket(i);
        this.index = i;
        return bytes;
    }

    @Override
    public byte[] getPacket(int i) {
        int size = 180;

        int length = this.data.length;
        if (length > 180) {
            // Only the last packet is short: 400 bytes gives total 3, and i = 2 gets 400 - 360 =
            // 40 bytes.
            if (i + 1 == this.total) {
                size = this.data.length - i * 180;
            }
        } else {
            // An array of 180 bytes or fewer is one packet of its full length, so only i = 0 stays
            // in range.
            size = length;
        }
        byte[] buffer = new byte[size];
        for (int j = 0; j < buffer.length; j++){
            buffer[j] = (byte) 0xFF;
        }
        System.arraycopy(this.data, i * 180, buffer, 0, size);
        Log.d("Parser", "ota packet ---> index : " + i + " total : " + this.total + " content : " +
                HexUtil.bytesToHexString(buffer));
        return buffer;
    }


}
