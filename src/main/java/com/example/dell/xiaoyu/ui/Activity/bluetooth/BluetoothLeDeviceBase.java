/*
 * Abstract base for one Bluetooth LE peripheral link: it gets the adapter, scans, opens a GATT
 * connection and exchanges data through characteristics whose UUID strings subclasses fill in.
 * After a connect, the GATT callback discovers services, caches every characteristic in
 * servicesMap, then enables notifications on the main characteristic and afterwards the second
 * one, and signals readiness through onService. writeBuffer sends hex commands on the main
 * characteristic. When tempSecret is set, it encrypts them with AES128Util into a framed packet
 * carrying a random IV and a CRC.getCRC value, and arms a 10-second reply timeout that incoming
 * notifications cancel. The OTA helpers push packets from an OtaPacketParser to the OTA or GD32
 * characteristic, record the step in currentCmd and report progress. Results reach callers only
 * through listeners set beforehand, several of which are called without null checks.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.example.dell.xiaoyu.tools.AES128Util;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.BleDevceScanCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.CommandCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.GDCommandCB;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnConnectionErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDeviceConnectChangedListener;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnScanCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorWithCMDCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteSuccessCallback;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.HexUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class BluetoothLeDeviceBase {
	private final static String TAG = BluetoothLeDeviceBase.class.getSimpleName();
	public static final int OTA_PREPARE = 0XFF00;
	public static final int OTA_START = 0XFF01;
	public static final int OTA_END = 0XFF02;

	private static final int TAG_OTA_WRITE = 1;
	private static final int TAG_OTA_LAST = 3;
	private static final int TAG_OTA_READ = 2;
	private static final int TAG_OTA_PREPARE = 5;
	private static final int TAG_OTA_START = 7;
	private static final int TAG_OTA_END = 8;
	/**
	 * Receives OTA progress percentages from setOtaProgressChanged; it may stay null, since that
	 * call is guarded.
	 */
	private DeviceStateCallback mDeviceStateCallback;
	/**
	 * Holds the current OTA step as one of the TAG_OTA_* values; onCharacteristicRead passes it to
	 * commandCallback.
	 */
	private int currentCmd;
	private OtaPacketParser otaPacketParser;

	private Context context;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	BluetoothDevice device;
	private boolean mScanning;
	/**
	 * Hex-encoded key used for both encryption and decryption; while it is empty, commands go out
	 * unencrypted or not at all, and notifications are passed on raw.
	 */
	private String tempSecret = "";
	private BleDevceScanCallback bleDeviceScanCallback;
	private OnDeviceConnectChangedListener connectChangedListener;
	private OnReadCallback readCallback;
	private OnReadCallback readCallback2;
	private OnWriteSuccessCallback writeSuccessCallback;
	private CommandCallback commandCallback;
	private GDCommandCB gdCommandCB;
	private OnWriteErrorCallback errorCallback;
	private OnWriteErrorWithCMDCallback errorWithCMDCallback;
	private OnConnectionErrorCallback connectCallback;
	private OnDisConnectionCallback disConnectionListener;


	private BluetoothGattCharacteristic mBleGattCharacteristic;
	private BluetoothGattCharacteristic mBleGattCharacteristic2;
	private BluetoothGattCharacteristic mBleGattCharacteristic3;
	private BluetoothGattCharacteristic mBleGattCharacteristic4;

	/**
	 * Last command string that armed the command timeout in writeBuffer.
	 */
	private String currentCMD;
	/**
	 * Holds one of the three STATE_* values below; only this class changes it, and
	 * getmConnectionState exposes it.
	 */
	private int mConnectionState = STATE_DISCONNECTED;

	/**
	 * Service UUID string to a map of characteristic UUID string to characteristic, rebuilt in
	 * onServicesDiscovered. Keys come from UUID.toString, which is lowercase, so the protected
	 * UUID fields must be lowercase for lookups to match.
	 */
	private HashMap<String, Map<String, BluetoothGattCharacteristic>> servicesMap = new HashMap<String, Map<String, BluetoothGattCharacteristic>>();

	/**
	 * Subclasses assign these UUID strings; the GATT lookups, descriptor writes and notification
	 * routing all compare against them.
	 */
	protected String UUID_SERVICE = "";
	protected String UUID_CHARACTERISTIC = "";
	protected String UUID_CHARACTERISTIC2 = "";
	protected String UUID_DESCRIPTOR = "";
	protected String UUID_SERVICE_OTA = "";
	protected String UUID_CHARACTERISTIC_OTA = "";
	protected String UUID_SERVICE_GD32 = "";
	protected String UUID_CHARACTERISTIC_GD32 = "";
	/**
	 * Default scan length in milliseconds, also used when a caller passes a zero or negative
	 * duration.
	 */
	private static final int SCAN_TIME = 10000;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * created on a thread that has one; it runs scan stops and delayed writes.
	 */
	private Handler handler = new Handler();
	private BluetoothGattCharacteristic mNotifyCharacteristic1;


	/**
	 * Runs both timeouts on the main thread; removeCallbacksAndMessages(null) on it cancels the
	 * command timeout and the connection timeout together.
	 */
	private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted 10 seconds after a successful tracked write; it reports onWriteError unless a
	 * notification removes it first.
	 */
	private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
	/**
	 * Posted 15 seconds after each connect attempt and removed by any GATT_SUCCESS state change.
	 */
	private Runnable mConnectionTimeoutRunnable = new ConnectionTimeoutRunnable();

	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	private int retryNum = 0;

	/**
	 * Calls initialize at once, so the adapter is ready (or stays null) before any other call.
	 */
	public BluetoothLeDeviceBase(Context context) {
		this.context = context;
		initialize();
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public boolean requestConnectionPriority(int connectionState){
		if(mBluetoothGatt!=null){
			return mBluetoothGatt.requestConnectionPriority(connectionState);
		}
		return false;
	}

	/**
	 * Reuses the device stored by connect, so connect must have succeeded at least once; unlike
	 * connect, it uses the default transport and broadcasts "ble_connect" so listeners can see
	 * that a retry has started.
	 */
	public void reConnection() {
		mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
		mTimeoutHandler.postDelayed(mConnectionTimeoutRunnable, 1000 * 15);
		Log.d(TAG, " --------- Trying to create a new connection. --------- ");
		mConnectionState = STATE_CONNECTING;
		Intent intent = new Intent("ble_connect");
		context.sendBroadcast(intent);

	}

	/**
	 * On failure it only logs and leaves mBluetoothAdapter null, which makes connect return false
	 * and isEnable return false later.
	 */
	public void initialize() {
		// For API level 18 and above, get a reference to BluetoothAdapter
		// through
		// BluetoothManager.
		if (mBluetoothManager == null) {

			mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, " --------- Unable to initialize BluetoothManager. --------- ");

				return;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e(TAG, " --------- Unable to obtain a BluetoothAdapter. --------- ");
			return;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG, " --------- BluetoothAdapter not initialized or unspecified address. --------- ");
			return false;
		}

		device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, " --------- Device not found.  Unable to connect. --------- ");
			return false;
		}
		// We want to directly connect to the device, so we are setting the
		// autoConnect parameter to false.
		mBluetoothGatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
		mTimeoutHandler.postDelayed(mConnectionTimeoutRunnable, 1000 * 15);
		Log.d(TAG, " --------- Trying to create a new connection. --------- ");
		mConnectionState = STATE_CONNECTING;
		return true;
	}

	/**
	 * Disconnects an existing connection or cancel a pending connection. The
	 * disconnection result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 * callback.
	 *
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, " --------- BluetoothAdapter not initialized --------- ");
			return;
		}
		mBluetoothGatt.disconnect();
	}

	/**
	 * After using a given BLE device, the app must call this method to ensure
	 * resources are released properly.
	 */
	public void close() {
		// Nulling the reference makes later read, write and disconnect calls stop at their null
		// checks instead of using a closed GATT object.
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}

	/**
	 * Request a read on a given {@code BluetoothGattCharacteristic}. The read
	 * result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
	 * callback.
	 *
	 * @param characteristic
	 *            The characteristic to read from.
	 */
	public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, " --------- BluetoothAdapter not initialized --------- ");
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * Enables or disables notification on a give characteristic.
	 *
	 * @param characteristic
	 *            Characteristic to act on.
	 * @param enabled
	 *            If true, enable notification. False otherwise.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, " --------- BluetoothAdapter not initialized --------- ");
			return;
		}
		if (mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
			if (UUID_CHARACTERISTIC.equals(characteristic.getUuid().toString())) {
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(UUID_DESCRIPTOR));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				// Android GATT allows one outstanding operation at a time, so the second
				// characteristic is enabled only from onDescriptorWrite after this write
				// completes.
				mBluetoothGatt.writeDescriptor(descriptor);
				Log.d(TAG, " --------- Connect setCharacteristicNotification --------- " + characteristic.getUuid());
			}
			if (UUID_CHARACTERISTIC2.equals(characteristic.getUuid().toString())) {
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(UUID_DESCRIPTOR));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mBluetoothGatt.writeDescriptor(descriptor);
				Log.d(TAG, " --------- Connect setCharacteristicNotification --------- " + characteristic.getUuid());
			}
		}

	}

	/**
	 * Returns null rather than an empty list when there is no connection.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null)
			return null;
		return mBluetoothGatt.getServices();
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.v("onConnectionStateChange", newState + ":GATT_SUCCESS");
				mTimeoutHandler.removeCallbacksAndMessages(null);
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					if (connectChangedListener != null) {
						connectChangedListener.onConnected();
					}
					mConnectionState = STATE_CONNECTED;
					// Service discovery starts only after a successful connect;
					// onServicesDiscovered continues the setup chain.
					mBluetoothGatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

					if (connectChangedListener != null) {
						connectChangedListener.onDisconnected();
					}

					mConnectionState = STATE_DISCONNECTED;
					if (disConnectionListener != null) {
						disConnectionListener.onDisConnection();
					}
					// Closes the GATT handle passed in but leaves mBluetoothGatt set, so later
					// calls still reach the closed object until close() is called.
					gatt.close();


				}
			} else if (status == 22 ) {
					Log.v("onConnectionStateChange", status + ":GATT_FAILURE");
					mTimeoutHandler.removeCallbacksAndMessages(null);
					mConnectionState = STATE_DISCONNECTED;
					connectChangedListener.onFailure();
			}else if (status == 8) {
					Log.v("onConnectionStateChange", status + ":GATT_FAILURE");
					mTimeoutHandler.removeCallbacksAndMessages(null);
					mConnectionState = STATE_DISCONNECTED;
					gatt.close();
				if (Constant.isInMode){
					Log.v("","");
					Intent intent = new Intent("ble_connect");
					context.sendBroadcast(intent);


				}else {
					reConnection();
					connectChangedListener.onFailure();
				}
			}else {
				Log.v("onConnectionStateChange", status + ":GATT_FAILURE");
				mTimeoutHandler.removeCallbacksAndMessages(null);
				mConnectionState = STATE_DISCONNECTED;
				gatt.close();
				disconnect();
				Intent intent = new Intent("ble_connect_ok");
				context.sendBroadcast(intent);
				connectChangedListener.onFailure();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Each discovery replaces the per-service maps, so characteristics from an earlier
			// connection are overwritten by service UUID. The cached mBleGattCharacteristic fields
			// are not refreshed.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				List<BluetoothGattService> services = mBluetoothGatt.getServices();
				for (int i = 0; i < services.size(); i++) {
					Map<String, BluetoothGattCharacteristic> map = new HashMap<String, BluetoothGattCharacteristic>();
					String serviceUuid = services.get(i).getUuid().toString();
					List<BluetoothGattCharacteristic> gattCharacteristics = services.get(i).getCharacteristics();
					for (int j = 0; j < gattCharacteristics.size(); j++) {
						map.put(gattCharacteristics.get(j).getUuid().toString(), gattCharacteristics.get(j));
					}
					servicesMap.put(serviceUuid, map);
					Log.v("serviceUuid", "" + serviceUuid);
				}

				final BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(UUID_SERVICE,
						UUID_CHARACTERISTIC);
				// If the main characteristic is missing, setup stops here and onService is never
				// reported.
				if (characteristic == null) {
					return;
				}

				enableGattServicesNotification(characteristic);

			} else {
				Log.w(TAG, " --------- onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// On success the value is routed by characteristic UUID: one route reports code 11
			// with the hex value to gdCommandCB, another reports currentCmd to commandCallback;
			// failures are only logged.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.d(TAG, "onCharacteristicRead: status---=GATT_SUCCESS" + status);
				Log.d(TAG, "value =" + HexUtil.bytesToHexString(characteristic.getValue()));
				if (characteristic.getUuid().equals(UUID.fromString(""))) {
					gdCommandCB.onSuccess(11, HexUtil.bytesToHexString(characteristic.getValue()));
				} else if (characteristic.getUuid().equals(UUID.fromString(""))) {
					commandCallback.onSuccess(currentCmd);
				} else if (characteristic.getUuid().equals(UUID.fromString(""))) {

				}
			} else {
				Log.d(TAG, "onCharacteristicRead: status---=GATT_FAILURE" + status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			Log.d(TAG, "onCharacteristicChanged: -----------=");
			Log.d(TAG, "onCharacteristicChanged: 接收数据成功,value =" + HexUtil.bytesToHexString(characteristic.getValue()));
			// Encrypted frame layout read here: bytes 4 and 5 hold the ciphertext length parsed as
			// base 16, bytes 6 to 21 the IV, and the ciphertext starts at byte 22. For example,
			// 0x00 0x20 gives "0020", so 32 bytes are taken from offsets 22 to 53. The frame must
			// be at least 22 plus that length.
			if (characteristic.getUuid().equals(UUID.fromString(""))) {
				byte[] length = new byte[2];
				length[0] = characteristic.getValue()[4];
				length[1] = characteristic.getValue()[5];
				String mLength = HexUtil.bytesToHex(length);
				int i = Integer.parseInt(mLength, 16);
				byte[] content = new byte[i];
				for (int j = 0; j < i; j++) {
					content[j] = characteristic.getValue()[22 + j];
				}
				Log.v("DES-content:",HexUtil.bytesToHexString(content));
				byte[] iv = new byte[16];
				for (int j = 0; j < 16; j++) {
					iv[j] = characteristic.getValue()[6 + j];
				}
				Log.v("DES-iv:",HexUtil.bytesToHexString(iv));
				byte[] des = AES128Util.decrypt(content, HexUtil.hexStringToBytes(tempSecret), iv);
				Log.v("DES_BUFFER_RESULT", HexUtil.bytesToHexString(des));
				readCallback2.onReadSuccess(des);

			} else {
				if (characteristic.getValue() != null) {
					// Values whose hex starts with either listed prefix bypass decryption and go
					// to readCallback raw, even when a secret is set.
					if (HexUtil.bytesToHexString(characteristic.getValue()).startsWith("3131") ||
							HexUtil.bytesToHexString(characteristic.getValue()).startsWith("3132")) {
						readCallback.onReadSuccess(characteristic.getValue());
					} else if (!TextUtils.isEmpty(tempSecret)) {

						// A decrypted reply counts as the answer to the pending command, so both
						// timeouts are cancelled before the plaintext is passed on.
						mTimeoutHandler.removeCallbacksAndMessages(null);
						byte[] bytesTemp = getDecryptBytes(characteristic);
						readCallback.onReadSuccess(bytesTemp);
					} else {
						// Without a secret, only replies with these two prefixes cancel the
						// timeout; other raw values are passed on while the timeout keeps running.
						if (HexUtil.bytesToHexString(characteristic.getValue()).startsWith("0104") ||
								HexUtil.bytesToHexString(characteristic.getValue()).startsWith("0105")) {
							mTimeoutHandler.removeCallbacksAndMessages(null);
						}

						readCallback.onReadSuccess(characteristic.getValue());
					}
				}
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (characteristic.getUuid().equals(UUID.fromString(""))) {
					gdCommandCB.onSuccess(TAG_OTA_WRITE, null);
				} else if (characteristic.getUuid().equals(UUID.fromString(""))) {

				} else if (characteristic.getUuid().equals(UUID.fromString(""))) {
					Log.d(TAG, "发送指纹模板，写入成功");
					readCallback2.onReadSuccess(null);
				} else {
					Log.d(TAG, characteristic.getUuid() + "");
				}
				Log.d(TAG, "onCharacteristicWrite: -----------=GATT_SUCCESS");
			} else {
				// Any failed write status goes to errorCallback, which must be set beforehand.
				errorCallback.onWriteError();
				Log.d(TAG, "onCharacteristicWrite: -----------=GATT_FAILURE");
			}
		}


		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			super.onMtuChanged(gatt, mtu, status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.d(TAG, "call onMtuChanged" + mtu);
				// A successful MTU change restarts service discovery, which rebuilds servicesMap
				// and repeats the notification setup.
				mBluetoothGatt.discoverServices();
			}
			Log.d(TAG, "");
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorWrite(gatt, descriptor, status);
			Log.d(TAG, "onDescriptorWrite: 设置成功" + descriptor.getCharacteristic().getUuid());
			// The descriptor callback drives the setup chain: after the main characteristic's
			// descriptor, the second characteristic is enabled; after any other descriptor,
			// onService tells the listener the link is ready.
			if (descriptor.getCharacteristic().getUuid().equals(UUID.fromString(UUID_CHARACTERISTIC))) {
				enableGattServicesNotification(getBluetoothGattCharacteristic(UUID_SERVICE, UUID_CHARACTERISTIC2));
			} else {
				connectChangedListener.onService();
			}

		}
	};

	/**
	 * Fires only when a tracked write got no cancelling notification within 10 seconds;
	 * errorCallback must be set.
	 */
	private final class CommandTimeoutRunnable implements Runnable {
		@Override
		public void run() {
			errorCallback.onWriteError();
		}
	}

	/**
	 * Marks the link disconnected without closing the GATT handle; the timeout callback is
	 * optional.
	 */
	private final class ConnectionTimeoutRunnable implements Runnable {
		@Override
		public void run() {
			mConnectionState = STATE_DISCONNECTED;
			if (connectCallback != null) {
				connectCallback.onTimeOut();
			}
		}
	}

	public boolean isEnable() {
		if (mBluetoothAdapter != null) {
			return mBluetoothAdapter.isEnabled();
		}
		return false;
	}

	/**
	 * Returns true when it asked the adapter to turn on and false when it was already on. The
	 * request completes asynchronously, and the result of enable() is not checked.
	 */
	public boolean open() {
		if (!isEnable()) {
			mBluetoothAdapter.enable();
			return true;
		}
		return false;
	}

	/**
	 * 扫描蓝牙设备(默认十秒)
	 *
	 * @param enable
	 *            true 开始扫描，false 停止
	 */
	public void scanBleDevice(boolean enable, OnScanCallback bleCallBack) {
		scanBleDevice(SCAN_TIME, enable, bleCallBack, null);
	}

	public void scanBleDevice(boolean enable, OnScanCallback bleCallBack, UUID[] uuid) {
		scanBleDevice(SCAN_TIME, enable, bleCallBack, uuid);
	}

	/**
	 *
	 * @param scanTimeMills
	 *            扫描时长
	 * @param enable
	 *            true 开始扫描，false 停止
	 */
	public void scanBleDevice(final int scanTimeMills, boolean enable, final OnScanCallback scanCallback, UUID[] uuid) {
		if (!isEnable()) {
			mBluetoothAdapter.enable();
			Log.e(TAG, "Bluetooth is not open!");
		}
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		if (bleDeviceScanCallback == null) {
			bleDeviceScanCallback = new BleDevceScanCallback(scanCallback);
		}

		if (enable) {
			// A second start while scanning returns without calling onBegin or posting another
			// stop.
			if (mScanning)
				return;

			scanCallback.onBegin();
			// Stops scanning after a pre-defined scan period.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					mBluetoothAdapter.stopLeScan(bleDeviceScanCallback);
					bleDeviceScanCallback = null;
					scanCallback.onFinish();
				}
			}, scanTimeMills <= 0 ? SCAN_TIME : scanTimeMills);

			mScanning = true;

			// With a UUID array only devices advertising those services are reported; null scans
			// for all devices.
			if (uuid != null)
				mBluetoothAdapter.startLeScan(uuid, bleDeviceScanCallback);
			else
				mBluetoothAdapter.startLeScan(bleDeviceScanCallback);
		} else {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(bleDeviceScanCallback);
			bleDeviceScanCallback = null;
		}
	}

	public void stopScan() {
		mScanning = false;
		mBluetoothAdapter.stopLeScan(bleDeviceScanCallback);
		bleDeviceScanCallback = null;
	}

	public void writeBuffer(byte[] value, OnWriteCallback writeCallback) {
		writeBuffer(HexUtil.bytesToHexString(value), writeCallback);
	}

	/**
	 * Failure codes passed to onFailed: 1 when Bluetooth is off, 2 when the main characteristic is
	 * not found (for example before service discovery), and 3 when the platform rejects the write.
	 */
	public void writeBuffer(final String value, final OnWriteCallback writeCallback) {
		if (!isEnable()) {
			if (writeCallback != null) {
				writeCallback.onFailed(1);
			}
			Log.e(TAG, "FAILED_BLUETOOTH_DISABLE");
			return;
		}

		if (mBleGattCharacteristic == null) {
			mBleGattCharacteristic = getBluetoothGattCharacteristic(UUID_SERVICE, UUID_CHARACTERISTIC);
		}
		if (mBleGattCharacteristic == null) {
			if (writeCallback != null)
				writeCallback.onFailed(2);
			Log.e(TAG, "FAILED_INVALID_CHARACTER");
			return;
		}

		try {

			// Values with these prefixes are sent as plain hex bytes. Others are encrypted only
			// when tempSecret is set; otherwise the characteristic keeps whatever value it already
			// held.
			if (value.startsWith("0104")
					|| value.startsWith("0105")
					|| value.startsWith("")
					|| value.startsWith("0100")) {

				mBleGattCharacteristic.setValue(HexUtil.hexStringToBytes(value));

			} else {
				if (!TextUtils.isEmpty(tempSecret)) {
					byte[] tempBytes = getEncryptBytes(value);

					mBleGattCharacteristic.setValue(tempBytes);
				}
			}
			mBleGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);


			// The write runs 90 ms later on handler, so onSuccess and onFailed arrive after this
			// method returns, and mBluetoothGatt must still be open at that point.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean success = mBluetoothGatt.writeCharacteristic(mBleGattCharacteristic);
					if (success) {
						// A successful write, unless excluded by prefix, records currentCMD and
						// arms the 10-second command timeout that a matching notification cancels.
						if (!value.startsWith("0100") && !value.startsWith("")) {
							currentCMD = value;
							mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);

						}
						if (writeCallback != null) {
							writeCallback.onSuccess();
						}
					} else {
						if (writeCallback != null)
							writeCallback.onFailed(3);
					}
					Log.e(TAG, "send:" + success + "data：" + value);
				}
			}, 90);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the encrypted frame: bytes 0 to 3 are a fixed header, byte 4 is zero, byte 5 the
	 * ciphertext length, bytes 6 to 21 a fresh random IV, then the ciphertext, then two CRC bytes.
	 * Example: 16 bytes of ciphertext give a 38-byte body and a 40-byte result with the CRC at
	 * indexes 38 and 39.
	 */
	private byte[] getEncryptBytes(String value) {
		byte[] tmpbyte = HexUtil.hexStringToBytes(tempSecret);
		byte[] ivb = randomIv();
		byte[] des = AES128Util.encrypt(HexUtil.hexStringToBytes(value), tmpbyte, ivb);
		Log.v("AES", HexUtil.bytesToHexString(des));
		byte[] aesByte = new byte[22 + des.length];

		aesByte[0] = 0x23;
		aesByte[1] = 0x23;
		aesByte[2] = 0x00;
		aesByte[3] = 0x10;
		aesByte[4] = 0x00;
		aesByte[5] = (byte) des.length;

		for (int i = 0; i < 16; i++) {
			aesByte[6 + i] = ivb[i];
		}

		for (int i = 0; i < des.length; i++) {
			aesByte[22 + i] = des[i];
		}

		// The checksum covers the header, IV and ciphertext; it is computed before the two
		// trailing bytes exist.
		String crc = CRC.getCRC(HexUtil.bytesToHexString(aesByte));

		byte[] result = new byte[24 + des.length];
		for (int i = 0; i < aesByte.length; i++) {
			result[i] = aesByte[i];
		}
		byte[] tcrc = HexUtil.hexStringToBytes(crc);

		result[24+des.length-2] = tcrc[0];
		result[24+des.length-1] = tcrc[1];
		Log.v("result", HexUtil.bytesToHexString(result));
		return result;
	}

	/**
	 * Reverses getEncryptBytes with the same layout: the length comes from bytes 4 and 5, the IV
	 * from bytes 6 to 21 and the ciphertext from byte 22 on. The trailing CRC is not checked here.
	 */
	private byte[] getDecryptBytes(BluetoothGattCharacteristic characteristic) {
		byte[] length = new byte[2];
		length[0] = characteristic.getValue()[4];
		length[1] = characteristic.getValue()[5];
		String mLength = HexUtil.bytesToHex(length);
		int i = Integer.parseInt(mLength, 16);
		byte[] content = new byte[i];
		for (int j = 0; j < i; j++) {
			content[j] = characteristic.getValue()[22 + j];
		}
		byte[] iv = new byte[16];
		for (int j = 0; j < 16; j++) {
			iv[j] = characteristic.getValue()[6 + j];
		}

		byte[] des = AES128Util.decrypt(content, HexUtil.hexStringToBytes(tempSecret), iv);
		Log.v("DES", HexUtil.bytesToHexString(des));


		return des;
	}

	/**
	 * Looks up and caches the second characteristic; the read result arrives in
	 * onCharacteristicRead.
	 */
	public void readBuffer2() {
		if (mBleGattCharacteristic2 == null) {
			mBleGattCharacteristic2 = getBluetoothGattCharacteristic(UUID_SERVICE, UUID_CHARACTERISTIC2);
		}
		readCharacteristic(mBleGattCharacteristic2);
	}

	/**
	 * Needs services to have been discovered, since the cached characteristic and mBluetoothGatt
	 * are used without null checks.
	 */
	public void writeBuffer2(String value) {
		if (mBleGattCharacteristic2 == null) {
			mBleGattCharacteristic2 = getBluetoothGattCharacteristic(UUID_SERVICE, UUID_CHARACTERISTIC2);
		}
		mBleGattCharacteristic2.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		mBleGattCharacteristic2.setValue(HexUtil.hexStringToBytes(value));
		mBluetoothGatt.writeCharacteristic(mBleGattCharacteristic2);
		Log.e(TAG, "writeBuffer2：" + value);
	}

	/**
	 * Writes raw bytes, with no encryption or framing, to the OTA characteristic; the OTA senders
	 * below all go through it.
	 */
	public void writeBuffer3(byte[] b) {
		if (mBleGattCharacteristic3 == null) {
			mBleGattCharacteristic3 = getBluetoothGattCharacteristic(UUID_SERVICE_OTA, UUID_CHARACTERISTIC_OTA);
		}
		mBleGattCharacteristic3.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		mBleGattCharacteristic3.setValue(b);
		mBluetoothGatt.writeCharacteristic(mBleGattCharacteristic3);
		Log.e(TAG, "writeBuffer3：" + HexUtil.bytesToHexString(b));
	}

	public void readBuffer3() {
		if (mBleGattCharacteristic3 == null) {
			mBleGattCharacteristic3 = getBluetoothGattCharacteristic(UUID_SERVICE_OTA, UUID_CHARACTERISTIC_OTA);
		}
		readCharacteristic(mBleGattCharacteristic3);
	}
	/**
	 * Throws IllegalArgumentException when Bluetooth is off, instead of returning null. It returns
	 * null when there is no connection, the service was not discovered or the characteristic is
	 * absent. The parameters shadow the fields of the same names.
	 */
	private BluetoothGattCharacteristic getBluetoothGattCharacteristic(String UUID_SERVICE, String UUID_CHARACTERISTIC) {
		if (!isEnable()) {
			throw new IllegalArgumentException(
					" Bluetooth is no enable please call BluetoothAdapter.enable()");
		}
		if (mBluetoothGatt == null) {
			Log.e(TAG, "mBluetoothGatt is null");
			return null;
		}

		BluetoothGattCharacteristic characteristic = null;

		Map<String, BluetoothGattCharacteristic> characteristicMap = servicesMap.get(UUID_SERVICE);

		if (characteristicMap == null) {
			Log.e(TAG, "Not found the serviceUUID!");
			return null;
		}

		for (Map.Entry<String, BluetoothGattCharacteristic> entry : characteristicMap.entrySet()) {
			Log.v("entry", "" + entry.getKey());

			if (UUID_CHARACTERISTIC.equals(entry.getKey())) {
				characteristic = entry.getValue();
				break;
			}
		}

		return characteristic;
	}

	private void enableGattServicesNotification(BluetoothGattCharacteristic gattCharacteristic) {
		if (gattCharacteristic == null) {
			return;
		}
		setNotify(gattCharacteristic);
	}

	/**
	 * Stores the characteristic as the current notify target and enables its notifications through
	 * setCharacteristicNotification.
	 */
	private void setNotify(BluetoothGattCharacteristic cha) {
		int charaProp = cha.getProperties();
		if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mNotifyCharacteristic1 = cha;
			setCharacteristicNotification(
					cha, true);
		}


	}

	/**
	 * Returns a fresh adapter, or null when the device lacks the LE feature or has no adapter; it
	 * does not touch mBluetoothAdapter.
	 */
	public BluetoothAdapter isDeviceSupport() {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return null;
		}
		// Initializes a Bluetooth adapter. For API level 18 and above, get a reference to
		// BluetoothAdapter through BluetoothManager.
		final BluetoothManager bluetoothManager =
				(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (bluetoothAdapter == null) {
			return null;
		}
		return bluetoothAdapter;
	}

	public void setConnectChangedListener(OnDeviceConnectChangedListener connectChangedListener) {
		this.connectChangedListener = connectChangedListener;
	}

	public void setDisConnectListener(OnDisConnectionCallback disConnectionListener) {
		this.disConnectionListener = disConnectionListener;
	}

	public void setOnReadListener(OnReadCallback readCallback) {
		this.readCallback = readCallback;
	}

	public void setOnReadListener2(OnReadCallback readCallback) {
		this.readCallback2 = readCallback;
	}

	public void setOnCommandCallback(CommandCallback commandCallback) {
		this.commandCallback = commandCallback;
	}

	public void setOnCommandCallback2(GDCommandCB gdCommandCB) {
		this.gdCommandCB = gdCommandCB;
	}

	public void setOnWriteErrorListener(OnWriteErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	public void setOnWriteErrorCMDListener(OnWriteErrorWithCMDCallback errorCallback) {
		this.errorWithCMDCallback = errorCallback;
	}

	public void setOnConnectionErrorListener(OnConnectionErrorCallback errorCallback) {
		this.connectCallback = errorCallback;
	}

	public void setWriteSuccessCallback(OnWriteSuccessCallback writeSuccessCallback) {
		this.writeSuccessCallback = writeSuccessCallback;
	}

	/**
	 * Expects a hex string; an empty string switches both the send and receive paths to plaintext
	 * handling.
	 */
	public void setTempSecret(String s) {
		tempSecret = s;
	}

	public int getmConnectionState() {
		return mConnectionState;
	}

	/**
	 * Creates a new 16-byte IV from SecureRandom for every encrypted frame.
	 */
	private byte[] randomIv() {
		byte[] iv = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(iv);
		return iv;
	}

	public abstract void parseData(BluetoothGattCharacteristic gattCharacteristic);

	/**
	 * cmd must be hex with an even length of at most 36 characters, because each pair fills one of
	 * 18 slots. Slots 16 and 17 are then forced to zero, so only the first 16 bytes matter. For
	 * example, a 32-character key fills slots 0 to 15.
	 */
	public void verifySecret(String cmd) {

		int[] password = new int[18];
		int k = 0;
		for (int i = 0; i < cmd.length(); i += 2) {
			String s = cmd.substring(i, i + 2);
			int da = Integer.parseInt(s, 16);
			password[k] = da;
			k++;
		}
		password[16] = 0;
		password[17] = 0;
		CMDUtils cmdUtils = new CMDUtils(1, 5, 16, password);
		Log.v("CMDUtils", cmdUtils.getResultData());
		// The built command goes through writeBuffer, so it is encrypted when a secret is set and
		// can arm the command timeout; its outcome is only logged.
		writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
			@Override
			public void onSuccess() {
				Log.e(TAG, "write data success");
			}

			@Override
			public void onFailed(int state) {
				Log.e(TAG, "write data fail" + state);
			}
		});
	}

	public void setDeviceStateCallback(DeviceStateCallback deviceStateCallback) {
		this.mDeviceStateCallback = deviceStateCallback;

	}

	/**
	 * Stores the parser that later OTA calls depend on; it must be called before
	 * sendNextOtaPacketCommand, validateOta or sendOtaEndCommand.
	 */
	public void sendOTAPrepareCommand(OtaPacketParser mpBinParser) {
		this.otaPacketParser = mpBinParser;
		currentCmd = TAG_OTA_PREPARE;
		writeBuffer3(new byte[]{});

	}

	public void sendOtaStartCommand() {  //开始升级
		currentCmd = TAG_OTA_START;
		writeBuffer3(new byte[]{});
	}

	/**
	 * Does nothing once the parser has no packets left. The last packet is tagged TAG_OTA_LAST so
	 * the read callback can tell the final write apart.
	 */
	public void sendNextOtaPacketCommand() {
		if (otaPacketParser.hasNextPacket()) {
			byte[] temp = otaPacketParser.getNextPacket();

			if (otaPacketParser.isLast()) {
				currentCmd = TAG_OTA_LAST;
			} else {
				currentCmd = TAG_OTA_WRITE;
			}
			setOtaProgressChanged();

			writeBuffer3(temp);
		}
	}

	/**
	 * Reports only when the parser says the progress value changed, which limits callbacks to
	 * progress steps.
	 */
	private void setOtaProgressChanged() {
		if (otaPacketParser.invalidateProgress()) {
			Log.v(TAG, otaPacketParser.getProgress() + "%");
			if (mDeviceStateCallback != null) {

				mDeviceStateCallback.onOtaProgressUpdate(otaPacketParser.getProgress());
			}
		}
	}

	public interface DeviceStateCallback {

		void onOtaProgressUpdate(int progress);

	}

	/**
	 * Requests a read-back after every 128 bytes, treating each packet index as 16 bytes. For
	 * example, index 8 gives 128 and triggers a read, while index 12 gives 192 and does not. Index
	 * 0 never triggers one.
	 */
	public boolean validateOta() {
		int readByte = otaPacketParser.getNextPacketIndex() * 16;
		Log.i(TAG, "ota onCommandSampled byte length : " + readByte);

		if (readByte > 0 && readByte % 128 == 0) {
			Log.i(TAG, "onCommandSampled ota read packet " + otaPacketParser.getNextPacketIndex());
			currentCmd = TAG_OTA_READ;

			readBuffer3();

			return true;
		}
		return false;
	}

	/**
	 * Packs the parser index into bytes 2 and 3, low byte first, and its bitwise complement into
	 * bytes 4 and 5. For example, index 0x0102 gives 0x02 0x01 0xFD 0xFE. The array and its crc16
	 * are then passed to fillCrc before sending.
	 */
	public void sendOtaEndCommand() {
		currentCmd = TAG_OTA_END;

		int crcValue = otaPacketParser.getIndex();
		byte[] temp = new byte[8];
		temp[0] = (byte) 0x02;
		temp[1] = (byte) 0xFF;
		temp[2] = (byte) (crcValue & 0x00FF);
		temp[3] = (byte) ((crcValue >> 8) & 0x00FF);
		temp[4] = (byte) (~crcValue & 0x00FF);
		temp[5] = (byte) ((~crcValue >> 8) & 0x00FF);

		int crc16 = otaPacketParser.crc16(temp);

		otaPacketParser.fillCrc(temp, crc16);
		writeBuffer3(temp);

	}



	/**
	 * Same packet loop as sendNextOtaPacketCommand, but it targets the GD32 characteristic and
	 * leaves currentCmd unchanged.
	 */
	public void sendCommand() {
		if (otaPacketParser.hasNextPacket()) {
			byte[] temp = otaPacketParser.getNextPacket();

			setOtaProgressChanged();

			writeBuffer4(temp);
		}
	}

	/**
	 * Only stores the parser; it must precede sendCommand, which dereferences it.
	 */
	public void sendPrepareCommand(OtaPacketParser mpBinParser) {
		this.otaPacketParser = mpBinParser;
	}

	/**
	 * Writes raw bytes to the GD32 characteristic and logs the platform's accept flag without
	 * reporting it to the caller.
	 */
	public void writeBuffer4(byte[] value) {
		if (mBleGattCharacteristic4 == null) {
			mBleGattCharacteristic4 = getBluetoothGattCharacteristic(UUID_SERVICE_GD32, UUID_CHARACTERISTIC_GD32);
		}
		mBleGattCharacteristic4.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

		mBleGattCharacteristic4.setValue(value);
		boolean success = mBluetoothGatt.writeCharacteristic(mBleGattCharacteristic4);
		Log.e(TAG, "send:" + success + "writeBuffer4：" + HexUtil.bytesToHexString(value));
	}

	/**
	 * The read result for the GD32 characteristic arrives in onCharacteristicRead.
	 */
	public void readBuffer4() {
		if (mBleGattCharacteristic4 == null) {
			mBleGattCharacteristic4 = getBluetoothGattCharacteristic(UUID_SERVICE_GD32, UUID_CHARACTERISTIC_GD32);
		}
		readCharacteristic(mBleGattCharacteristic4);
	}


}
