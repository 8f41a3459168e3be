// Stand-in for cn.jpush.android.service.JCommonService of the JPush SDK (not served here): the service the app
// declares for the SDK's long-lived connection. With no push service here it holds none and allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
