/*
 * Adapts a generic API request into a FidoRequest, using the data's length as the declared length,
 * and hands it to the handler. Each emitted FidoResponse is mapped back into an ApiResponse
 * carrying its status and data. An empty handler result passes through as an empty stream.
 */
package fido.service;

import api.model.ApiRequest;
import api.model.ApiResponse;
import api.model.FidoRequest;
import api.model.FidoResponse;
import flavor.FidoFlavor;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.crash.LogCategory;
import app.crash.AppLogger;
import app.crash.LogLevel;
import app.crash.EventTag;

public class FidoRequestService {
    public static final String TAG = "";

    private static class InstanceHolder {
        private static final FidoRequestService INSTANCE = new FidoRequestService();

        static FidoRequestService get() {
            return INSTANCE;
        }
    }

    /**
     * Returns the single lazily created instance.
     */
    public static FidoRequestService getInstance() {
        return InstanceHolder.get();
    }

    private FidoRequestService() {
    }

    /**
     * Only the status and data of the response carry over.
     */
    private static ApiResponse toApiResponse(FidoResponse fidoResponse) throws Throwable {
        return new ApiResponse(fidoResponse.getStatus(), fidoResponse.getData());
    }

    public Observable<ApiResponse> processApiRequest(ApiRequest apiRequest, FidoFlavor fidoFlavor) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG +
                ": processApiRequest" +
                ": apiRequest: " + apiRequest +
                " fidoFlavor: " + fidoFlavor);

        // Data must not be null, since its length is read here.
        FidoRequest fidoRequest = new FidoRequest(apiRequest.getCmd(), apiRequest.getData().length, apiRequest.getData());

        return FidoRequestHandler.getInstance().processFidoRequest(fidoRequest, fidoFlavor)
                .subscribeOn(Schedulers.computation())
                .map(FidoRequestService::toApiResponse)
                .observeOn(Schedulers.computation());
    }
}
