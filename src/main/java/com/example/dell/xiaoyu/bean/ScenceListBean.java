/*
 * Response holding the scene lists: a ScenceInfo with one list of family places and one of company
 * places, both of Scence items.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ScenceListBean extends BaseReponse {
	private ScenceInfo data;

	public ScenceInfo getData() {
		return data;
	}
	public void setData(ScenceInfo data) {
		this.data = data;
	}
	/**
	 * Both lists are null until set; nothing here creates them.
	 */
	public static class ScenceInfo {
		private List<Scence> familyInfo;
		private List<Scence> companyInfo;

		public List<Scence> getFamilyInfo() {
			return familyInfo;
		}
		public void setFamilyInfo(List<Scence> familyInfo) {
			this.familyInfo = familyInfo;
		}

		public List<Scence> getCompanyInfo() {
			return companyInfo;
		}

		public void setCompanyInfo(List<Scence> companyInfo) {
			this.companyInfo = companyInfo;
		}
	}
}
