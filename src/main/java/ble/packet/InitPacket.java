/*
 * Represents the first frame of a message: a command byte, two length bytes, then payload. It is
 * built either by parsing a received frame or from fields for sending, and toBytes writes the same
 * layout that parse reads.
 */
package ble.packet;

import java.util.Arrays;

import util.bytes.ByteArrays;

public class InitPacket extends Packet {
    public byte command;

    public byte lengthHigh;
    public byte lengthLow;

    public InitPacket(byte[] frame) {
        parse(frame);
    }

    /**
     * Needs at least three bytes; PacketAssembler checks this before constructing one.
     */
    public void parse(byte[] frame) {
        int index = 0;

        command = frame[index++];

        lengthHigh = frame[index++];
        lengthLow = frame[index++];

        payload = Arrays.copyOfRange(frame, index, frame.length);
    }

    public  InitPacket(byte command, byte lengthHigh, byte lengthLow, byte[] payload) {
        this.command = command;

        this.lengthHigh = lengthHigh;
        this.lengthLow = lengthLow;

        this.payload = payload;
    }

    @Override
    public byte [] toBytes() {
        return ByteArrays.concat(new byte[]{command, lengthHigh, lengthLow}, payload);
    }

    public byte [] lengthBytes() {
        return new byte[]{lengthHigh, lengthLow};
    }
}
