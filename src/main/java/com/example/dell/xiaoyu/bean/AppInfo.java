/*
 * Carries a list of frequently used apps, where each nested App pairs an id string with a name and
 * exposes both through getters only.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//常用应用列表
public class AppInfo {
    private List<App> list;

    public List<App> getList() {
        return list;
    }

    public static class App {
        private String app_id;
        private String app_name;

        public String getApp_id() {
            return app_id;
        }

        public String getApp_name() {
            return app_name;
        }
    }
}
