/*
 * A second lazily created BluetoothLeDeviceBase singleton, built the same way as
 * BluetoothLeDeviceA but setting only the service, characteristic and descriptor UUIDs. Its
 * service and characteristic strings are the ones BluetoothLeDeviceA uses for OTA. The inherited
 * fields it does not set keep whatever the base class gives them, and parseData only logs.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

public class BluetoothLeDeviceB extends BluetoothLeDeviceBase {
    private static final String TAG="BluetoothLeDeviceB";
    public static String DEVICEA_UUID_SERVICE = "00010203-0405-0607-0809-0a0b0c0d1912";
    public static String DEVICEA_UUID_CHARACTERISTIC = "00010203-0405-0607-0809-0a0b0c0d2b12";
    public static String DEVICEA_UUID_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";


    private static volatile BluetoothLeDeviceB mInstance;
    private BluetoothLeDeviceB(Context mContext) {
        super(mContext);
        UUID_SERVICE=DEVICEA_UUID_SERVICE;
        UUID_CHARACTERISTIC=DEVICEA_UUID_CHARACTERISTIC;
        UUID_DESCRIPTOR=DEVICEA_UUID_DESCRIPTOR;
    }
    public static BluetoothLeDeviceB getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (BluetoothLeDeviceB.class) {
                if (mInstance == null) {
                    // Stores the application context rather than the caller's, since the instance
                    // outlives any one screen.
                    mInstance = new BluetoothLeDeviceB(mContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    @Override
    public void parseData(BluetoothGattCharacteristic characteristic) {
        Log.e(TAG, "BluetoothLeDeviceA-parseData: -------解析数据" );
    }
}
