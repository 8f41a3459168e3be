package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import app.glide.AppLogger;

/**
 * Each check looks up the system service again and caches nothing, so results reflect the moment
 * of the call. BluetoothController runs them in this order: adapter, LE feature, enabled,
 * advertising.
 */
public class BluetoothStatusChecker {
    public static final String TAG = "i";

    /**
     * Checks whether the Bluetooth adapter is enabled.
     * @param context The context.
     * @return <code>BluetoothAdapter.isEnabled()</code> or <code>false</code> if unable
     * to get the adapter.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (manager == null) {
            AppLogger.debug(TAG, "Unable to get BluetoothManager.");
            return false;
        }
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            AppLogger.debug(TAG, "Unable to get BluetoothAdapter.");
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * Checks if preconditions to use the Bluetooth adapter are satisfied.
     * @param context The context.
     * @return <code>true</code> if BluetoothAdapter is not null, <code>false</code> otherwise.
     */
    public static boolean isAdapterAvailable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            AppLogger.debug(TAG, "Unable to get BluetoothManager.");
            return false;
        }
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            AppLogger.debug(TAG, "Unable to get BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Checks if Bluetooth Advertising is supported.
     * @param context The context.
     * @return <code>true</code> if the adapter and device support Bluetooth advertising.
     */
    public static boolean isAdvertisingSupported(Context context) {
        // Stays false when the manager or the adapter cannot be obtained.
        boolean advertising = false;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            BluetoothAdapter adapter = manager.getAdapter();
            boolean multipleAdv = false;
            boolean bleAdvertiser = false;
            if (adapter != null) {
                multipleAdv = adapter.isMultipleAdvertisementSupported();
                // The advertiser is queried only when multiple advertisement is reported
                // unsupported. Either one being available counts as support.
                if (!multipleAdv) {
                    bleAdvertiser = adapter.getBluetoothLeAdvertiser() != null;
                }
            }
            if (multipleAdv || bleAdvertiser) {
                // Checks if passed.
                advertising = true;
            }
        }
        return advertising;
    }

    /**
     * Checks if preconditions to use Bluetooth LE on the device are satisfied.
     * @param context The context.
     * @return <code>true</code> if the Bluetooth LE feature is available on the platform,
     * <code>false</code> otherwise.
     */
    public static boolean hasBleFeature(Context context) {
        // This is a platform feature check and does not depend on whether the adapter is currently
        // on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
