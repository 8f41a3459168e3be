/*
 * Turns a raw U2F request APDU into its instruction, two parameter bytes and data, and leaves the
 * byte layout to CommandApduParser. Input that is null or shorter than seven bytes gives the
 * instruction for code 0, zero parameters and empty data instead of an exception.
 */
package apdu;

import eltario.U2fInstruction;

public class ApduCommand {
    private U2fInstruction instruction;
    private byte parameter1;
    private byte parameter2;
    private byte[] data;

    public ApduCommand(byte[] requestApdu) {
        this.parse(requestApdu);
    }

    public void parse(byte[] requestApdu) {
        // Seven bytes is the four header bytes plus a three-byte length, the same minimum the
        // parser checks.
        if (requestApdu == null || requestApdu.length < 7) {
            this.instruction = U2fInstruction.fromCode(((byte)0));
            this.parameter1 = 0;
            this.parameter2 = 0;
            this.data = new byte[0];
        } else {
            CommandApduParser parser = new CommandApduParser(requestApdu);
            this.instruction = U2fInstruction.fromCode(((byte)parser.getInstruction()));
            this.parameter1 = (byte)parser.getParameter1();
            this.parameter2 = (byte)parser.getParameter2();
            this.data = parser.getData();
        }
    }

    public U2fInstruction getInstruction() {
        return this.instruction;
    }

    public byte getParameter1() {
        return this.parameter1;
    }

    public byte getParameter2() {
        return this.parameter2;
    }

    public byte[] getData() {
        return this.data;
    }
}
