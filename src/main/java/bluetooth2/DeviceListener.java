/*
 * Callback interface receiving server mode, client list, adapter address and name changes, each
 * through its own method.
 */
package bluetooth2;

import app.bluetooth.BluetoothClient;
import app.bluetooth.DeviceMode;

import java.util.List;

public interface DeviceListener {
    void onServerStateChanged(DeviceMode deviceMode);

    void onClientsChanged(List<BluetoothClient> connectedClients);

    void onAddressChanged(String address);

    void onNameChanged(String name);
}
