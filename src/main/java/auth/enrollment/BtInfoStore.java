/*
 * Runs a hex-encoded request, received with its request metadata, through FidoRequestService and
 * forwards the framed response to a server. process stores the metadata, sets the shared AppFlags
 * for this request and subscribes asynchronously. dispatchResponses then frames the response and,
 * depending on AppFlags.zenvaDex, either posts it through PanelCredentialPresenter or runs a
 * second fixed request and posts an acknowledgement. Acknowledgements go out one at a time,
 * through the ready flag and a single pendingRequest slot. After a successful post,
 * sendLogToServer sends at most one action log each time AppFlags.shouldSendActionLogToServer is
 * set.
 */
package auth.enrollment;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel;
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel;
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoResponseModel;
import com.melrario.authenticator.presentation.splash.SplashActivity;

import activitylog2.SessionHandle;

import api.model.ApiRequest;
import api.model.ApiResponse;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import app.enroll.PanelCredentialCallback;
import app.enroll.PanelCredentialPresenter;

import app.repository.SecurityKeyRepository;

import app.util.HexUtils;
import app.util.LengthUtils;

import flavor.FidoFlavor;

import fido.request.FidoCallback;
import fido.request.FidoRequestSender;
import fido.request.FidoRequestSenderImpl;

import fido.service.FidoRequestService;

import preferences.AppPreferences;

import java.util.Arrays;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BtInfoStore 
{
	/**
	 * Overwritten by process on every call, so these hold only the most recent request's values.
	 */
	public	String location;
	public String ip;
	public String btInfo;
	
	/**
	 * Assigned from outside this class, for example by FidoControlPointInjector; sendZenvaDex
	 * reads the security key token from it at send time.
	 */
	public SecurityKeyRepository tokenProvider;
	
	/**
	 * Read only by sendLogToServer; like tokenProvider, it is set from outside this class.
	 */
	public SessionHandle serverLogger;
	/**
	 * Null when the request type is AUTO_ENROLLMENT, otherwise the mode that fromValue returns for
	 * the request type text.
	 */
	public EnrollmentMode requestType;
	
	private final String tag = BtInfoStore.class.getSimpleName();
	
	/**
	 * True while no acknowledgement is in flight; ackApiRequest clears it, and the send callbacks
	 * set it back when nothing is waiting.
	 */
	private boolean ready = true;
	/**
	 * Holds at most one acknowledgement and a later one overwrites it: with three sends in quick
	 * succession, the second is dropped and the third goes out after the first ends.
	 */
	private HttpFidoRequestModel pendingRequest = null;
	
	/**
	 * Private, so the holder creates the only instance; injection runs here, before getInstance
	 * hands the object out.
	 */
	private BtInfoStore()
	{
		App.getAppComponent().inject(this);
	}
	
	private void sendAckRequest(HttpFidoRequestModel body, String authorization, String ctapRequest)
	{
		// The authorization value is kept out of the log.
		AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": ackApiRequest: body: " + body + 
				" authorization: <hidden> ctapRequest: " + ctapRequest);
		
		FidoRequestSender sender = new FidoRequestSenderImpl();
		// Each callback that ends the request below either frees the slot or sends the waiting
		// request. A waiting request is sent with this call's authorization and ctapRequest.
		sender.send(authorization, body, new FidoCallback()
		{
			@Override
			public void onStart() 
			{
				// the request is running: the slot stays taken until it ends
			}

			@Override
			public void onFinish() 
			{
				if(pendingRequest == null) 
					ready = true; 
				else
				{ 
					sendAckRequest(pendingRequest, authorization, ctapRequest); 
					pendingRequest = null; 
				}
			}

			@Override
			public void onSuccess(HttpFidoResponseModel responseModel) 
			{
				if(pendingRequest == null) 
					ready = true; 
				else
				{ 
					sendAckRequest(pendingRequest, authorization, ctapRequest); 
					pendingRequest = null; 
				}
				
				sendLogToServer(ctapRequest);
			}
		});
	}
	
	private void ackApiRequest(String ctapRequest, HttpFidoRequestModel r)
	{
		// The pairing token is read from preferences on every acknowledgement.
		String authorization = AppPreferences.getPairingToken(App.getAppContext());
		// only one acknowledgement is in flight; a newer one waits and replaces any older waiting one
		if(ready)
		{
			pendingRequest = null;
			ready = false;
			sendAckRequest(r, authorization, ctapRequest);
		}
		else 
			pendingRequest = r;
	}

	private void sendSymphonyRequest(final String ctapRequest, final String appIdBase64, final String reqIdBase64, final byte[] statusAndPayload)
	{
		// A fixed request is split the same way process splits incoming ones: byte 0 is the
		// command, bytes 1 and 2 are skipped and the rest is the payload.
		byte[] input = HexUtils.hexToBytes("83000104");
		byte command = input[0];
		byte[] payload = Arrays.copyOfRange(input, 3, input.length);
		
		FidoRequestService.getInstance()
				.processApiRequest(new ApiRequest(command, payload), FidoFlavor.SYMPHONY)
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(response -> {
					
					// The frame is the status byte, then the two length bytes from LengthUtils,
					// then the data; 5 data bytes give an 8-byte frame.
					byte[] len = LengthUtils.intToTwoBytes(response.getData().length);
					byte[] fido2PanelResponse = new byte[response.getData().length + 3];

					fido2PanelResponse[0] = response.getStat();
					fido2PanelResponse[1] = len[0];
					fido2PanelResponse[2] = len[1];
					System.arraycopy(response.getData(), 0, fido2PanelResponse, 3, response.getData().length);

					String panelResponse = HexUtils.bytesToHex(fido2PanelResponse);
					
					// The second response is included only when its hex starts with "83";
					// otherwise this field stays an empty string.
					String panelResponseData = "";
					if(panelResponse.startsWith("83"))
						panelResponseData = panelResponse;
					
					// The acknowledgement carries the first request's framed response, both Base64
					// ids and the second response.
					HttpFidoRequestModel body = new HttpFidoRequestModel(HexUtils.bytesToHex(statusAndPayload), appIdBase64, reqIdBase64, panelResponseData);
					ackApiRequest(ctapRequest, body);
				
				});
	}

	private void sendZenvaDex(ZenvaDexRequestModel body, final String ctapRequest)
	{
		AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": panelCredential: body: " + body + " ctapRequest: " + ctapRequest);
		PanelCredentialPresenter panelCredentialPresenter = new PanelCredentialPresenter();
		String token = tokenProvider.getSecurityKey().getToken();
		panelCredentialPresenter.sendPanelCredential(token, body, new PanelCredentialCallback() 
		{
			@Override
			public void onSuccess() 
			{
				AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": panelCredential onSuccess");
				sendLogToServer(ctapRequest);
			}

			@Override
			public void onNetworkConnection() 
			{
				AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": panelCredential onNetworkConnection");
			}

			@Override
			public void onFailed() 
			{
				AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": panelCredential onFailed");
			}
		});
	}
	
	private void dispatchResponses(final String ctapRequest, final String appIdBase64, final String reqIdBase64, ApiResponse response)
	{
		byte[] len = LengthUtils.intToTwoBytes(response.getData().length);
		byte[] fido2PanelResponse = new byte[response.getData().length + 3];

		fido2PanelResponse[0] = response.getStat();
		fido2PanelResponse[1] = len[0];
		fido2PanelResponse[2] = len[1];
		System.arraycopy(response.getData(), 0, fido2PanelResponse, 3, response.getData().length);
		 
		// The branch follows the flag that process set from the request type text.
		if(AppFlags.zenvaDex)
		{
			AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, tag + ": handling AUTO_ENROLLMENT request");
			ZenvaDexRequestModel body = new ZenvaDexRequestModel(HexUtils.bytesToHex(fido2PanelResponse));
			sendZenvaDex(body, ctapRequest);
		}
		else
			sendSymphonyRequest(ctapRequest, appIdBase64, reqIdBase64, fido2PanelResponse);
	}
	
	/**
	 * The holder class is initialized on the first call, and Java initializes a class only once,
	 * so one instance is created.
	 */
	public  static BtInfoStore getInstance()
	{
		return SingletonHolder.INSTANCE;
	}
	
	private static class SingletonHolder
	{
		private static final BtInfoStore INSTANCE = new BtInfoStore();
	}
	
	private void sendLogToServer(String ctapRequest)
	{
		AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, ctapRequest, tag + ": sendLogToServer: ctapRequest: " + ctapRequest + " SHOULD_SEND_ACTION_LOG_TO_SERVER: " + AppFlags.shouldSendActionLogToServer);
		// The flag is cleared before the prefix check, so a request not starting with "83" still
		// uses it up without sending anything.
		if(AppFlags.shouldSendActionLogToServer)
		{
			AppFlags.shouldSendActionLogToServer = false;
			
			if(ctapRequest.startsWith("83"))
			{
				// The log is sent with the last action's local credential id stored in
				// preferences.
				String appExecIdBase64 = AppPreferences.getLastActionLocalCredentialId(App.getAppContext());
				serverLogger.sendToServer(appExecIdBase64, ctapRequest);
			}
		}
	}
	
	public void process(String ctapRequest, String path, String ip, String location, String timeStamp, String appIdBase64, String reqIdBase64, String btInfo, String requestTypeText)
	{
		AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HTTP_FIDO_CONTROL_POINT, tag + ": process: request: " + ctapRequest + 
				" path: " + path + " ip: " + ip + " location: " + location + " timeStamp: " + timeStamp + " appId: " + appIdBase64 + 
				" requestId: " + reqIdBase64 + " btInfo: " + btInfo + " type: " + requestTypeText);

		// Runs before the flags are reset for the new request.
		SplashActivity.restorePairingState();
		
		AppFlags.processing = true;
		AppFlags.canceled = false;
		
		this.location	= location;
		this.ip			= ip;
		this.btInfo		= btInfo;
		
		// fromValue is called again in the else branch to store the parsed mode.
		if(EnrollmentMode.Companion.fromValue(requestTypeText) == EnrollmentMode.AUTO_ENROLLMENT)
		{
			AppFlags.zenvaDex = true;
			this.requestType = null;
		}
		else
		{
			AppFlags.zenvaDex = false;
			this.requestType = EnrollmentMode.Companion.fromValue(requestTypeText);
		}
		
		// Byte 0 is the command and the bytes from index 3 on are the payload; an empty string
		// fails at input[0], and one or two bytes fail in copyOfRange.
		byte[] input = HexUtils.hexToBytes(ctapRequest);
		byte command = input[0];
		byte[] payload = Arrays.copyOfRange(input, 3, input.length);
		// process returns before the response arrives; dispatchResponses runs later on a
		// computation thread.
		FidoRequestService.getInstance()
				.processApiRequest(new ApiRequest(command, payload), FidoFlavor.SYMPHONY)
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(response -> {
					dispatchResponses(ctapRequest, appIdBase64, reqIdBase64, response);
				});
	}
}
