/*
 * Pairs each custom status constant with a byte code read through getCode; as signed Java bytes,
 * 0xF1 and 0xF2 are negative.
 */
package app.protocol;

public enum CustomErrorCode {

	CUSTOM_ERR_SUCCESS((byte) 0x00),
	CUSTOM_ERR_OTHER((byte) 0x01),
	CUSTOM_ERR_KEEPALIVE_PROCESSING((byte) 0xF1),
	CUSTOM_ERR_KEEPALIVE_UP_NEEDED((byte) 0xF2);

	private final byte code;

	CustomErrorCode(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

}
