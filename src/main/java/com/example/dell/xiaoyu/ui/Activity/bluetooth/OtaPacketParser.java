/*
 * Splits a byte array into 180-byte packets, hands them out in order, and builds the 16-byte check
 * packet and the progress value that go with the transfer. set, and the identical set2, reset all
 * state and store the packet count. getNextPacket then fetches packet index + 1 and advances
 * index, and hasNextPacket, isLast, getCheckPacket and invalidateProgress all read that same
 * cursor. GroupPacketParser reads getTotal to weight this parser's share of the overall progress.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.util.Log;

import com.example.dell.xiaoyu.ui.other.HexUtil;

public class OtaPacketParser implements IPacketParser {
    private byte[] data;
    private int total = 0;
    /**
     * -1 means no packet has been fetched yet, so the first getNextPacket returns packet 0.
     */
    private int index = -1;
    private int progress;

    @Override
    public void set(byte[] bytes) {
        this.clear();
        this.data = bytes;
        int length = this.data.length;

        // Rounds up in 180-byte units: 400 bytes gives 2 + 1 = 3.
        if(length % 180 == 0){
            this.total = length / 180;
        } else {
            this.total = (int) Math.floor(length / 180 + 1);
        }
    }

    public void set2(byte[] bytes) {
        this.clear();
        this.data = bytes;
        int length = this.data.length;

        if(length % 180 == 0){
            this.total = length / 180;
        } else {
            this.total = (int) Math.floor(length / 180 + 1);
        }
    }

    public void clear() {
        this.progress = 0;
        this.total = 0;
        this.index = -1;
        // After clear, data is null, so getPacket and getFirmwareVersion throw until set is called
        // again.
        this.data = null;
    }

    public byte[] getFirmwareVersion() {
        // Returns bytes 2 to 5 of the data; arrays shorter than 6 bytes give null.
        if (this.data.length < 6) {
            return null;
        }
        byte[] dst = new byte[4];
        System.arraycopy(this.data, 2, dst, 0, 4);
        return dst;
    }

    public boolean hasNextPacket(){
        // With total 3, index 1 gives true because packet 2 remains, and index 2 gives false;
        // total 0 always gives false.
        return (this.total > 0) && (this.index + 1 < this.total);
    }

    public boolean isLast() {
        // True right after the last packet is fetched; with total 0 it is already true before any
        // fetch.
        return this.index + 1 == this.total;
    }

    public int getNextPacketIndex() {
        return this.index + 1;
    }

    @Override
    public byte[] getNextPacket() {
        int i = this.getNextPacketIndex();
        byte[] bytes = this.getPacket(i);
        this.index = i;
        return bytes;
    }

    public byte[] getNextPacket2() {
        int i = this.getNextPacketIndex();
        byte[] bytes = this.getPacket2(i);
        this.index = i;
        return bytes;
    }

    @Override
    public byte[] getPacket(int i) {
        int size = 180;

        int length = this.data.length;
        if (length > 180) {
            // The last packet takes the remainder: 400 bytes gives total 3, and i = 2 gets 40
            // bytes.
            if (i + 1 == this.total) {
                size = this.data.length - i * 180;
            }
        } else {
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

    public byte[] getPacket2(int i) {
        int size = 180;

        int length = this.data.length;
        if (length > 180) {
            if (i + 1 == this.total) {
                size = this.data.length - i * 180;
            }
        } else {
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

    public byte[] getCheckPacket() {
        byte[] buffer = new byte[16];
        for (int i = 0; i < buffer.length; i++){
            buffer[i] = (byte) 0xFF;
        }
        // The next packet index goes little-endian into bytes 0 and 1: index 258 gives 0x02, 0x01.
        fillIndex(buffer, this.getNextPacketIndex());
        // The CRC covers bytes 0 to 13 and is written to bytes 14 and 15, low byte first.
        int crc = crc16(buffer);
        fillCrc(buffer, crc);
        return buffer;
    }

    public void fillIndex(byte[] buffer, int index) {
        int ix = 0;
        buffer[ix] = (byte) (index & 0xFF);
        buffer[ix + 1] = (byte) ((index >> 8) & 0xFF);
    }

    public void fillCrc(byte[] buffer, int crc) {
        int ix = buffer.length - 2;
        buffer[ix] = (byte) (crc & 0xFF);
        buffer[ix + 1] = (byte) ((crc >> 8) & 0xFF);
    }

    // Reflected CRC-16 (polynomial 0xA001, init 0xFFFF) over all bytes except the trailing two CRC bytes
    public int crc16(byte[] buffer) {
        int length = buffer.length - 2;
        // Picks 0 or 0xA001 by the low bit of crc XOR b, a bit-at-a-time form of the reflected
        // CRC. Sign extension of negative bytes does not matter, since only the low 8 bits of b
        // are shifted in.
        short[] CRC_TABLE = {0, (short)0xA001};
        int crc = 0xFFFF;
        int b;
        for (int i = 0; i < length; i++) {
            b = buffer[i];
            for (int j = 0; j < 8; j++) {
                crc = (crc >> 1) ^ (CRC_TABLE[(crc ^ b) & 1] & 0xFFFF);
                b >>= 1;
            }
        }
        return crc;
    }

    public boolean invalidateProgress() {
        Log.d("progress:", "invalidate progress: " + (float) this.getNextPacketIndex() + " -- " + (float) this.total);
        // Counts fetched packets: after packet 2 of 10 is fetched, next index 3 gives 30.
        float i = this.getNextPacketIndex() / (float)this.total;
        this.progress = (int) Math.floor(i * 100);

        return true;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal(){
        return total;
    }



}
