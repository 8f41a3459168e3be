/*
 * Mutable value object grouping the adapter state, address, name, server mode and client list.
 * Every field can be replaced through a setter after construction, so one instance can be updated
 * in place rather than rebuilt.
 */
package bluetooth2;

import app.bluetooth.BluetoothClient;
import app.bluetooth.BluetoothState;
import app.bluetooth.DeviceMode;

import java.util.List;

/**
 * Snapshot of the Bluetooth adapter state, server state and connected clients.
 */
public class BluetoothIntent {
    private BluetoothState bluetoothState;
    private String bluetoothAddress;
    private String bluetoothName;
    private DeviceMode serverState;
    /**
     * Held by reference as passed, so later changes the caller makes to the list show up here and
     * in toString.
     */
    private List<BluetoothClient> connectedClients;


    /**
     * No argument is checked, so any field may start out null; toString then prints null for it.
     */
    public BluetoothIntent(BluetoothState bluetoothState,
                           String bluetoothAddress,
                           String bluetoothName,
                           DeviceMode serverState,
                           List<BluetoothClient> connectedClients) {
        this.bluetoothState = bluetoothState;
        this.bluetoothAddress = bluetoothAddress;
        this.bluetoothName = bluetoothName;
        this.serverState = serverState;
        this.connectedClients = connectedClients;
    }

    public BluetoothState getBluetoothState() {
        return bluetoothState;
    }


    public DeviceMode getServerState() {
        return serverState;
    }


    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothState(BluetoothState bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public void setConnectedClients(List<BluetoothClient> connectedClients) {
        this.connectedClients = connectedClients;
    }

    public void setServerState(DeviceMode serverState) {
        this.serverState = serverState;
    }

    @Override
    public String toString() {
        // Address and name are wrapped in quotes, so empty values stay visible in the output; the
        // client list prints through its own toString.
        return "BluetoothIntent{" +
                "bluetoothState=" + bluetoothState +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", serverState=" + serverState +
                ", connectedClients=" + connectedClients +
                '}';
    }
}
