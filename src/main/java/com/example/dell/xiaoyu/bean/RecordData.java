/*
 * Wraps the list of operation log entries found under the data part of a RecordRootBean response.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class RecordData {
    private List<RecordOperateLog> operateLog;

    public void setOperateLog(List<RecordOperateLog> operateLog) {
        this.operateLog = operateLog;
    }

    public List<RecordOperateLog> getOperateLog() {
        return operateLog;
    }
}
