/*
 * Defines fixed UUID constants for Bluetooth Low Energy services, characteristics and descriptors.
 * Each one is parsed once from its string when the class loads and exposed as a public static
 * final field, so other code compares against these shared instances rather than building its own.
 */
package app.ble;

import java.util.UUID;

/**
 * BLE service, characteristic and descriptor UUIDs.
 */
public class DefaultLocale {

    // BLE services
    public static final UUID serviceFffd = UUID.fromString("0000FFFD-0000-1000-8000-00805F9B34FB");

    // BLE Characteristic
    public static final UUID characteristicFffb = UUID.fromString("F1D0FFFB-DEAA-ECEE-B42F-C9BA7ED623BB");
    /**
     * Shares the same 128-bit base as characteristicFffb and differs only in the first group, so
     * the four characteristicFff values run F1D0FFF1 to F1D0FFF4 with everything after the first
     * dash unchanged.
     */
    public static final UUID characteristicFff1 = UUID.fromString("F1D0FFF1-DEAA-ECEE-B42F-C9BA7ED623BB");
    public static final UUID characteristicFff2 = UUID.fromString("F1D0FFF2-DEAA-ECEE-B42F-C9BA7ED623BB");
    public static final UUID characteristicFff3 = UUID.fromString("F1D0FFF3-DEAA-ECEE-B42F-C9BA7ED623BB");
    public static final UUID characteristicFff4 = UUID.fromString("F1D0FFF4-DEAA-ECEE-B42F-C9BA7ED623BB");

    // Software Revision String characteristic
    public static final UUID softwareRevision = UUID
            .fromString("00002A28-0000-1000-8000-00805F9B34FB");

    // Custom service
    public static final UUID customServiceUuid = UUID
            .fromString("7F646C98-C0A8-11E8-A355-529269FB1460");

    // Battery Level services/characteristic
    public static final UUID batteryService = UUID
            .fromString("0000180F-0000-1000-8000-00805F9B34FB");
    // Battery level level characteristic
    public static final UUID batteryLevel = UUID
            .fromString("00002A19-0000-1000-8000-00805F9B34FB");

    // Service with manufacturer settings
    public static final UUID deviceInfoService = UUID
            .fromString("0000180A-0000-1000-8000-00805F9B34FB");

    // Manufacturer string
    public static final UUID manufacturerName = UUID
            .fromString("00002A29-0000-1000-8000-00805F9B34FB");

    // Model number string
    public static final UUID modelNumber = UUID
            .fromString("00002A24-0000-1000-8000-00805F9B34FB");

    // Firmware revision string
    public static final UUID firmwareRevision = UUID
            .fromString("00002A26-0000-1000-8000-00805F9B34FB");

    // User Description Descriptor
    public static final UUID userDescription = UUID
            .fromString("00002901-0000-1000-8000-00805F9B34FB");

    //ClientCharacteristicConfig
    public static final UUID clientCharacteristicConfig = UUID
            .fromString("00002902-0000-1000-8000-00805F9B34FB");

    /**
     * Written in the Bluetooth base UUID form, like serviceFffd and unlike the characteristicFff
     * series. UUID.fromString throws IllegalArgumentException on a malformed string, which here
     * would make class loading fail, so every constant must stay a valid UUID string.
     */
    public static final UUID serviceFff0 = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");

}
