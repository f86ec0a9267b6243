/*
 * Pairs an integer id with a fingerprint name; FingerprintRoot carries one of these as its payload
 * and FingerprintData carries a list of them.
 */
package com.example.dell.xiaoyu.bean;

public class FingerprintCode {

    private int id;
    
    private String fingerprint_name;

    public void setFingerprint_name(String fingerprint_name) {
        this.fingerprint_name = fingerprint_name;
    }

    public String getFingerprint_name() {
        return fingerprint_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
