/*
 * Maps the supported COSE algorithm numbers to constants. The codes are kept as BigInteger so they
 * compare directly with decoded integers. fromCode uses value equality, so BigInteger.valueOf(-7)
 * finds ES256, and a null code finds nothing.
 */
package credential;

import java.math.BigInteger;

/**
 * COSE algorithm identifiers the authenticator supports.
 */
public enum CredentialAlgorithm {
    ES256(BigInteger.valueOf(-7)),
    ECDH_ES_HKDF_256(BigInteger.valueOf(-25));

    private final BigInteger code;

    CredentialAlgorithm(BigInteger code) {
        this.code = code;
    }

    public BigInteger getCode() {
        return code;
    }

    /** Returns null for an unsupported algorithm. */
    public static CredentialAlgorithm fromCode(BigInteger code) {
        for (CredentialAlgorithm algorithm : values())
            if (algorithm.code.equals(code)) return algorithm;
        return null;
    }
}
