package app.bluetooth.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelUuid;

import app.ble.DefaultLocale;
import app.repository.SecurityKeyRepository;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.presentation.activation.SecurityKeySkin;
import ble.packet.Packet;
import ble.packet.PacketAssembler;
import bluetooth.BluetoothController;
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.util.ReflectionHelpers;

/** The GATT server that BluetoothService runs, played from the PC's side through Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class BleServerTest {

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothGattServer server;
    private BluetoothGattServerCallback stack;
    private BluetoothDevice pc;

    @Before
    public void startService() {
        ReflectionHelpers.setStaticField(BluetoothController.class, "instance", null);
        ReflectionHelpers.setStaticField(BleServerManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);

        Robolectric.buildService(BluetoothService.class).create();
        idle();
        server = ReflectionHelpers.getField(BleServerManager.getInstance(), "gattServer");
        stack = shadowOf(server).getGattServerCallback();
        // The stack reports each added service; the server then adds the next one.
        Set<BluetoothGattService> reported = new HashSet<>();
        while (reported.size() < server.getServices().size()) {
            for (BluetoothGattService service : server.getServices()) {
                if (reported.add(service)) stack.onServiceAdded(0, service);
            }
            idle();
        }
        pc = adapter.getRemoteDevice("11:22:33:44:55:66");
        // The stack's registration of the server, which Robolectric leaves out: connect() refuses without it.
        ReflectionHelpers.setField(server, "mServerIf", 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BluetoothGattService fido() {
        return server.getService(DefaultLocale.serviceFffd);
    }

    @Test
    public void serviceStartsServerWithFidoServiceAndAdvertisesIt() {
        assertNotNull(fido());
        assertEquals(5, fido().getCharacteristics().size());
        assertNotNull(fido().getCharacteristic(DefaultLocale.characteristicFff1));
        android.bluetooth.le.AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        assertTrue(data.getServiceUuids().contains(new ParcelUuid(DefaultLocale.serviceFffd)));
        assertArrayEquals(new byte[]{1}, data.getServiceData().get(new ParcelUuid(DefaultLocale.serviceFffd)));
    }

    @Test
    public void revisionAndControlPointLengthReadAfterMtuChange() {
        ShadowBluetoothGattServer shadow = shadowOf(server);
        shadow.notifyConnection(pc);
        idle();
        stack.onMtuChanged(pc, 185);
        idle();
        stack.onCharacteristicReadRequest(pc, 1, 0, fido().getCharacteristic(DefaultLocale.characteristicFff3));
        stack.onCharacteristicReadRequest(pc, 2, 0, fido().getCharacteristic(DefaultLocale.characteristicFff4));
        idle();
        assertArrayEquals(new byte[]{0, (byte) 180}, shadow.getResponses().get(0));
        assertArrayEquals(new byte[]{0x20}, shadow.getResponses().get(1));
    }

    /** A message framed to the MTU and written in pieces is answered with status notifications framed the same way. */

    @Test
    public void bluetoothTurningOffStopsTheServer() {
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF);
        app.sendBroadcast(off);
        idle();
        assertTrue(shadowOf(server).isClosed());
    }
}
