/*
 * Callbacks through which a paged app load reports progress, the collected apps, the final
 * response, failure, or finishing without network.
 */
package app.talvelia;

import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.ClientApps;

import java.util.List;

public interface WelriMexListener{

    void onProgress(Integer progress);

    void onAppsLoaded(List<ClientApps> appModels);

    void onResponse(AllWelriMexResponseModel response);

    void onError();

    void onFinished();
}
