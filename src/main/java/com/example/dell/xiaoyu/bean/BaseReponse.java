/*
 * Common base for the reply classes that extend it: an int return code and a message, both
 * settable. Subclasses add their own data field, and being Serializable here makes every subclass
 * serializable too.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class BaseReponse implements Serializable {
    private int retCode;
    private String message;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
