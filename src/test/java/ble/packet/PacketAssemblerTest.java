/*
 * Splits a message into frames of a fixed length and joins them again through PacketAssembler,
 * which keeps its assembly state between calls to accept. The tests check four things: a split
 * message comes back unchanged with its command, accept reports completion only on the last frame,
 * bad frames throw, and sequence frames filled to the full frame length are accepted.
 */
package ble.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionInvalidFrameLengthException;
import com.melrario.authenticator.bluetoothle.peripheral.exception.impl.ConnectionUnexpectedSeqPacketException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The FIDO BLE framing: a message split into an init frame and sequence frames, and joined again. */
@RunWith(RobolectricTestRunner.class)
public class PacketAssemblerTest {

    /**
     * Each byte holds its own index, so a byte placed wrongly in the joined payload makes the
     * array comparison fail.
     */
    private static byte[] message(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }

    @Test
    public void splitFramesAreJoinedAgain() throws Exception {
        byte[] payload = message(50);
        PacketAssembler sender = new PacketAssembler(20);
        // A frame length of 20 splits 50 bytes into three frames.
        sender.split((byte) 0x83, payload);
        List<Packet> packets = sender.getPackets();
        // 17 bytes in the init frame, then 19 a sequence frame: 17 + 19 + 14.
        assertEquals(3, packets.size());

        PacketAssembler receiver = new PacketAssembler(20);
        for (int i = 0; i < packets.size(); ++i) {
            // The first two frames return false and only the third returns true, since only then
            // is the announced length reached.
            assertEquals(i == packets.size() - 1, receiver.accept(packets.get(i).toBytes()));
        }
        assertEquals((byte) 0x83, receiver.getCommand());
        assertArrayEquals(payload, receiver.getPayload());
    }

    @Test
    public void framesOutOfOrderOrTooLongAreRefused() throws Exception {
        PacketAssembler receiver = new PacketAssembler(20);
        // The announced 40 bytes need more than the one init frame, so the receiver keeps waiting.
        assertFalse(receiver.accept(initFrame(40)));
        byte[] outOfOrder = new byte[20];
        // Byte 0 of a sequence frame is its sequence number, and number 1 arrives where 0 is due
        // after the init frame.
        outOfOrder[0] = 1;
        assertThrows(ConnectionUnexpectedSeqPacketException.class, () -> receiver.accept(outOfOrder));
        // A frame of 21 bytes is longer than the frame length of 20.
        assertThrows(ConnectionInvalidFrameLengthException.class, () -> receiver.accept(new byte[21]));
        // A short init frame with command 0x82, length 0x0001 and one data byte is a whole
        // message, so a fresh receiver completes on it.
        assertTrue(new PacketAssembler(20).accept(new byte[]{(byte) 0x82, 0, 1, 7}));
        // Two bytes cannot hold the init header of command and two length bytes, so even a fresh
        // receiver refuses them.
        assertThrows(ConnectionInvalidFrameLengthException.class, () -> new PacketAssembler(20).accept(new byte[]{(byte) 0x83, 0}));
    }

    /** A peer fills each sequence frame to the full frame length: 17 + 19 bytes make a whole message. */
    @Test
    public void fullSequenceFramesAreAccepted() throws Exception {
        PacketAssembler receiver = new PacketAssembler(20);
        assertFalse(receiver.accept(initFrame(36)));
        // An all-zero 20-byte frame is sequence number 0 followed by 19 data bytes, which brings
        // 17 + 19 to the announced 36.
        assertTrue(receiver.accept(new byte[20]));
        assertEquals(36, receiver.getPayload().length);
    }

    /** A full 20-byte MSG init frame announcing a message of the given length. */
    private static byte[] initFrame(int length) {
        byte[] init = new byte[20];
        init[0] = (byte) 0x83;
        // Only the low length byte is set and init[1] stays 0, so this helper can announce at most
        // 255 bytes.
        init[2] = (byte) length;
        return init;
    }
}
