/*
 * Response holding a UfcInfo: a list of UfcInfoBean items and a cloudCount int.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class UfcListBean extends BaseReponse {
	private UfcInfo data;

	public UfcInfo getData() {
		return data;
	}
	public void setData(UfcInfo data) {
		this.data = data;
	}
	public static class UfcInfo{
		private List<UfcInfoBean> ufcInfo;

		public int getCloudCount() {
			return cloudCount;
		}

		public void setCloudCount(int cloudCount) {
			this.cloudCount = cloudCount;
		}

		/**
		 * Stored separately from the list; nothing here makes it equal the list's size.
		 */
		private int cloudCount;

		public List<UfcInfoBean> getList() {
			return ufcInfo;
		}

		public void setList(List<UfcInfoBean> ufcInfo) {
			this.ufcInfo = ufcInfo;
		}
	}
}
