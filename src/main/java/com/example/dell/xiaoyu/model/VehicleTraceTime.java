/*
 * Immutable pair of start and end Calendar values. The constructor keeps the given references, so
 * later changes to those Calendar objects show through the getters.
 */
package com.example.dell.xiaoyu.model;

import java.util.Calendar;

/**
 * 选中的起止时间。
 */
public class VehicleTraceTime {
    private final Calendar startTime;
    private final Calendar endTime;

    public VehicleTraceTime(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
