/*
 * Holds an activity's Bluetooth service binder in LiveData and supplies the ServiceConnection that
 * fills it. BaseActivity binds with getServiceConnection(); onServiceConnected and
 * onServiceDisconnected push the binder or null through setService, and observers of
 * getServiceLiveData see each change. The connection reaches the view model only through a weak
 * reference, which onCleared releases.
 */
package app.ui2;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.glide.AppLogger;

import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class BluetoothViewModel extends AndroidViewModel {

    private static final String LOG_TAG = "k";
    private MutableLiveData<BluetoothService.LocalBinder>
            binderLiveData = new MutableLiveData<>();

    /**
     * Each view model makes its own connection, passing itself as the target of the callbacks.
     */
    private BluetoothServiceConnection connection = new BluetoothServiceConnection(this);

    public BluetoothViewModel(Application application)
    {
        super(application);
    }

    @Override
    protected void onCleared() {
        // After release, later connection callbacks find viewModelRef null and only log.
        BluetoothServiceConnection.release(connection);
        super.onCleared();
    }

    /**
     * Null before the first connection and after an unbind or disconnect.
     */
    public BluetoothService.LocalBinder getService() {
        return binderLiveData.getValue();
    }

    public LiveData<BluetoothService.LocalBinder> getServiceLiveData() {
        return binderLiveData;
    }

    public ServiceConnection getServiceConnection() {
        return connection;
    }

    static String getTag() {
        return LOG_TAG;
    }

    public void setService(BluetoothService.LocalBinder bluetoothBinder) {
        // LiveData setValue must run on the main thread and notifies active observers at once;
        // service connection callbacks and activity lifecycle calls both run there.
        binderLiveData.setValue(bluetoothBinder);
    }

    public final static class BluetoothServiceConnection implements ServiceConnection {

        private BluetoothServiceConnection(BluetoothViewModel viewModel) {
            // Field initializers, including queue further down, run before this constructor body,
            // so queue is non-null here.
            viewModelRef = new WeakReference<>(viewModel, queue);
        }

        private WeakReference<BluetoothViewModel> viewModelRef;

        @Override
        public void onServiceConnected(ComponentName achName, IBinder iBinder) {
            BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder) iBinder;
            // Checks both the reference and its target, so callbacks after release or after the
            // view model is collected do nothing but log.
            if (viewModelRef != null && viewModelRef.get() != null) {
                viewModelRef.get().setService(binder);
            }
            AppLogger.debug(getTag(), "Connected to Bluetooth LE Service");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (viewModelRef != null && viewModelRef.get() != null) {
                viewModelRef.get().setService(null);
            }
            AppLogger.debug(getTag(), "Disconnected from to Bluetooth LE Service");
        }

        /**
         * Clears and drops the weak reference so this connection no longer reaches the view model.
         */
        private void release() {
            viewModelRef.clear();
            viewModelRef = null;
            queue = null;
        }

        private ReferenceQueue<BluetoothViewModel> queue = new ReferenceQueue<>();

        static void release(BluetoothServiceConnection connection) {
            connection.release();
        }

    }
}
