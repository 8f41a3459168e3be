/*
 * Holds a device's address, name, UUID, MTU, model and timestamp exactly as passed to the
 * constructor. Only getters are defined, so no value changes after construction, even though mtu,
 * model and timestamp are not declared final.
 */
package app.model.device;

public class DeviceInfo2 {
    private final String address;
    private final String name;
    private final String uuid;
    private int mtu;
    private String model;
    private long timestamp;

    public DeviceInfo2 (String address, String name, String uuid, int mtu, String model, long timestamp){
        this.address = address;
        this.name = name;
        this.uuid = uuid;
        this.mtu = mtu;
        this.model = model;
        this.timestamp = timestamp;
    }

    public String getAddress() {
        return address;
    }

    public int getMtu() {
        return mtu;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
