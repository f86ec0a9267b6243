/*
 * Carries a list of devices, each holding its own list of password entries, on top of whatever
 * BaseReponse declares. Every level is read through getters only.
 */
package com.example.dell.xiaoyu.bean;

import java.util.ArrayList;
import java.util.List;

public class PwdDownLoad extends BaseReponse {
	/**
	 * One device and the password entries tied to it.
	 */
	public static class DeviceList {
		private String device_name;
		private String device_code;

		public String getDevice_name() {
			return device_name;
		}

		public String getDevice_code() {
			return device_code;
		}

		public String getLogo() {
			return logo;
		}

		public List<PwdList> getPwdList() {
			return pwdList;
		}

		private String logo;
		/**
		 * Starts empty, so a new device returns an empty list, not null.
		 */
		private List<PwdList> pwdList = new ArrayList<PwdList>();
		
	}
	public static class PwdList {
		private String appName;
		/**
		 * appName and app_name are separate fields with separate getters; neither falls back to
		 * the other.
		 */
		private String app_name;
		private int type;
		private String password;
		private String account;
		private long id;
		private int app_id;
		private int enable;
		private int auto_lock_time;
		
		
		public int getAuto_lock_time() {
			return auto_lock_time;
		}

		private String device_code;
		public String getDevice_code() {
			return device_code;
		}
		
		public String getAppName() {
			return appName;
		}
		
		public int getType() {
			return type;
		}

		public String getApp_name() {
			return app_name;
		}

		public String getPc_title() {
			return pc_title;
		}

		public String getPassword() {
			return password;
		}

		public long getId() {
			return id;
		}

		private String pc_title;

		public int getApp_id() {
			return app_id;
		}

		public String getAccount() {
			return account;
		}
		public int getEnable() {
			return enable;
		}
	}
	
	/**
	 * Returned as is by getList, and starts empty rather than null.
	 */
	private List<DeviceList> deviceList = new ArrayList<DeviceList>();
	
	public List<DeviceList> getList() {
		return deviceList;
	}
	

}
