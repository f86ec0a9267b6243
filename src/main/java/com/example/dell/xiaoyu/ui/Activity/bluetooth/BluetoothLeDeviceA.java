/*
 * Holds one shared BluetoothLeDeviceBase configured with fixed UUID strings: a main service with
 * two characteristics and a descriptor, plus separate OTA and GD32 service and characteristic
 * pairs. The constructor copies these constants into the inherited UUID fields. getInstance
 * creates the object lazily with double-checked locking, and clean drops the shared reference so
 * the next getInstance builds a fresh one.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

public class BluetoothLeDeviceA extends BluetoothLeDeviceBase {
    private static final String TAG="BluetoothLeDeviceA";
    public static String DEVICEA_UUID_SERVICE = "00001000-0000-1000-8000-00805f9b34fb";
    public static String DEVICEA_UUID_CHARACTERISTIC = "00001001-0000-1000-8000-00805f9b34fb";
    public static String DEVICEA_UUID_CHARACTERISTIC2 = "00001002-0000-1000-8000-00805f9b34fb";
    public static String DEVICEA_UUID_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    public static String DEVICEA_UUID_SERVICE_OTA="00010203-0405-0607-0809-0a0b0c0d1912";
    public static String DEVICEA_UUID_CHARACTERISTIC_OTA = "00010203-0405-0607-0809-0a0b0c0d2b12";

    public static String DEVICEA_UUID_SERVICE_GD32 = "00010203-0405-0607-0809-0a0b0c0d1910";
    public static String DEVICEA_UUID_CHARACTERISTIC_GD32 = "00010203-0405-0607-0809-0a0b0c0d2b11";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile BluetoothLeDeviceA mInstance;
    private BluetoothLeDeviceA(Context mContext) {
        super(mContext);
        // These assignments run after super(mContext) returns, so code in the base constructor
        // still sees the inherited UUID fields' earlier values.
        UUID_SERVICE=DEVICEA_UUID_SERVICE;
        UUID_CHARACTERISTIC=DEVICEA_UUID_CHARACTERISTIC;
        UUID_CHARACTERISTIC2=DEVICEA_UUID_CHARACTERISTIC2;
        UUID_DESCRIPTOR=DEVICEA_UUID_DESCRIPTOR;
        UUID_SERVICE_OTA=DEVICEA_UUID_SERVICE_OTA;
        UUID_CHARACTERISTIC_OTA=DEVICEA_UUID_CHARACTERISTIC_OTA;
        UUID_SERVICE_GD32=DEVICEA_UUID_SERVICE_GD32;
        UUID_CHARACTERISTIC_GD32=DEVICEA_UUID_CHARACTERISTIC_GD32;
    }
    public static BluetoothLeDeviceA getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (BluetoothLeDeviceA.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the long-lived singleton does not hold on
                    // to whichever Activity called first.
                    mInstance = new BluetoothLeDeviceA(mContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    public void clean(){
        if(mInstance!=null)
            mInstance=null;
    }

    @Override
    public void parseData(BluetoothGattCharacteristic characteristic) {
        Log.e(TAG, "BluetoothLeDeviceA-parseData: -------解析数据" );
    }
}
