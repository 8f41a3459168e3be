/*
 * Base state for one remote Bluetooth client: address, name, connection state, subscription and
 * tapped flags, and a frame volume limit that starts at 512. Subclasses react to subscription
 * changes through onSubscriptionChanged. updateSubscription is the single path that stores the
 * subscribed flag, and clearing it also clears tapped.
 */
package app.bluetooth;

import app.bluetooth.gatt.Disconnectable;
import app.util.ObjectMatcher;
import ble.gatt.ServerService;

public abstract class BluetoothClient implements Disconnectable {

    /**
     * The arguments are ordered (address, client): the second one is cast to BluetoothClient, so
     * passing them the other way round throws ClassCastException.
     */
    public static final ObjectMatcher ADDRESS_MATCHER = new ObjectMatcher() { // from class: app.bluetooth.BluetoothClient.1
        @Override
        public boolean matches(Object obj, Object obj2) {
            return ((BluetoothClient) obj2).getBluetoothAddress().equals(obj);
        }
    };
    protected String bluetoothAddress;
    protected String bluetoothName;
    protected ConnectionState clientState;
    protected boolean subscribed;
    protected boolean tapped;
    protected int maxFrameVolume;

    public BluetoothClient(String address, String bluetoothName){
        this.bluetoothAddress = address;
        this.bluetoothName = bluetoothName;
        // A new client starts disconnected and unsubscribed; tapped keeps its default of false.
        this.clientState = ConnectionState.STATE_DISCONNECTED;
        this.subscribed = false;
        this.maxFrameVolume = 512;
    }

    protected abstract void onSubscriptionChanged(boolean subscribed,  ServerService serverService);

    public void updateSubscription(boolean subscribed,  ServerService serverService) {
        // The flag is stored before the hook runs, so the subclass sees the new value through
        // isSubscribed; tapped is cleared only after the hook, so isTapped still reports the old
        // value during an unsubscribe callback.
        this.subscribed = subscribed;
        onSubscriptionChanged(subscribed, serverService);
        if (!subscribed) {
            tapped = false;
        }
    }

     public String getBluetoothAddress() {
        return bluetoothAddress;
    }

     public ConnectionState getClientState() {
        return clientState;
    }

    public int getMaxFrameVolume() {
        return this.maxFrameVolume;
    }

     public boolean isSubscribed() {
        return subscribed;
    }

     public boolean isTapped() {
        return tapped;
    }

     public void setClientState( ConnectionState clientState) {
        this.clientState = clientState;
    }

     public void setMaxFrameVolume(int maxFrameVolume) {
        this.maxFrameVolume = maxFrameVolume;
    }

    public void setSubscribed(boolean subscribed) {
        // This path hands the hook a null service, so onSubscriptionChanged implementations must
        // accept null.
        updateSubscription(subscribed, null);
    }

     public void setTapped(boolean tapped) {
        this.tapped = tapped;
    }

    @Override public String toString() {
        return "YusmleClient{" +
                "bluetoothAddress='" + bluetoothAddress + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", clientState=" + clientState +
                ", subscribed=" + subscribed +
                ", tapped=" + tapped +
                ", maxFrameVolume=" + maxFrameVolume +
                '}';
    }
}
