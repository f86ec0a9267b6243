package com.example.dell.xiaoyu.bean;

//分配给用户的云指纹，字段同UfcInfoBean
public class FingerPringCloud extends UfcInfoBean {
}
