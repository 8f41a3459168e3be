/*
 * Serves the phone's current battery charge as a GATT characteristic value on the given server.
 * Each read request takes a fresh snapshot of the battery broadcast, turns it into a percentage
 * and answers with that number as four float bytes. Writes and device connect or disconnect events
 * are accepted and ignored.
 */
package battery;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.melrario.authenticator.app.App;

import app.glide.AppLogger;

import app.bluetooth.gatt.GattConnection;

import java.nio.ByteBuffer;
import java.util.UUID;

import ble.gatt.ServerCharacteristic;

import app.ble.DefaultLocale;

public class BatteryLevelService extends ServerCharacteristic {
	/**
	 * Tag name for this service. Can be used to identify the source of logcat messages.
	 */
	static public final String TAG4 = BatteryLevelService.class.getSimpleName();

	/**
	 * Battery level characteristic UUID.
	 */
	static protected final UUID SERVICE_UUID = DefaultLocale.batteryLevel;

	public BatteryLevelService(BluetoothGattServer server) {
		super(SERVICE_UUID, 0x12, 1, server);
		setNotification(true, false);
	}

	/**
	 * Return battery level.
	 *
	 * @return battery level.
	 */
	private float getBatteryLevel() {
		IntentFilter batFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Passing a null receiver registers nothing and only returns the last sticky battery
		// broadcast, so there is nothing to unregister later.
		Intent batteryStatus = App.getInstance().registerReceiver(null, batFilter);

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Level is multiplied by 100 before the float division; level 45 on scale 50 gives 4500 /
		// 50.0 = 90.0.
		return (level * 100) / (float) scale;
	}

	@Override
	public void onReadRequest(GattConnection connection, int requestId, int offset) {
		AppLogger.debug(TAG4, String.format("Read request from '%s' characteristic.", "Battery Level"));
		// ByteBuffer writes big-endian by default, so the client receives the four IEEE 754 float
		// bytes in that order rather than a single percentage byte.
		byte[] value = ByteBuffer.allocate(4).putFloat(getBatteryLevel()).array();
		server.sendResponse(connection.getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
	}

	@Override
	public void onWriteRequest(GattConnection connection, int requestId, boolean preparedWrite, boolean responseNeeded,
			int offset, byte[] value) {
	}

	@Override
	public void onDeviceAdded(GattConnection connection) {
	}

	@Override
	public void onDeviceRemoved(GattConnection connection) {
	}

	@Override
	protected void defineDescriptors() {
		descriptors.add(createDescriptor(server, "Battery Level"));
	}
}
