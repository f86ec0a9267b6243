/*
 * Wraps a message-list response as a message, an int retCode and an MSGData payload; retCode reads
 * 0 and data null until set.
 */
package com.example.dell.xiaoyu.bean;

public class MSGRoot {
	private String message;
	private int retCode;
	private MSGData data;
	public void setMessage(String message) {
	    this.message = message;
	}
	public String getMessage() {
	    return message;
	}
	public void setRetCode(int retCode) {
	    this.retCode = retCode;
	}
	public int getRetCode() {
	    return retCode;
	}
	public void setData(MSGData data) {
	    this.data = data;
	}
	public MSGData getData() {
	    return data;
	}
}
