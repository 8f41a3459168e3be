package app.protocol;

/**
 * Enum for custom instruction codes.
 */
public enum CustomCommandType {

	UPDATE_LOGIN_GESTURE_STATUS((byte) 0x01),
	UPDATE_TAP_CONFIRMATION_STATUS((byte) 0x02),
	UPDATE_INFO_STATUS((byte) 0x03);


	private final byte code;

	/**
	 * Initializes a new CustomCommandType instance.
	 *
	 * @param code The code.
	 */
	CustomCommandType(byte code) {
		this.code = code;
	}

	/**
	 * Gets the CustomCommandType for a given code.
	 *
	 * @param tag The tag.
	 * @return The CustomCommandType, or null if no type has this code.
	 */
	public static CustomCommandType fromCode(byte tag) {
		// Each call scans a fresh copy of values(). An unknown code gives null, so callers must
		// check for it before switching on the result.
		for (CustomCommandType errorCode : CustomCommandType.values()) {
			if (errorCode.code == tag) {
				return errorCode;
			}
		}
		return null;
	}
}
