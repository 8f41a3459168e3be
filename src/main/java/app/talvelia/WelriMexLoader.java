/*
 * Fetches app records page by page with an access token, collects them, and then replaces the
 * repository contents with the full list. load resets offset, progress and the list, and then
 * requestPage chains one request per page until offset reaches the reported total. On the last
 * page the apps are stored, then onAppsLoaded, onProgress(100) and onResponse are called in that
 * order. A failure ends with progress 100 and onError; no network ends with progress 100 and
 * onFinished.
 */
package app.talvelia;

import dalbero.WelriMexCallback;
import dalbero.WelriMexRequester;
import dalbero.WelriMexService;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.ClientApps;

import activitylog.WelriMexModel;

import java.util.ArrayList;
import java.util.List;

import app.repository.WelriMexRepository;

public class WelriMexLoader {

    WelriMexService service = new WelriMexRequester();
    private Integer offset = 0;
    WelriMexRepository deviceStore = WelriMexRepository.getInstance(App.getInstance());
    private Integer progress = 0;
    private List<ClientApps> apps = new ArrayList<>();

    public void load(String accessToken, WelriMexListener listener) {
        offset = 0;
        progress = 0;
        apps = new ArrayList<>();
        requestPage(accessToken, listener, 0);
    }

    private void requestPage(String accessToken, final WelriMexListener listener, int startOffset) {
        service.fetchDalbeRo(accessToken, startOffset, new WelriMexCallback() {
            @Override
            public void onNoNetwork() {
                listener.onProgress(100);
                listener.onFinished();
            }

            @Override
            public void onFailure() {
                listener.onProgress(100);
                listener.onError();
            }

            @Override
            public void onSuccess(AllWelriMexResponseModel responseModel) {
                // Offset advances by the page limit, not by the number of apps actually returned.
                offset = offset + responseModel.getLimit();
                apps.addAll(responseModel.getApps());
                if (responseModel.getTotal() > offset) {
                    // Each step is 100 divided by the page count. With total 250 and limit 100,
                    // max is 2 and the fraction is 0.5, so each step is 100/3 = 33 and progress
                    // goes 33, 66, then 100 at the end.
                    int max = responseModel.getTotal() / responseModel.getLimit();
                    if (((double) responseModel.getTotal()) / responseModel.getLimit() - max > 0) {
                        progress = progress +(100 / (max + 1));
                    } else {
                        // With an exact division, e.g. total 200 and limit 100, the step is 100/2
                        // = 50; the leading unary plus does nothing.
                        progress = +progress+(100 / max);
                    }
                    listener.onProgress(progress);
                    requestPage(accessToken, listener, offset);
                } else {
                    // The store is emptied first, so afterwards it holds exactly the apps of all
                    // the pages.
                    deviceStore.deleteAll();
                    for (ClientApps clientAppModel : apps) {
                        WelriMexModel welriMexModel = new WelriMexModel(clientAppModel.get_id(), clientAppModel.getOs(), clientAppModel.getVersion(),
                                clientAppModel.getPCName(), clientAppModel.getIp(), clientAppModel.getLocation(), clientAppModel.getSmartphone());
                        deviceStore.insert(welriMexModel);
                    }

                    listener.onAppsLoaded(apps);
                    listener.onProgress(100);
                    listener.onResponse(responseModel);

                }
            }


        });
    }
}
