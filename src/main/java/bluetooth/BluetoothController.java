/*
 * Keeps one controller that starts and stops the app's BLE peripheral and publishes its status to
 * observers. Adapter on and off events arrive through BluetoothStateReceiver as onBluetoothOn and
 * onBluetoothOff; these check runtime permissions on API 31+ and post startPeripheral or
 * stopPeripheral to the main thread. startPeripheral configures the BleServerManager singleton
 * with this class as its listener, so server mode, client, address and name changes come back
 * through the DeviceListener methods. Each change, including each setState, mutates the single
 * BluetoothIntent held in a BehaviorSubject and re-emits it through observeIntents.
 */
package bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.bluetooth.BluetoothClient;
import app.bluetooth.BluetoothState;
import app.bluetooth.DeviceMode;
import app.bluetooth.gatt.BleServerManager;
import app.glide.AppLogger;
import bluetooth2.BluetoothIntent;
import bluetooth2.BluetoothIntentSource;
import bluetooth2.DeviceListener;
import broadcast.ReceiverScope;
import com.melrario.authenticator.app.App;
import java.util.Optional;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import scheduler.MainThread;
import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;

public class BluetoothController implements BluetoothStateCallback, DeviceListener, BluetoothIntentSource {
    public static final String TAG = "e";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built controller.
     */
    private static volatile BluetoothController instance;

    private Context context;
    private BluetoothStateReceiver stateReceiver;
    private BluetoothState state;
    /**
     * Stays empty until startPeripheral runs; while it is empty, the getters return defaults.
     */
    private Optional<BleServerManager> peripheralManager;
    /**
     * Holds the one BluetoothIntent that every update mutates; ensureStateSubject rebuilds it
     * after it completes or fails.
     */
    private BehaviorSubject<BluetoothIntent> stateSubject;

    /**
     * peripheralManager must be set before setState, because setState builds the first
     * BluetoothIntent through getters that read it.
     */
    private BluetoothController(){
        context = App.getAppContext();
        stateReceiver = new BluetoothStateReceiver(context, ReceiverScope.GLOBAL, this);
        stateReceiver.register();
        peripheralManager = Optional.empty();
        setState(BluetoothState.BLUETOOTH_UNKNOWN);
    }

    /**
     * Checks run in order: adapter, BLE feature, enabled, then advertising support. The first
     * failure decides the reported state, and only a full pass reports BLUETOOTH_ON and returns
     * true.
     */
    private boolean checkBluetoothState(){
        boolean enabled = false;
        if(BluetoothStatusChecker.isAdapterAvailable(context)){
            if(BluetoothStatusChecker.hasBleFeature(context)){
                if(BluetoothStatusChecker.isBluetoothEnabled(context)) {
                    if(BluetoothStatusChecker.isAdvertisingSupported(context)) {
                        enabled = true;
                        setState(BluetoothState.BLUETOOTH_ON);
                    } else
                        setState(BluetoothState.BLUETOOTH_PERIPHERAL_NOT_SUPPORTED);
                } else
                    setState(BluetoothState.BLUETOOTH_OFF);
            } else
                setState(BluetoothState.BLUETOOTH_LE_FEATURE_NOT_AVAILABLE);
        } else
            setState(BluetoothState.BLUETOOTH_HARDWARE_NOT_AVAILABLE);
        return enabled;

    }

    private BluetoothAdapter obtainAdapter(BluetoothManager manager){
        BluetoothAdapter adapter = manager.getAdapter();
        if(adapter == null) {
            AppLogger.debug(TAG, "Unable to get BluetoothAdapter.");
        }
        return adapter;
    }

    private BluetoothManager obtainManager(){
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(manager == null){
            AppLogger.debug(TAG, "Unable to get BluetoothManager.");
        }
        return manager;
    }

    public static BluetoothController getInstance(){
        if(instance == null){
            synchronized (BluetoothController.class){
                if(instance == null)
                    instance = new BluetoothController();
            }
        }
        return instance;
    }

    /**
     * Creates a fresh subject seeded from the getters when none exists or the old one has
     * terminated. Subscribers of a replaced subject get no further updates.
     */
    private void ensureStateSubject() {
        if (stateSubject == null || stateSubject.hasComplete() || stateSubject.hasThrowable()) {
            stateSubject = BehaviorSubject.create();
            stateSubject.onNext(new BluetoothIntent(getState(), getLocalName(), getAddress(), getPowerMode(), getServices()));
        }
    }

    /**
     * Does nothing more than report the state when checkBluetoothState fails. If openServer
     * returns false, services and advertising are skipped and the state becomes
     * BLUETOOTH_PERIPHERAL_NOT_SUPPORTED.
     */
    private void startPeripheral(){
        AppLogger.debug(TAG, "Start Bluetooth LE");
        if(this.checkBluetoothState()){
            BluetoothManager manager = obtainManager();
            BluetoothAdapter adapter = obtainAdapter(manager);
            peripheralManager = Optional.of(BleServerManager.getInstance()
                    .withContext(context)
                    .withManager(manager)
                    .withAdapter(adapter)
                    .setListener(this));
            if(peripheralManager.get().openServer()){
                peripheralManager.get().setupGattServices();
                peripheralManager.get().startAdvertising();
            } else {
                setState(BluetoothState.BLUETOOTH_PERIPHERAL_NOT_SUPPORTED);
            }
        }
    }

    /**
     * Tears down in this order: advertising, then the server, then release.
     */
    private static void setUpPeripheral(BleServerManager bleServerManager){
        bleServerManager.stopAdvertising();
        bleServerManager.stopServer();
        bleServerManager.release();
    }

    private void setState(BluetoothState state){
        this.state = state;
        notifyState(state);
    }

    @Override
    public void onBluetoothOn() {
        // On API 31 and up, nothing starts unless all three Bluetooth permissions are granted, and
        // no state is reported in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
                this.scheduleStart();
            }
        }else{
            this.scheduleStart();
        }
    }

    /** Starts the peripheral now if it may; otherwise the state receiver starts it when Bluetooth turns on. */
    public void initialize() {
        onBluetoothOn();
    }

    /**
     * Restarts the peripheral by posting a stop before a start, under the same permission rule as
     * onBluetoothOn.
     */
    @Override
    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
                this.scheduleStop();
                this.scheduleStart();
            }
        }else{
            this.scheduleStop();
            this.scheduleStart();
        }
    }

    @Override
    public void onServerStateChanged(DeviceMode mode) {
        ensureStateSubject();
        // The held intent is changed in place and the same object is re-emitted, so all
        // subscribers share one instance.
        BluetoothIntent intent = stateSubject.getValue();
        intent.setServerState(mode);
        stateSubject.onNext(intent);
    }

    @Override
    public void onClientsChanged(List<BluetoothClient> clients) {
        ensureStateSubject();
        BluetoothIntent intent = stateSubject.getValue();
        intent.setConnectedClients(clients);
        stateSubject.onNext(intent);
    }

    @Override
    public void onBluetoothOff() {
        // The OFF state is published before the permission check, so it is reported even when no
        // stop is scheduled.
        setState(BluetoothState.BLUETOOTH_OFF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
                this.scheduleStop();
            }
        }else{
            scheduleStop();
        }
    }

    @Override
    public void onAddressChanged(String address) {
        ensureStateSubject();
        BluetoothIntent intent = stateSubject.getValue();
        intent.setBluetoothAddress(address);
        stateSubject.onNext(intent);
    }

    @Override
    public void onNameChanged(String name) {
        ensureStateSubject();
        BluetoothIntent intent = stateSubject.getValue();
        intent.setBluetoothName(name);
        stateSubject.onNext(intent);
    }

    public void notifyState(BluetoothState bleState) {
        ensureStateSubject();
        BluetoothIntent intent = stateSubject.getValue();
        intent.setBluetoothState(bleState);
        stateSubject.onNext(intent);
    }

    /**
     * Start and stop run through MainThread's executor, never on the caller's thread.
     */
    private void scheduleStart(){
        MainThread.getInstance().execute(this::startPeripheral);
    }

    private void scheduleStop(){
        MainThread.getInstance().execute(this::stopPeripheral);
    }

    private void stopPeripheral(){
        // Does nothing when no peripheral was ever started.
        peripheralManager.ifPresent(BluetoothController::setUpPeripheral);
    }

    @Override
    public Observable<BluetoothIntent> observeIntents() {
        // Returns the current subject; an Observable obtained here does not follow a later rebuild
        // in ensureStateSubject.
        return stateSubject;
    }

    /**
     * Until a peripheral exists, the getters return defaults: UNKNOWN for name and address, an
     * empty list for clients, and SLEEP for mode.
     */
    public String getLocalName(){
        if (peripheralManager.isPresent()){
            return peripheralManager.get().getName();
        }
        return "UNKNOWN";
    }

    public String getAddress(){
        if (peripheralManager.isPresent()){
            return peripheralManager.get().getAddress();
        }
        return "UNKNOWN";
    }

    public BluetoothState getState() {
        return state;
    }

    public List<BluetoothClient> getServices() {
        if (peripheralManager.isPresent()){
            return peripheralManager.get().getClients();
        }
        return Collections.emptyList();
    }

    public DeviceMode getPowerMode() {
        if (peripheralManager.isPresent()){
            return peripheralManager.get().getMode();
        }
        return DeviceMode.SLEEP;
    }
}
