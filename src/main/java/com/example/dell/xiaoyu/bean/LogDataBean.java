/*
 * Operation log reply; the LogItem entries sit at getData().getData(), each with an add time and a
 * message.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//操作记录
public class LogDataBean extends BaseReponse {
    private LogData data;

    public LogData getData() {
        return data;
    }

    public static class LogData {
        private List<LogItem> data;

        public List<LogItem> getData() {
            return data;
        }
    }
}
