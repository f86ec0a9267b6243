/*
 * Search response that holds a SearchScenceList with two Scence lists, universal and company, each
 * null until set.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class SearchScenceListBean extends BaseReponse {
	private SearchScenceList data;

	public SearchScenceList getData() {
		return data;
	}
	public void setData(SearchScenceList data) {
		this.data = data;
	}

	/**
	 * Results come in two separate lists, and nothing here merges them or removes duplicates.
	 */
	public static class SearchScenceList {
		private List<Scence> universal;

		public List<Scence> getCompany() {
			return company;
		}

		public void setCompany(List<Scence> company) {
			this.company = company;
		}

		private List<Scence> company;

		public List<Scence> getUniversal() {
			return universal;
		}

		public void setUniversal(List<Scence> universal) {
			this.universal = universal;
		}


	}
}
