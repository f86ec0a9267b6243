package com.example.dell.xiaoyu.bean;

//列表中的授权用户，调用方不读其字段
public class LockListDeviceEquipmentGrantor {
}
