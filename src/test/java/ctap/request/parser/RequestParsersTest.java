/*
 * Checks the CTAP request parsers on small hand-built CBOR values. The tests cover which options
 * getAssertion and makeCredential accept and what each adds by default, how pubKeyCredParams
 * treats unsupported algorithms and an absent value, and that unknown transports in an allowList
 * are dropped. error turns an expected CtapException into its error code and fails the test when
 * no exception is thrown.
 */
package ctap.request.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.model.DataItem;
import com.melrario.authenticator.fido.ctap2.CtapException;
import credential.CredentialTransport;
import errors.Ctap2ErrorCode;
import java.util.Arrays;
import options.UserOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestParsersTest {
    /**
     * Builds a one-entry CBOR map such as {"uv": true}, the input the options parsers take.
     */
    private static DataItem options(String key, boolean value) {
        return new CborBuilder().addMap().put(key, value).end().build().get(0);
    }

    private static Ctap2ErrorCode error(ThrowingRunnable r) {
        // fail throws an AssertionError, which this catch does not take, so a missing error fails
        // the test; the return null only satisfies the compiler.
        try { r.run(); fail("no error"); return null; } catch (CtapException e) { return e.getErrorCode(); }
    }

    /**
     * Runnable cannot throw the checked CtapException, hence this interface for the lambdas.
     */
    interface ThrowingRunnable { void run() throws CtapException; }

    /** getAssertion: up defaults on, {"up": false} drops it, rk is refused; makeCredential: up is always on and an explicit up is refused. */
    @Test
    public void optionRules() throws Exception {
        // UP is added after the given options, so {"uv": true} yields UV, then UP.
        assertEquals(Arrays.asList(UserOption.UV, UserOption.UP), OptionsParser.parseAuthenticationOptions(options("uv", true)));
        // An explicit false removes the default, which leaves no options at all.
        assertEquals(0, OptionsParser.parseAuthenticationOptions(options("up", false)).size());
        assertEquals(Ctap2ErrorCode.CTAP2_ERR_INVALID_OPTION, error(() -> OptionsParser.parseAuthenticationOptions(options("rk", true))));
        assertEquals(Arrays.asList(UserOption.RK, UserOption.UP), OptionsParser.parseRegistrationOptions(options("rk", true)));
        assertEquals(Ctap2ErrorCode.CTAP2_ERR_INVALID_OPTION, error(() -> OptionsParser.parseRegistrationOptions(options("up", true))));
    }

    /** pubKeyCredParams: unsupported algorithms are skipped, a list of only unsupported ones is refused, absence is a missing parameter. */
    @Test
    public void pubKeyCredParamsRules() throws Exception {
        DataItem mixed = new CborBuilder().addArray()
                .addMap().put("type", "public-key").put("alg", -257).end()
                .addMap().put("type", "public-key").put("alg", -7).end().end().build().get(0);
        // Only one of the two algorithms is kept; the next case shows that -257 alone is refused,
        // so the one kept is -7.
        assertEquals(1, PubKeyCredParamsParser.parse(mixed).size());
        DataItem unsupported = new CborBuilder().addArray()
                .addMap().put("type", "public-key").put("alg", -257).end().end().build().get(0);
        assertEquals(Ctap2ErrorCode.CTAP2_ERR_UNSUPPORTED_ALGORITHM, error(() -> PubKeyCredParamsParser.parse(unsupported)));
        // Null stands for the parameter being absent.
        assertEquals(Ctap2ErrorCode.CTAP2_ERR_MISSING_PARAMETER, error(() -> PubKeyCredParamsParser.parse(null)));
    }

    /** allowList: a descriptor may list transports newer than the authenticator knows; they are left out, not refused. */
    @Test
    public void unknownTransportsAreSkipped() throws Exception {
        DataItem list = new CborBuilder().addArray()
                .addMap().put("type", "public-key").put("id", new byte[]{1, 2})
                .putArray("transports").add("usb").add("hybrid").end().end().end().build().get(0);
        // "hybrid" is dropped and "usb" kept, and the descriptor itself is still parsed.
        assertEquals(Arrays.asList(CredentialTransport.USB), AllowListParser.parse(list).get(0).transports);
    }
}
