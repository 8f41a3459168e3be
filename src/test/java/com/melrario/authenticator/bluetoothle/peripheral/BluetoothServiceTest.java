/*
 * Checks how the BLE peripheral service starts and binds. The boot receiver is called directly,
 * and the service it starts is created from that same intent. The binder from onBind is handed to
 * the view model's service connection and then disconnected.
 */
package com.melrario.authenticator.bluetoothle.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.ui2.BluetoothViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The BLE peripheral's service: started at boot, in the foreground, bound by the screens' view model. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    @Test
    public void bootStartsTheServiceInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called by hand with the boot action, and the service start is read back
        // from the application's started-service queue.
        new StartBluetoothServiceOnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothService.class.getName(), started.getComponent().getClassName());

        BluetoothService service = Robolectric.buildService(BluetoothService.class, started).create().get();
        // Only create() is run, so the foreground notification must already be posted during
        // onCreate.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void boundBinderReachesTheViewModelUntilDisconnected() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        BluetoothViewModel viewModel = new BluetoothViewModel(app);

        // The component name is null; the test checks only that the binder's service reaches the
        // view model.
        viewModel.getServiceConnection().onServiceConnected(null, service.onBind(new Intent()));
        assertSame(service, viewModel.getService().getService());

        viewModel.getServiceConnection().onServiceDisconnected(null);
        // Disconnecting must clear the view model's reference to null.
        assertNull(viewModel.getService());
    }
}
