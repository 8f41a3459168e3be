/*
 * Represents a continuation frame: one sequence byte followed by payload. It is parsed from a
 * received frame or built for sending, and toBytes mirrors parse.
 */
package ble.packet;

import java.util.Arrays;

import util.bytes.ByteArrays;

public class SequencePacket extends Packet {
    public byte sequence;

    public SequencePacket(byte[] frame) {
        parse(frame);
    }

    /**
     * Needs at least one byte; an empty frame fails on the first read.
     */
    public void parse(byte[] frame) {
        int index = 0;

        sequence = frame[index++];

        payload = Arrays.copyOfRange(frame, index, frame.length);
    }

    public  SequencePacket(byte sequence, byte[] payload) {
        this.sequence = sequence;

        this.payload = payload;
    }

    @Override
    public byte [] toBytes() {
        return ByteArrays.concat(new byte[]{sequence}, payload);
    }

    public byte [] sequenceBytes() {
        return new byte[]{sequence};
    }
}
