/*
 * Forwards a request to the GetAssertionCommand obtained from CommandFactory and relays its
 * successful output. processCommand runs an empty prepare, enters PROCESSING, then asks that
 * command to generate a response; onSuccess sends the bytes through sendResponse. Cancelling moves
 * straight to DONE, which runs the empty finish and then the responder's onTerminate.
 */
package crypto.hmacsecret;

import failure.ApiFailure;
import callback.ResponseCallback;
import protocol.CtapCommandCode;
import fido.service.CancelReason;
import app.glide.AppLogger;

public class ProxyGetAssertionCommand extends CtapCommand {

  @Override
  public void setState(CommandState state) {
    this.state = state;

    if (state.equals(CommandState.ANSWERING)) {
      responder.onFinish();
    } else if (state.equals(CommandState.DONE)) {
      finish();
      responder.onTerminate();
    }

  }

  @Override
  public void processCommand() {
    prepare();
    setState(CommandState.PROCESSING);

    try {
      // The factory result is cast to GetAssertionCommand; if it is null, genResponse throws
      // NullPointerException, caught below, so no response is sent.
      GetAssertionCommand cmd = (GetAssertionCommand) CommandFactory.getCommand(CtapCommandCode.AUTHENTICATOR_GET_ASSERTION);

      cmd.genResponse(new ResponseCallback() {
        @Override
        public void onSuccess(byte[] result) {
          sendResponse(result);
        }

        @Override
        public void onFailure(ApiFailure failure) {
          // failures are not forwarded
        }
      });
    } catch (NullPointerException e) {
      // Only the exception is logged; state stays as set above and the responder gets no further
      // call here.
      AppLogger.errorWithException(TAG, e.getMessage(), e);
    }
  }

  @Override
  public void cancel(CancelReason reason) {
    setState(CommandState.DONE);
  }

  protected void prepare() {
    // here you would need to extract the data from the Command itself
  }

  protected void finish() {
    // nothing to clean up once the command is done
  }

}
