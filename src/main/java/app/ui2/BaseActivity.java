/*
 * Base screen that connects each activity to logging, dependency injection, update and command
 * notices, and a Bluetooth service. onCreate calls the subclass hooks in a fixed order, then
 * setupViewModel registers this activity with UpdateManager and CtapCommandNotifier and observes
 * the view model's binder LiveData. onStart binds and onStop unbinds the service through the view
 * model's connection, and each binder change reaches onBindingChanged, which sets bluetoothService
 * and calls onServiceBound or onServiceUnbound. onDestroy removes both observers, so
 * setupViewModel must have run before then.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import preferences.AppPreferences;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;
import com.melrario.authenticator.model.UpdateStatus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Observable;
import java.util.Observer;

import app.dialog.AlertDialogFragment;
import app.lockscreen.BiometricChecker;
import app.crash.AppLogger;
import app.crash.CrashHandler;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.di.Injection;
import app.di.InjectorHolder;
import app.glide.FeatureFlags;
import app.progress.ProgressDialogs;
import app.update.CtapCommandNotifier;
import app.update.UpdateManager;
import app.update.UpdateNotifier;
import app.util.AndroidUtils;

public abstract class BaseActivity extends AppCompatActivity
        implements InjectorHolder, Observer {
    public static final String LOG_TAG = BaseActivity.class.getSimpleName();
    /**
     * Public so BaseActivity_MembersInjector can assign it; androidInjector() returns it.
     */
    public DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    public final String className = getClass().getSimpleName();
    protected BluetoothViewModel viewModel;
    /**
     * Stays null until a LOCAL_OBR_STARTED event shows a progress dialog; success, remote and
     * failure events cancel it when set.
     */
    private Dialog progressDialog = null;
    /**
     * Kept so onDestroy removes this observer from the same instance it was added to.
     */
    private Observable updateNotifier;
    private Observable repoNotifier;
    /**
     * Mirrors the binder held by the view model: set in onBindingChanged when bound, and null once
     * unbound.
     */
    protected BluetoothService bluetoothService;


    protected abstract void handleIntent(Intent intent);
    /**
     * Receives the bundle that onCreate gets, passed on unchanged.
     */
    protected abstract void initFromBundle(
            Bundle permissionResults);

    protected abstract void onServiceBound();
    protected abstract void onServiceUnbound();
    protected abstract void setupListeners();
    protected abstract void setupViews();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode);

        // Only request code 99 is acted on; results for other codes are just logged.
        switch (requestCode) {
            case 99:
                // Any result other than RESULT_OK, including a cancel, counts as a declined
                // update.
                if (resultCode != RESULT_OK) {
                    AppLogger.logMessage(
                            LogLevel.LOG,
                            LogCategory.LOG_FILE,
                            EventTag.UPDATE_HELPER,
                            "user denied update. " + UpdateManager.getInstance().getUpdateStatus());

                    // An optional update was declined: remember the offered version
                    if (UpdateManager.getInstance().getUpdateStatus() == UpdateStatus.UPDATE_AVAILABLE) {
                        AppPreferences.setLastNotifiedUpdateVersion(App.getInstance(), UpdateManager.getInstance().getLatestVersion());
                    }
                    else {
                        // Any other declined update is shown again as a required update
                        UpdateNotifier notifier = new UpdateNotifier();
                        notifier.show(this,
                                UpdateStatus.UPDATE_REQUIRED,
                                UpdateManager.getInstance().getUpdateInfo(),
                                UpdateManager.getInstance().getLatestVersion());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(
            Bundle permissionResults) {
        // Injection runs before super.onCreate, so injected members are set before the framework
        // part of creation runs.
        Injection.inject(this);
        super.onCreate(permissionResults);
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.UI,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onCreate");

        // Install the crash handler every time an activity is created
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // Subclass hooks run in this order: bundle, views, listeners, then the view model, so
        // handleIntent and onStart's bind can already use viewModel.
        initFromBundle(permissionResults);
        setupViews();
        setupListeners();
        setupViewModel();
        handleIntent(getIntent());
        // Starts the service here; binding to it waits until onStart.
        startBluetoothService();
    }

    @Override
    protected void onDestroy() {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.UI,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onDestroy");

        // Stops update and command notices from reaching a destroyed activity.
        updateNotifier.deleteObserver(this);

        repoNotifier.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.UI,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onNewIntent: intent action: " + intent.getAction());

        // Only logs and forwards to super; the new intent is not passed to handleIntent here.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.UI,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onPause");

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.UI,
                EventTag.ACTIVITY_LIFECYCLE,
                className + " - onResume");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the service bound only while the screen
        // is started.
        bindBluetoothService();
    }

    @Override
    protected void onStop() {
        // Unbinds before super.onStop; unbindBluetoothService skips the call when no binder is
        // held.
        unbindBluetoothService();
        super.onStop();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    protected void injectDependencies() {
        // Only wakes the device through BiometricChecker for this activity.
        BiometricChecker.awakeDevice(this);
    }

    protected boolean isLaunchedFromHistory(Intent intent) {
        // A null intent gives false without reading its flags; otherwise the result is true only
        // when the launched-from-history flag bit is set.
        boolean launchedFromHistory = intent != null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BASE_ACTIVITY,
                className + ": isLaunchedFromHistory: launchedFromHistory: " + launchedFromHistory + " isTaskRoot: " + isTaskRoot());

        return launchedFromHistory;
    }

    @Override
    public void update(Observable o, Object arg) {

        // Only CtapCommandNotifier events are handled; notices from any other Observable fall
        // through with no effect.
        if (o instanceof CtapCommandNotifier) {
            CtapCommandNotifier notifyRepo = (CtapCommandNotifier) o;

            AppLogger.logMessage(
                    LogLevel.LOG,
                    LogCategory.UI,
                    EventTag.BASE_ACTIVITY,
                    className + ": update: notifyRepo: " + notifyRepo.getTitle() + " " + notifyRepo.getMessage() + " " + notifyRepo.getEvent());

            switch (notifyRepo.getEvent()) {
                case REMOTE_OBR:
                case LOCAL_OBR_SUCCESS:
                    // Closes any running progress dialog before the result dialog is shown.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    String title = getString(R.string.title_obr);
                    // REMOTE_OBR uses the sync string and LOCAL_OBR_SUCCESS uses the check string,
                    // both as the message argument and as the positive button text.
                    String message = getString(R.string.message_obr,
                            (notifyRepo.getEvent() == CtapCommandNotifier.NotificationEvent.REMOTE_OBR ? getString(R.string.sync) : getString(R.string.check))
                    );
                    String positiveButton = notifyRepo.getEvent() == CtapCommandNotifier.NotificationEvent.REMOTE_OBR ? getString(R.string.sync) : getString(R.string.check);
                    String negativeButton = getString(R.string.cancel);

                    // Both button callbacks are empty, so neither choice triggers further work
                    // here.
                    showMessageDialog(title, message, true, positiveButton, negativeButton,
                            new AlertDialogFragment.AlertDialogListener() {
                                public void onPositiveButtonClicked() {}
                                public void onNegativeButtonClicked() {}
                            });
                    break;

                case LOCAL_OBR_STARTED: {
                    // Shows the progress dialog through runOnUiThread, which runs it at once if
                    // already on the UI thread and posts it otherwise.
                    runOnUiThread(this::showProgressDialog);
                }
                break;

                case LOCAL_OBR_FAILED:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    break;

                case UPDATE_WORKSPACE:
                    // Passes null for the negative button, leaving a single OK button.
                    showMessageDialog(notifyRepo.getTitle(), notifyRepo.getMessage(), true, getString(R.string.ok), null,
                            new AlertDialogFragment.AlertDialogListener() {
                                public void onPositiveButtonClicked() {}
                                public void onNegativeButtonClicked() {}
                            });
                    break;
            }
        }
    }

    private void showProgressDialog() {
        // Each call replaces the stored reference, so only the latest dialog can be cancelled
        // later.
        progressDialog = ProgressDialogs.create(this,
                getString(R.string.message_obr_in_progress), false);
        progressDialog.show();
    }

    protected void setupViewModel() {
        // A provider scoped to this activity returns the same view model across configuration
        // changes, so the binder survives recreation.
        viewModel = new ViewModelProvider(this).get(BluetoothViewModel.class);

        // LiveData delivers each binder change to onBindingChanged while this activity is at least
        // started.
        viewModel.getServiceLiveData().observe(BaseActivity.this, binder -> onBindingChanged(binder));

        updateNotifier = UpdateManager.getInstance();
        updateNotifier.addObserver(this);
        // A status told before this screen observed it (Splash's check can answer before the main
        // screen opens) is shown now.
        update(updateNotifier, null);

        repoNotifier = CtapCommandNotifier.getInstance();
        repoNotifier.addObserver(this);
    }

    protected void unbindBluetoothService() {
        // Unbinds only when the feature is on and a binder is held; setService(null) then fires
        // the LiveData observer, so onBindingChanged(null) runs onServiceUnbound.
        if (FeatureFlags.INSTANCE.isBluetoothEnabled() && viewModel.getService() != null) {
            AppLogger.logMessage(
                    LogLevel.LOG,
                    LogCategory.LOG_FILE,
                    EventTag.BASE_ACTIVITY,
                    className + ": unbindFromBluetoothLeService");

            unbindService(viewModel.getServiceConnection());
            viewModel.setService(null);
            bluetoothService = null;
        }
    }

    protected void bindBluetoothService() {
        // Skips binding when a binder is already held, avoiding a second binding; BIND_AUTO_CREATE
        // creates the service if needed, and the binder arrives later through the connection's
        // onServiceConnected.
        if (FeatureFlags.INSTANCE.isBluetoothEnabled() && viewModel.getService() == null) {
            AppLogger.logMessage(
                    LogLevel.LOG,
                    LogCategory.LOG_FILE,
                    EventTag.BASE_ACTIVITY,
                    className + ": bindToBluetoothLeService");

            Intent serviceIntent = new Intent(this, BluetoothService.class);
            // The view model's connection is used for both bind and unbind, so one instance pairs
            // the two calls.
            bindService(serviceIntent, viewModel.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
    }

    public void showMessageDialog(String title, String message, Boolean cancelable,
                                  String positiveButton, String negativeButton,
                                  AlertDialogFragment.AlertDialogListener listener) {

        // Builds and shows the dialog in the support fragment manager under LOG_TAG; a null
        // negativeButton is passed straight through.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton)
                .setCancelable(cancelable)
                .setListener(listener)
                .show(getSupportFragmentManager(), LOG_TAG);
    }

    protected void startBluetoothService() {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BASE_ACTIVITY,
                className + ": startBluetoothLeService if it's not");

        // Starts the service with the application context, and only when the feature is on and it
        // is not already running.
        if (FeatureFlags.INSTANCE.isBluetoothEnabled()  &&
                !AndroidUtils.isServiceRunning(getApplicationContext(), BluetoothService.class)) {
            BluetoothService.start(getApplicationContext());
        }
    }

    private void onBindingChanged(BluetoothService.LocalBinder binder) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BASE_ACTIVITY,
                className + ": setupObservers: mBaseVM.getBluetoothBinderStream().observer: binder: " + binder);

        // A null binder comes from unbinding or a service disconnect; both paths clear
        // bluetoothService before the subclass hook runs.
        if (binder == null) {
            bluetoothService = null;
            onServiceUnbound();
        } else {
            bluetoothService = binder.getService();
            onServiceBound();
        }
    }
}
