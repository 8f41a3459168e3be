/*
 * Runs one BLE peripheral: it opens a GATT server, publishes its services one after another,
 * advertises them, and passes the read, write, MTU and ready events of each connected peer to the
 * client whose address matches. Setup is chained through the with... methods and setListener, then
 * openServer, setupGattServices and startAdvertising; stopAdvertising, stopServer and release take
 * it down. The services list and the inherited clients list are the shared state. Connection
 * events grow and shrink clients, tell every service, and move the session mode between
 * ADVERTISING, CONNECTED, SLEEP and IDLE. Most failures are checked or caught and logged rather
 * than thrown.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import app.glide.AppLogger;
import app.glide.FeatureFlags;

import app.bluetooth.BluetoothClient;
import app.bluetooth.ConnectionState;
import app.bluetooth.DeviceMode;
import app.bluetooth.DeviceSession;
import app.bluetooth.GattStatus;

import ble.BleAdvertiseCallback;
import ble.fido.SoloGattService;
import ble.fido.SymphonyGattService;
import ble.gatt.ServerService;

import app.gatt.DeviceInfoService;

import app.collection.Lists;

import java.util.ArrayList;
import java.util.List;

import app.ble.DefaultLocale;

import bluetooth2.DeviceListener;

import java.util.Optional;

import bluetooth.fido.service.ControlService;

/**
 * Singleton that runs the BLE GATT server and its advertising.
 */
public class BleServerManager extends DeviceSession implements GattServerCallback {

  public static final String TAG = "e0";

  /**
   * Volatile so that the double-checked locking in getInstance never gives another thread a
   * half-built instance.
   */
  private static volatile BleServerManager instance;

  private Context context;
  private BluetoothLeAdvertiser advertiser;
  /**
   * Kept so that stopAdvertising can pass the same callback instance that startAdvertising
   * registered, because the platform stops advertising by that instance.
   */
  private AdvertiseCallback advertiseCallback;
  private AdvertiseData advertiseData;
  private AdvertiseSettings advertiseSettings;

  private BluetoothGattServer gattServer;

  /**
   * The list order is the publish order: setupGattServices adds element 0, and each onServiceAdded
   * callback adds the next element that has not started.
   */
  private ArrayList<ServerService> services = new ArrayList<>();

  private BluetoothManager bluetoothManager = null;
  private BluetoothAdapter bluetoothAdapter = null;

  private BleServerManager() {
    super(null, null); // NOSONAR
  }

  /**
   * Rebuilt on each start so the current feature flags decide which service UUIDs are advertised.
   * The same flags gate the services created in setupGattServices, so the advertised UUIDs match
   * what is published.
   */
  private void buildAdvertiseData() {
    ParcelUuid soloServiceUuid = null;
    if (FeatureFlags.INSTANCE.isEnabled(SoloGattService.mode3)) {
      soloServiceUuid = new ParcelUuid(SoloGattService.serviceUuid);
    }
    ParcelUuid symphonyServiceUuid = null;
    if (FeatureFlags.INSTANCE.isEnabled(SymphonyGattService.mode2)) {
      symphonyServiceUuid = new ParcelUuid(SymphonyGattService.serviceUuid);
    }
    ParcelUuid serviceDataUuid = new ParcelUuid(DefaultLocale.serviceFffd);
    byte[] serviceData = new byte[] { 0x01 };
    // The device name and TX power are left out, which leaves room in the advertising packet for
    // the service data and the service UUIDs.
    final AdvertiseData.Builder advDataBuilder = new AdvertiseData.Builder()
        .setIncludeDeviceName(false)
        .setIncludeTxPowerLevel(false)//Don't include TX power level byte
        .addServiceData(serviceDataUuid, serviceData);

    if (soloServiceUuid != null) {
      advDataBuilder.addServiceUuid(soloServiceUuid);
    }

    if (symphonyServiceUuid != null) {
      advDataBuilder.addServiceUuid(symphonyServiceUuid);
    }

    advertiseData = advDataBuilder.build();
  }

  private void buildAdvertiseSettings() {

    // Connectable so that a central can open a GATT connection after it sees the advertisement. A
    // timeout of 0 keeps advertising until stopAdvertising is called. Low latency and high TX
    // power favour discovery speed and range over battery.
    advertiseSettings = new AdvertiseSettings.Builder()
        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
        .setConnectable(true)
        .setTimeout(0)
        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
        .build();
  }

  /**
   * Prefers the advertiser of the adapter set by withAdapter and falls back to the default
   * adapter's advertiser when that returns null. With no adapter set, it only logs and leaves
   * advertiser as it was.
   */
  private void initAdvertiser() {
    if (bluetoothAdapter != null) {
      advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
      if (advertiser == null) {
        advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
      }
    } else {
      logError(new Exception("Unable to get advertiser - BluetoothAdapter is null."));
    }
  }

  /**
   * Lazy singleton. The first check without a lock keeps later calls cheap, and the second check
   * inside the lock stops two racing threads from each creating an instance.
   */
  public static BleServerManager getInstance() {
    if (instance == null) {
      synchronized (BleServerManager.class) {
        if (instance == null) {
          instance = new BleServerManager();
        }
      }
    }
    return instance;
  }

  /**
   * Closes each service, then empties the list, so a later setupGattServices starts from an empty
   * list.
   */
  private static void closeServices(ArrayList services) {
    Lists.forEach(services, service -> closeService((ServerService) service));
    services.clear();
  }

  /**
   * Used by stopServer: disconnects each client, then empties the list.
   */
  private static void disconnectAll(List clients) {
    Lists.forEach(clients, client -> disconnectClient((BluetoothClient) client));
    clients.clear();
  }

  /**
   * Handles STATE_CONNECTED. A repeated event for an address already in clients is ignored, so one
   * device never gets two GattConnection objects. Otherwise the new connection is connected and
   * recorded, reported to every service and to the listener, and the mode becomes CONNECTED. Any
   * exception is only logged.
   */
  private void onDeviceConnected(BluetoothDevice device) {
    // Created here because the list can still be null when the first device connects.
    if (clients == null) {
      clients = new ArrayList<>();
    }
    try {
      if (isConnected(device)) {
        return; // device is already connected
      }
      GattConnection client = new GattConnection(context, device, gattServer, services);

      client.connect();
      clients.add(client);
      Optional.ofNullable(services)
          .ifPresent(servicesArray -> notifyServicesConnected(client, servicesArray));
      if (listener != null) {
        listener.onClientsChanged(clients);
      }
      setMode(DeviceMode.CONNECTED);
    } catch (Exception e) {
      logError(e);
    }
  }

  /**
   * Handles STATE_DISCONNECTED and ignores devices that are not in clients. When the last client
   * leaves (size 0), the mode goes back to ADVERTISING.
   */
  private void onDeviceDisconnected(BluetoothDevice device) {
    try {
      if (!isConnected(device)) {
        return; // device is not connected
      }

      GattConnection client = findClient(device).get();

      client.disconnect();
      clients.remove(client);
      Optional.ofNullable(services)
          .ifPresent(servicesArray -> notifyServicesDisconnected(client, servicesArray));
      if (listener != null) {
        listener.onClientsChanged(clients);
      }
      if (clients.size() == 0) {
        setMode(DeviceMode.ADVERTISING);
      }
    } catch (Exception e) {
      logError(e);
    }
  }

  /**
   * Chains publication: it marks the service just reported as started, then adds the first service
   * in list order that has not started, so each add waits for the previous one's callback. With
   * four services, setupGattServices adds element 0, its callback adds 1, then 2, then 3, and the
   * callback for 3 finds none left. Added services must be ServerService instances for the cast.
   */
  private void handleServiceAdded(BluetoothGattService service) {
    try {

      ((ServerService) service).setStarted(true);
      for (ServerService serverService : services) {
        if (!serverService.isStarted()) {
          gattServer.addService(serverService);
          break;
        }
      }

    } catch (Exception e) {
      logError(e);
    }
  }

  /**
   * Needs a server from openServer. It always builds the device-info and control services, builds
   * the two optional ones only when their flags are on, and refills the list in that order. It
   * adds only element 0 here, and handleServiceAdded adds the rest.
   */
  public void setupGattServices() {
    if (gattServer != null) {

      DeviceInfoService deviceInfoService = new DeviceInfoService(gattServer);
      ControlService controlService = new ControlService(gattServer);
      SoloGattService soloGattService = null;
      if (FeatureFlags.INSTANCE.isEnabled(SoloGattService.mode3)) {
        soloGattService = new SoloGattService(gattServer);
      }
      SymphonyGattService symphonyGattService = null;
      if (FeatureFlags.INSTANCE.isEnabled(SymphonyGattService.mode2)) {
        symphonyGattService = new SymphonyGattService(gattServer);
      }

      // Important to start publish services in order
      if (services != null) {
        services.clear();
      } else {
        services = new ArrayList<>();
      }
      services.add(deviceInfoService);
      services.add(controlService);

      if (soloGattService != null) {
        services.add(soloGattService);
      }

      if (symphonyGattService != null) {
        services.add(symphonyGattService);
      }

      gattServer.addService(services.get(0));
    } else {
      logError(new Exception("Unable to setup server - BluetoothGattServer is null."));
    }
  }

  /**
   * Each call rebuilds the settings, the data and a new callback, replacing the stored one, so
   * stopAdvertising stops the latest advertisement. The mode becomes ADVERTISING once the request
   * is made, before the platform reports the result to the callback.
   */
  public void startAdvertising() {
    initAdvertiser();
    if (advertiser != null) {
      buildAdvertiseSettings();
      buildAdvertiseData();
      advertiseCallback = new BleAdvertiseCallback();
      advertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
      setMode(DeviceMode.ADVERTISING);
    } else {
      logError(new Exception("Unable to start advertising - BluetoothAdvertiser is null."));
      setMode(DeviceMode.IDLE);
    }
  }

  public void stopAdvertising() {
    if (advertiser != null && advertiseCallback != null) {
      advertiser.stopAdvertising(advertiseCallback);
    } else {
      logError(new Exception(
          "Unable to stop advertising - BluetoothAdvertiser or AdvertiseCallback is null."));
    }
  }

  /**
   * Disconnects and forgets every client, then closes the server. A null server only produces a
   * log entry, and the mode becomes SLEEP either way.
   */
  public void stopServer() {
    Optional.ofNullable(clients)
        .ifPresent(BleServerManager::disconnectAll);
    try {
      gattServer.close();
    } catch (NullPointerException e) {
      logError(new Exception("Unable to stop server - BluetoothGattServer is null."));
    }
    setMode(DeviceMode.SLEEP);
  }

  @Override
  public void onServiceAdded(BluetoothGattService service) {
    handleServiceAdded(service);
  }

  /**
   * Only offset 0 is served. A non-zero offset is answered at once with the status the inline
   * comment marks and is not passed on; otherwise the read goes to the matching client, or is
   * logged when none matches.
   */
  @Override
  public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
      BluetoothGattDescriptor descriptor) {
    if (offset != 0) {
      gattServer.sendResponse(device, requestId, 7, offset, null); // invalid offset
      return;
    }
    findClient(device)
        .ifPresentOrElse(
            client -> dispatchDescriptorRead(requestId, offset, descriptor, client),
            () -> logUnknownClientDescriptorRead()
        );
  }

  /**
   * Ignored for devices not in clients; otherwise the flag is forwarded, telling the client
   * whether to commit or cancel the prepared writes.
   */
  @Override
  public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
    if (!isConnected(device)) {
      return;
    }
    final boolean finalExecute = execute;
    findClient(device)
        .ifPresentOrElse(
            client -> dispatchExecuteWrite(requestId, finalExecute, client),
            () -> logUnknownClientExecuteWrite()
        );
  }

  /**
   * Unlike reads, the response is sent here, before the client sees the data, and only when the
   * peer asked for one: offset 0 gets GATT_SUCCESS and offset 5 gets GATT_INVALID_OFFSET. The
   * write still goes to the client in both cases, with responseNeeded passed along.
   */
  @Override
  public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
      BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded,
      int offset, byte[] value) {

    if (responseNeeded) {
      final int responseAvailable = offset == 0
          ? BluetoothGatt.GATT_SUCCESS
          : BluetoothGatt.GATT_INVALID_OFFSET;
      gattServer.
          sendResponse(device, requestId, responseAvailable, offset, null);
    }

    findClient(device)
        .ifPresentOrElse(
            (client) -> dispatchCharacteristicWrite(requestId, characteristic, preparedWrite,
                responseNeeded, offset, value, client),
            () -> logUnknownClientWrite()
        );
  }

  /**
   * Non-zero offsets are refused as in descriptor reads, so a value longer than one read response
   * cannot be read in parts.
   */
  @Override
  public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
      BluetoothGattCharacteristic characteristic) {
    if (offset != 0) {
      // onCharacteristicReadRequest called for read long
      gattServer.sendResponse(device, requestId, 7, offset, null); // invalid offset
      return;
    }
    findClient(device)
        .ifPresentOrElse(
            client -> dispatchCharacteristicRead(requestId, offset, characteristic, client),
            () -> logUnknownClientRead()
        );
  }

  /**
   * Dropped for unknown devices; for a connected one, the client's queue is cleared.
   */
  @Override
  public void onPeerReady(BluetoothDevice device) {
    if (!isConnected(device)) {
      return;
    }
    findClient(device)
        .ifPresentOrElse(
            client -> dispatchReady(client),
            () -> logUnknownClientReady()
        );
  }

  /**
   * Same reply rule as characteristic writes: offset 0 is answered GATT_SUCCESS and any other
   * offset GATT_INVALID_OFFSET, then the write is passed to the client regardless.
   */
  @Override
  public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
      BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset,
      byte[] value) {

    if (responseNeeded) {
      /** Check if there is a problem with offset */
      boolean offsetError = offset != 0;
      gattServer.sendResponse(device, requestId,
          offsetError ? BluetoothGatt.GATT_INVALID_OFFSET : BluetoothGatt.GATT_SUCCESS, offset,
          null);
    }

    findClient(device)
        .ifPresentOrElse(
            client -> dispatchDescriptorWrite(requestId, descriptor, preparedWrite, responseNeeded,
                offset, value, client),
            () -> logUnknownClientDescriptorWrite()
        );
  }

  /**
   * Every transition is logged with its status, but only CONNECTED and DISCONNECTED change state;
   * other states fall through the switch.
   */
  @Override
  public void onConnectionStateChanged(BluetoothDevice device, int status, int newState) {
    AppLogger.debug(TAG, String.format(
        "Connection state changed: \n\tDevice:    %s, \n\tReason:    %s (0x%02X), \n\tState:     %s",
        device.getAddress(), GattStatus.fromCode(status), status,
        ConnectionState.fromCode(newState).toString()));

    switch (newState) {
      case BluetoothGattServer.STATE_CONNECTED: {
        onDeviceConnected(device);
        break;
      }
      case BluetoothGattServer.STATE_DISCONNECTED: {
        onDeviceDisconnected(device);
        break;
      }
    }
  }

  @Override
  public void onMtuChanged(BluetoothDevice device, int maxPacketSize) {
    if (!isConnected(device)) {
      return;
    }
    findClient(device)
        .ifPresentOrElse(
            (client) -> dispatchMtuChanged(maxPacketSize, client),
            () -> logUnknownClientMtu()
        );
  }

  /**
   * Closes the services and drops references, but the singleton itself remains. Afterwards
   * openServer logs and returns false until withManager and withContext are called again.
   */
  public void release() {
    Optional.ofNullable(services)
        .ifPresent(BleServerManager::closeServices);
    context = null;
    bluetoothManager = null;
    bluetoothAdapter = null;
    listener = null;
    advertiseSettings = null;
    advertiseData = null;
    advertiseCallback = null;
    gattServer = null;
  }

  /**
   * Needs withManager and withContext first. It returns false when no manager is set or the
   * platform gives no server. Events reach this object through the GattServerCallbackHandler that
   * wraps it.
   */
  public boolean openServer() {

    if (bluetoothManager != null) {
      gattServer = bluetoothManager
          .openGattServer(context, new GattServerCallbackHandler(this));
    } else {
      logError(new Exception("Unable to open server - BluetoothManager is null."));
      return false;
    }

    return gattServer != null;
  }

  /**
   * The adapter must not be null: its address and name are copied into the session at once, and it
   * is also where initAdvertiser gets the advertiser.
   */
  public BleServerManager withAdapter(BluetoothAdapter bluetoothAdapter) {
    this.bluetoothAdapter = bluetoothAdapter;
    setAddress(bluetoothAdapter.getAddress());
    setName(bluetoothAdapter.getName());
    return this;
  }

  /**
   * Matches by hardware address rather than by object, so a new BluetoothDevice object for the
   * same peer still counts as connected.
   */
  private boolean isConnected(BluetoothDevice device) {
    return isAddressConnected(device.getAddress());
  }

  private boolean isAddressConnected(String address) {
    return Lists.anyMatch(clients, address, BluetoothClient.ADDRESS_MATCHER);
  }

  private Optional<GattConnection> findClient(BluetoothDevice device) {
    return findClientByAddress(device.getAddress());
  }

  /**
   * Gives an empty Optional when no client has this address; the match found is cast to
   * GattConnection.
   */
  private Optional<GattConnection> findClientByAddress(String address) {
    return Optional
        .ofNullable((GattConnection) Lists.findFirst(clients, client -> addressMatches(address, client)));
  }

  /**
   * The stored client's address is the receiver of equals, so a null address argument never
   * matches.
   */
  private static boolean addressMatches(String address, BluetoothClient client) {
    return client.getBluetoothAddress().equals(address);
  }

  private static void dispatchCharacteristicRead(int requestId, int offset,
      BluetoothGattCharacteristic characteristic, GattConnection client) {
    client.onCharacteristicRead(requestId, offset, characteristic);
  }

  private static void logUnknownClientRead() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void dispatchCharacteristicWrite(int requestId,
      BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded,
      int offset, byte[] value, GattConnection client) {
    client.onCharacteristicWrite(requestId, characteristic, preparedWrite,
        responseNeeded, offset, value);
  }

  private static void logUnknownClientWrite() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void notifyServiceConnected(GattConnection client, ServerService service) {
    service.updateConnection(client, BluetoothProfile.STATE_CONNECTED);
  }

  private static void notifyServicesConnected(GattConnection client, ArrayList servicesArray) {
    Lists.forEach((List) servicesArray, service -> notifyServiceConnected(client, (ServerService) service));
  }

  private static void dispatchDescriptorRead(int requestId, int offset,
      BluetoothGattDescriptor descriptor, GattConnection client) {
    client.onDescriptorRead(requestId, offset, descriptor);
  }

  private static void logUnknownClientDescriptorRead() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void dispatchDescriptorWrite(int requestId,
      BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
      int offset, byte[] value, GattConnection client) {
    client.onDescriptorWrite(requestId, descriptor, preparedWrite, responseNeeded, offset,
        value);
  }

  private static void logUnknownClientDescriptorWrite() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void closeService(ServerService service) {
    service.close();
  }

  private static void notifyServiceDisconnected(GattConnection client, ServerService service) {
    service.updateConnection(client, BluetoothProfile.STATE_DISCONNECTED);
  }

  private static void notifyServicesDisconnected(GattConnection client, ArrayList servicesArray) {
    Lists.forEach((List) servicesArray, service -> notifyServiceDisconnected(client, (ServerService) service));
  }

  private static void dispatchExecuteWrite(int requestId, boolean execute,
      GattConnection client) {
    client.onExecuteWrite(requestId, execute);
  }

  private static void logUnknownClientExecuteWrite() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void dispatchMtuChanged(int maxPacketSize, GattConnection client) {
    client.onMtuChanged(maxPacketSize);
  }

  private static void logUnknownClientMtu() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void dispatchReady(GattConnection client) {
    client.clearQueue();
  }

  private static void logUnknownClientReady() {
    AppLogger.warn(TAG, "The client doesn't exist in list of connected ones.");
  }

  private static void disconnectClient(BluetoothClient client) {
    client.disconnect();
  }

  /**
   * Logs only the message, without a stack trace.
   */
  private void logError(Exception exception) {
    AppLogger.error(TAG, exception.getMessage());
  }

  /**
   * Like withContext and setListener, it returns this so that setup calls can be chained before
   * openServer.
   */
  public BleServerManager withManager(BluetoothManager bluetoothManager) {
    this.bluetoothManager = bluetoothManager;
    return this;
  }

  public BleServerManager withContext(Context context) {
    this.context = context;
    return this;
  }

  public BleServerManager setListener(DeviceListener listener) {
    this.listener = listener;
    return this;
  }
}
