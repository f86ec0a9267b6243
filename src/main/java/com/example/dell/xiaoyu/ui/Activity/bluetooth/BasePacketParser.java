/*
 * Holds send state shared by packet parsers; index starts at -1 so getNextPacketIndex() yields 0
 * first, and clear() restores that starting state.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

/**
 * 数据包解析基类
 */
public class BasePacketParser {

    protected int index = -1;   //发送的数据包的索引
    protected int progress; //进度
    protected int total;    //总包数
    protected byte[] data;  //发送数据

    public void clear() {
        this.progress = 0;
        this.total = 0;
        this.index = -1;
        this.data = null;
    }

    /* 获取下一包的index */
    public int getNextPacketIndex() {
        return index + 1;
    }

}
