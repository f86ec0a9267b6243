/*
 * Extends BaseReponse to carry a list of AppPwd records, each a read-only set of per-app fields
 * such as name, account, password, auto-lock time, type and status.
 */
package com.example.dell.xiaoyu.bean;

import java.util.ArrayList;
import java.util.List;

public class AppPwdBean extends BaseReponse {

   /**
    * Starts empty and has no setter, so a reader gets an empty list rather than null when nothing
    * was filled in.
    */
   List<AppPwd> list = new ArrayList<>();

   public List<AppPwd> getList(){
       return list;
   }

   /**
    * Static nested, so instances need no outer AppPwdBean; with only getters, its fields are set
    * by serialization or reflection.
    */
   public static class AppPwd{
       private int status;
       private int auto_lock_time;
       private String app_name;
       private String password;
       private String device_code;
       private int id;
       private String app_id;
       private String android_jump;
       private String account;
       private int type;
       private String pc_title;

       public int getStatus() {
           return status;
       }

       public int getAuto_lock_time() {
           return auto_lock_time;
       }

       public String getApp_name() {
           return app_name;
       }


       public String getPassword() {
           return password;
       }

       public String getDevice_code() {
           return device_code;
       }
       public int getId() {
           return id;
       }

       public String getApp_id() {
           return app_id;
       }

       public String getAndroid_jump() {
           return android_jump;
       }

       public String getAccount() {
           return account;
       }

       public int getType() {
           return type;
       }

       /**
        * The field pc_title is exposed under the camel-case name getPcTitle, unlike the snake-case
        * getters beside it.
        */
       public String getPcTitle() {
           return pc_title;
       }
   }


}
