/*
 * Response holding an UnSubscribe: a list of UnSubscribeInfoBean entries plus a device code and a
 * user group.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class UnSubscribeListBean extends BaseReponse {
	private UnSubscribe data;

	public UnSubscribe getData() {
		return data;
	}

	public void setData(UnSubscribe data) {
		this.data = data;
	}

	public static class UnSubscribe {
		/**
		 * Package-private; getList and setList read and write it, and it is null until set.
		 */
		List<UnSubscribeInfoBean> data;
		String deviceCode;
		/**
		 * A single int, reading 0 until set.
		 */
		int userGroup;

		public List<UnSubscribeInfoBean> getList() {
			return data;
		}

		public void setList(List<UnSubscribeInfoBean> data) {
			this.data = data;
		}

		public String getDeviceCode() {
			return deviceCode;
		}

		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}

		public int getUserGroup() {
			return userGroup;
		}

		public void setUserGroup(int userGroup) {
			this.userGroup = userGroup;
		}
	}
}
