/*
 * Common shape of init and sequence frames: a payload plus serialization.
 */
package ble.packet;

public abstract class Packet {
    public byte[] payload;

    public abstract byte [] toBytes();
}
