/*
 * Reassembles a message from received frames and splits an outgoing payload into frames, with both
 * bounded by one maximum frame length. accept routes each frame by its first byte: an init frame
 * carries the total length, and sequence frames follow it. Each frame is checked against the
 * running received length before it is stored. Once the received length equals the declared total,
 * getCommand, getPayload and getPackets work; before that they throw. State persists across calls,
 * so reset must run before another message is assembled or split.
 */
package ble.packet;

import com.melrario.authenticator.bluetoothle.peripheral.exception.BluetoothException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionCompletedBundleException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionInvalidDataLengthException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionInvalidFrameLengthException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionUnexpectedInitPacketException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionUnexpectedSeqPacketException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.bytes.ByteArrays;
import app.util.LengthUtils;

public class PacketAssembler {

    private int maxFrameLength;

    private int initPayloadLength;
    private int seqPayloadLength;

    /**
     * The declared length comes from the init frame and fixes how many frames the message needs.
     */
    private int totalLength;
    private int expectedPacketCount;

    private int receivedLength;
    private int receivedPacketCount;

    private List<Packet> packets;

    public PacketAssembler(int maxFrameLength) {
        this.maxFrameLength = maxFrameLength;

        // init frame header: command byte and two length bytes; sequence frame header: one sequence byte
        initPayloadLength = maxFrameLength - 3;
        seqPayloadLength = maxFrameLength - 1;

        totalLength = 0;
        expectedPacketCount = 0;

        receivedLength = 0;
        receivedPacketCount = 0;

        packets = new ArrayList<Packet>();
    }

    /**
     * Rejects a second init frame while packets are stored. The payload must fill the frame when
     * more data follows, or equal the remaining length when it is the last. With maxFrameLength 20
     * and a total of 50, the init payload must be 17 bytes. A total of 0 with an empty payload
     * completes at once.
     */
    private boolean handleInitPacket(byte[] frame) throws BluetoothException {
        if (frame.length < 3) {
            throw new ConnectionInvalidFrameLengthException();
        }
        InitPacket initPacket = new InitPacket(frame);

        totalLength = LengthUtils.bytesToInt(initPacket.lengthBytes());
        expectedPacketCount = packetCountFor(totalLength);

        if (!packets.isEmpty()) {
            throw new ConnectionUnexpectedInitPacketException();
        }

        int left = totalLength - receivedLength;
        if (left == 0 && totalLength != 0) {
            throw new ConnectionCompletedBundleException();
        }

        if (left > initPayloadLength && initPacket.payload.length != initPayloadLength) {
            throw new ConnectionInvalidDataLengthException();
        }

        if (left <= initPayloadLength && initPacket.payload.length != left) {
            throw new ConnectionInvalidDataLengthException();
        }

        packets.add(initPacket);

        receivedLength += initPacket.payload.length;
        ++receivedPacketCount;

        return isComplete();
    }

    /**
     * Each sequence byte must equal packets.size() - 1, so frames must arrive in order without
     * gaps; before any init frame that index is -1. Frames arriving after the total is reached
     * throw. Continuing the 50-byte example, sequence 0 must carry 19 bytes and sequence 1 the
     * last 14.
     */
    private boolean handleSequencePacket(byte[] frame) throws BluetoothException {
        SequencePacket seqPacket = new SequencePacket(frame);

        if (packets.size() - 1 != LengthUtils.bytesToInt(seqPacket.sequenceBytes())) {
            throw new ConnectionUnexpectedSeqPacketException();
        }

        int left = totalLength - receivedLength;
        if (left == 0) {
            throw new ConnectionCompletedBundleException();
        }

        if (left > seqPayloadLength && seqPacket.payload.length != seqPayloadLength) {
            throw new ConnectionInvalidDataLengthException();
        }

        if (left <= seqPayloadLength && seqPacket.payload.length != left) {
            throw new ConnectionInvalidDataLengthException();
        }

        packets.add(seqPacket);

        receivedLength += seqPacket.payload.length;
        ++receivedPacketCount;

        return isComplete();
    }

    // index -1 stands for the init packet
    private int chunkOffset(int index) {
        if (index == -1) {
            return 0;
        }

        // With init 17 and seq 19, chunk 1 starts at 17 + 19 = 36.
        return initPayloadLength + index * seqPayloadLength;
    }

    /**
     * Gives a full chunk, or what is left after the earlier chunks if that is smaller; for 50
     * bytes, index 1 gets 50 - 17 - 19 = 14.
     */
    private int chunkLength(int totalLength, int index) {
        if (index == -1) {
            if (totalLength <= initPayloadLength) {
                return totalLength;
            }

            return initPayloadLength;
        }

        if (totalLength - initPayloadLength - index * seqPayloadLength <= seqPayloadLength) {
            return totalLength - initPayloadLength - index * seqPayloadLength;
        }

        return seqPayloadLength;
    }

    /**
     * One init frame, plus the full sequence frames, plus one more for any remainder. For 50
     * bytes, 33 are left past the init chunk: one full 19-byte frame and a 14-byte rest, so the
     * count is 3.
     */
    private int packetCountFor(int totalLength) {
        if (totalLength <= initPayloadLength) {
            return 1;
        }

        if ((totalLength - initPayloadLength) % seqPayloadLength == 0) {
            return ((totalLength - initPayloadLength) / seqPayloadLength) + 1;
        }

        return ((totalLength - initPayloadLength) / seqPayloadLength) + 1 + 1;
    }

    /**
     * An empty list means nothing has arrived, so a zero total alone does not count as complete.
     */
    private boolean isComplete() {
        if (packets.isEmpty()) {
            return false;
        }
        return (totalLength == receivedLength);
    }

    public boolean accept(byte[] frame) throws BluetoothException {
        if (frame == null || frame.length == 0 || frame.length > maxFrameLength) {
            throw new ConnectionInvalidFrameLengthException();
        }

        // Masking maps the signed byte to 0..255, so every negative byte value selects the init
        // path.
        if ((frame[0] & 0xff) >= 0x80) {
            return handleInitPacket(frame);
        } else {
            return handleSequencePacket(frame);
        }
    }

    public byte getCommand() throws BluetoothException {
        if (!isComplete()) {
            throw new ConnectionCompletedBundleException();
        }
        return ((InitPacket) packets.get(0)).command;
    }

    public List<Packet> getPackets() throws BluetoothException {
        if (!isComplete()) {
            throw new ConnectionCompletedBundleException();
        }
        // Returns the internal list itself, so a later reset or accept changes what the caller
        // holds.
        return packets;
    }

    public byte[] getPayload() throws BluetoothException {
        if (!isComplete()) {
            throw new ConnectionCompletedBundleException();
        }
        byte[] payload = new byte[0];
        for (Packet packet : packets) {
            payload = ByteArrays.concat(payload, packet.payload);
        }
        return payload;
    }

    /**
     * Must run before reuse, because an init frame is rejected while packets are stored and split
     * appends to them.
     */
    public void reset() {
        totalLength = 0;
        expectedPacketCount = 0;

        receivedLength = 0;
        receivedPacketCount = 0;

        packets.clear();
    }

    /**
     * Fills packets with outgoing frames and counts them as received, so getPackets works right
     * afterward. A 50-byte payload with frame length 20 yields init 17 bytes, then sequence 0 with
     * 19 and sequence 1 with 14.
     */
    public void split(byte command, byte[] payload) throws BluetoothException {
        if (payload == null) {
            throw new ConnectionInvalidDataLengthException();
        }

        totalLength = payload.length;
        expectedPacketCount = packetCountFor(totalLength);

        for (int i = 0; i < expectedPacketCount; ++i) {
            // Loop index 0 is the init chunk, so the first sequence frame gets 0.
            int sequence = i - 1;

            int offset = chunkOffset(sequence);
            int length = chunkLength(totalLength, sequence);

            byte[] data = Arrays.copyOfRange(payload, offset, offset + length);

            if (i == 0) {
                byte[] lengthBytes = LengthUtils.intToTwoBytes(totalLength);

                InitPacket initPacket = new InitPacket(command, lengthBytes[0], lengthBytes[1], data);

                packets.add(initPacket);
            } else {
                SequencePacket seqPacket = new SequencePacket((byte) sequence, data);

                packets.add(seqPacket);
            }

            receivedLength += length;
            ++receivedPacketCount;
        }
    }
}
