/*
 * Contract for splitting a byte array into packets fetched in order or by position.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

public interface IPacketParser {

    void set(byte[] file);

    byte[] getNextPacket();

    byte[] getPacket(int index);
}
