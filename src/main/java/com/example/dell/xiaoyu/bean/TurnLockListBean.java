/*
 * Response holding three lists of UnSubscribeInfoBean items inside TurnLock: downFingerData,
 * updateFingerPermissionData and removeFingerData. Each list is null until set.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class TurnLockListBean extends BaseReponse {
	private TurnLock data;

	public TurnLock getData() {
		return data;
	}

	public void setData(TurnLock data) {
		this.data = data;
	}

	public static class TurnLock {
		/**
		 * Package-private, as are the other two lists, so classes in this package can read them
		 * directly.
		 */
		List<UnSubscribeInfoBean> downFingerData;

		/**
		 * getList and setList work on downFingerData, despite their generic names.
		 */
		public List<UnSubscribeInfoBean> getList() {
			return downFingerData;
		}

		public void setList(List<UnSubscribeInfoBean> downFingerData) {
			this.downFingerData = downFingerData;
		}

		public List<UnSubscribeInfoBean> getUpdateFingerPermissionData() {
			return updateFingerPermissionData;
		}

		public void setUpdateFingerPermissionData(List<UnSubscribeInfoBean> updateFingerPermissionData) {
			this.updateFingerPermissionData = updateFingerPermissionData;
		}

		public List<UnSubscribeInfoBean> getRemoveFingerData() {
			return removeFingerData;
		}

		public void setRemoveFingerData(List<UnSubscribeInfoBean> removeFingerData) {
			this.removeFingerData = removeFingerData;
		}

		List<UnSubscribeInfoBean> updateFingerPermissionData;
		List<UnSubscribeInfoBean> removeFingerData;
	}
}
