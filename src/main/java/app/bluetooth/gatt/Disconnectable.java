package app.bluetooth.gatt;

/*
 * Something that can be disconnected.
 */
public interface Disconnectable {

    void disconnect();
}
