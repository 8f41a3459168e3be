/*
 * Holds a device's address, name, mode and connected clients, and forwards each address, name or
 * mode change to an optional listener. getClients returns the live list, so callers add and remove
 * clients directly.
 */
package app.bluetooth;

import java.util.ArrayList;
import java.util.List;
import bluetooth2.DeviceListener;
import app.util.ObjectMatcher;

public abstract class DeviceSession {

    /**
     * Unlike the BluetoothClient matcher, the argument order here is (session, address), and the
     * first argument is the one cast.
     */
    public static final ObjectMatcher ADDRESS_MATCHER = new ObjectMatcher() { // from class: app.bluetooth.DeviceSession.1
        @Override
        public boolean matches(Object obj, Object obj2) {
            return ((DeviceSession) obj).getAddress().equals(obj2);
        }
    };
    protected DeviceMode mode;
    protected String address;
    protected String name;
    protected List<BluetoothClient> clients;

    public DeviceSession(String address, String name) {
        this.address = address;
        this.name = name;
        // The listener is still null at this point, so the initial SLEEP mode fires no callback;
        // the client list is created after this call.
        this.setMode(DeviceMode.SLEEP);
        this.clients = new ArrayList<>();
    }

    /**
     * Never assigned in this class; subclasses set it, and each setter skips notification while it
     * is null.
     */
    protected DeviceListener listener;

    public String getAddress() {
        return this.address;
    }

    public String getName() {
        return this.name;
    }

    public void setAddress(String address) {
        this.address = address;
        if(listener!=null) listener.onAddressChanged(address);
    }

    public void setName(String name) {
        this.name = name;
        if(listener!=null) listener.onNameChanged(name);
    }

    public List<BluetoothClient> getClients() {
        return this.clients;
    }

    public DeviceMode getMode() {
        return this.mode;
    }

    public void setMode(DeviceMode mode) {
        this.mode = mode;
        if(listener!=null) listener.onServerStateChanged(mode);
    }
}
