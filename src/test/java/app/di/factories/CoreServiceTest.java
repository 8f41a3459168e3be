/*
 * Drives CoreService over real HTTP against the server that StandInServer.start() returns. The
 * test asks for an e-mail code and reads the issued code back from the server's codes endpoint. It
 * shows that a neighbouring code is refused with 400, then trades the right code for a user token
 * and creates a personal key with that token. Finally it reads the key's status and policy back.
 * Each step needs the token the one before returned, so the order is fixed. The suspend methods go
 * through await, while getSecurityKeys is an RxJava observable read with blockingFirst.
 */
package app.di.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel;
import com.melrario.authenticator.model.Authentication;
import com.melrario.authenticator.model.DeviceInfo;
import com.melrario.authenticator.model.TokenPolicy;
import com.melrario.authenticator.model.api.CreatePersonalRequest;
import com.melrario.authenticator.model.api.CreatePersonalResponse;
import com.melrario.authenticator.model.api.EmailActivationRequest;
import com.melrario.authenticator.model.api.VerificationWithCodeRequest;
import com.melrario.authenticator.model.api.VerificationWithCodeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandInServer;

/** Activation of a personal key by e-mail code through CoreService, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * Lets Java call a Kotlin suspend method. The lambda gets the scope and continuation that
     * runBlocking supplies and passes the continuation on as the method's last argument. The test
     * thread then blocks until the result arrives or the thrown exception, such as HttpException,
     * is rethrown here.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void activatesByEmailCodeAndRefusesAWrongOne() throws Exception {
        String url = StandInServer.start();
        CoreService service = new Retrofit.Builder().baseUrl(url)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(CoreService.class);
        String email = "ann@example.com";
        await((scope, c) -> service.activateByEmail(new EmailActivationRequest(email, 1, "Ann", "Lee"), c));
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        String json = new Scanner(new URL(url + "stand-in/codes?to=" + email).openStream()).useDelimiter("\\A").next();
        // The regex replaces the whole body with the digits of the quoted code field; for example,
        // a body of {"code":"123456"} gives 123456.
        int code = Integer.parseInt(json.replaceAll(".*\"code\":\"(\\d+)\".*", "$1"));

        // The wrong code is the right one plus one, and 999999 wraps to 100000, so it stays six
        // digits and always differs from the issued code.
        HttpException wrong = assertThrows(HttpException.class, () -> await((scope, c) -> service.verifyAuthCode(new VerificationWithCodeRequest(new Authentication(email, code == 999999 ? 100000 : code + 1)), c)));
        assertEquals(400, wrong.code());

        String userToken = CoreServiceTest.<VerificationWithCodeResponse>await((scope, c) -> service.verifyAuthCode(new VerificationWithCodeRequest(new Authentication(email, code)), c)).getToken();
        String keyToken = CoreServiceTest.<CreatePersonalResponse>await((scope, c) -> service.createPersonalToken(userToken,
                new CreatePersonalRequest(new DeviceInfo("Ann's phone", "Pixel", "Android 15", "true"), new TokenPolicy("Work key", 1, 0, 2, null, null, null), "", null, null), c)).getToken();
        // Unlike the calls above, getSecurityKeys returns an RxJava observable; blockingFirst
        // waits for its first item on the test thread.
        SecurityKeyResponseModel key = service.getSecurityKeys(keyToken, "android", "1.58.2").blockingFirst();
        // The name and skin 2 must come back exactly as they were sent in the TokenPolicy of
        // createPersonalToken.
        assertEquals(20, key.getStatus());
        assertEquals("Work key", key.getTokenPolicy().getName());
        assertEquals(2, key.getTokenPolicy().getSkin());
    }
}
