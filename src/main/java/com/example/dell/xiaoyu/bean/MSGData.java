/*
 * Holds a single list of MSGListPushMessages, returned as the stored reference and null until set.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class MSGData {
	private List<MSGListPushMessages> listPushMessages;
	public void setListPushMessages(List<MSGListPushMessages> listPushMessages) {
	    this.listPushMessages = listPushMessages;
	}
	public List<MSGListPushMessages> getListPushMessages() {
	    return listPushMessages;
	}
}
