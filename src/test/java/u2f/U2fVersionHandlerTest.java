/*
 * Checks that U2fVersionHandler, taken from SingletonRegistry, answers an empty request within
 * start(). The callbacks must arrive before start() returns, in the order onFinish, then
 * onResponse with the ASCII bytes "U2F_V2", then onTerminate, leaving the handler in state DONE.
 */
package u2f;

import static org.junit.Assert.assertEquals;

import app.galdario.FidoCallback;
import com.melrario.authenticator.fido.ctap1.CtapException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U2fVersionHandlerTest {
    /** U2F_VERSION answers "U2F_V2", then the handler finishes and terminates. */
    @Test
    public void versionAnswersU2fV2() {
        StringBuilder calls = new StringBuilder();
        U2fRequestHandler handler = SingletonRegistry.getInstance(U2fVersionHandler.class);
        handler.setRequest(new byte[0]).setCallback(new FidoCallback() {
            @Override public void onResponse(byte[] data) { calls.append(new String(data, StandardCharsets.US_ASCII)).append(','); }
            @Override public void onFinish() { calls.append("finish,"); }
            @Override public void onTerminate() { calls.append("terminate"); }
            @Override public void onError(CtapException e) { calls.append("error,"); }
        });
        handler.start();
        // Any error call, or any other order, changes this string; onFinish is expected before the
        // response bytes.
        assertEquals("finish,U2F_V2,terminate", calls.toString());
        assertEquals(U2fRequestHandler.HandlerState.DONE, handler.getState());
    }
}
