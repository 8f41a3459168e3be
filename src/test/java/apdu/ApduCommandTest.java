/*
 * Checks how ApduCommand reads raw APDU bytes into instruction, P1 and data, for extended lengths
 * and for frames it rejects.
 */
package apdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import eltario.U2fInstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApduCommandTest {
    /**
     * Builds a 7-byte header followed by data bytes 0, 1, 2, and so on. The header is CLA, INS,
     * P1, P2, then a three-byte extended Lc whose first two bytes stay 0. lcLow sets only the Lc's
     * last byte.
     */
    private static byte[] apdu(int ins, int p1, int lcLow, int dataLength) {
        byte[] b = new byte[7 + dataLength];
        b[1] = (byte) ins; b[2] = (byte) p1; b[6] = (byte) lcLow;
        for (int i = 0; i < dataLength; i++) b[7 + i] = (byte) i;
        return b;
    }

    /** An extended-length U2F register APDU (Lc 0x0000C8, a length byte above 0x7F) gives its instruction, P1 and all its data. */
    @Test
    public void extendedLengthRegisterApdu() {
        ApduCommand cmd = new ApduCommand(apdu(1, 3, 0xC8, 200));
        assertEquals(U2fInstruction.U2F_REGISTRATION, cmd.getInstruction());
        assertEquals(3, cmd.getParameter1());
        assertEquals(200, cmd.getData().length);
        // Data byte i holds i, so index 199 holds 199.
        assertEquals((byte) 199, cmd.getData()[199]);
    }

    /** An Lc beyond the frame gives no data; a frame too short for a header and an unknown instruction give none. */
    @Test
    public void badLengthsAndUnknownInstruction() {
        // Lc says 64, but only 10 data bytes follow.
        assertEquals(0, new ApduCommand(apdu(2, 7, 64, 10)).getData().length);
        assertNull(new ApduCommand(new byte[]{0, 3, 0}).getInstruction());
        assertNull(new ApduCommand(apdu(0x40, 0, 0, 0)).getInstruction());
    }
}
