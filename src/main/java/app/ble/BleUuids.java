/*
 * Holds the GATT service, characteristic and descriptor UUIDs used by the device classes, plus
 * prebuilt ServiceDefinition pairs that group a service with the characteristics whose
 * notifications a device turns on. Every field is implicitly public static final. The definitions
 * are built once, when the interface is first initialized, by static factory methods that read the
 * UUID constants declared above them. FtmsDevice uses the vendor definition and LoupDevice the
 * trainer one; each passes its definition to enableNotifications when services are ready and again
 * on disconnect.
 */
package app.ble;

import java.util.UUID;

/**
 * GATT identifiers
 */
public interface BleUuids {

    // Services
    UUID genericAccessService = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    UUID genericAttributeService = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    UUID heartRateService = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    UUID cyclingSpeedCadenceService = UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    /**
     * UUID.fromString parses hex digits case-insensitively, so the uppercase "0000180F" here and
     * "0000180A" below produce values equal to their lowercase spellings and still match UUIDs
     * read from a device.
     */
    UUID batteryService = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    UUID immediateAlertService = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    UUID deviceInformationService = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");

    // Characteristics
    UUID deviceNameCharacteristic = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    UUID serviceChangedCharacteristic = UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb");
    UUID heartRateMeasurementCharacteristic = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    UUID cscMeasurementCharacteristic = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
    UUID batteryLevelCharacteristic = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    UUID alertLevelCharacteristic = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    UUID serialNumberCharacteristic = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    UUID softwareRevisionCharacteristic = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    UUID manufacturerNameCharacteristic = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

    // Descriptors
    UUID clientCharacteristicConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    UUID presentationFormatDescriptor = UUID.fromString("00002904-0000-1000-8000-00805f9b34fb");

    // Vendor-specific Services
    UUID vendorServiceUuid = UUID.fromString("D4DC767B-BF50-4E46-8A5B-A659849EC17E");

    // Vendor-specific Characteristics
    UUID vendorCharacteristicOne = UUID.fromString("ACF62956-AF9C-48D3-87EA-A9B7EF4D30D7");
    /**
     * FtmsDevice writes its one-byte status replies to Two and outgoing sender data to Three,
     * while One and Four are the incoming characteristics named in vendorServiceDefinition.
     */
    UUID vendorCharacteristicTwo = UUID.fromString("2BC7C51B-01F3-46A6-994E-227B2C65292C");
    UUID vendorCharacteristicThree = UUID.fromString("AAAB7C0C-2FAF-4C32-9F13-9278344E970D");
    UUID vendorCharacteristicFour = UUID.fromString("B2F56648-3685-4D17-8BE1-72C5EE858C00");

    // Trainer service
    UUID trainerService = UUID.fromString("54421000-756f-4c74-6472-61757172614d");
    /**
     * The four trainer services share one tail and differ only in the first group. LoupDevice
     * pairs trainerService with A, trainerServiceThree with G and trainerServiceFour with H
     * through L, so each characteristic shares its leading digits with its service, e.g. 54423001
     * under 54423000.
     */
    UUID trainerServiceTwo = UUID.fromString("54422000-756f-4c74-6472-61757172614d");
    UUID trainerServiceThree = UUID.fromString("54423000-756f-4c74-6472-61757172614d");
    UUID trainerServiceFour = UUID.fromString("54424000-756f-4c74-6472-61757172614d");

    // Trainer characteristics
    UUID trainerCharacteristicA = UUID.fromString("54421001-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicB = UUID.fromString("54421002-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicC = UUID.fromString("54421011-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicD = UUID.fromString("54421012-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicE = UUID.fromString("54421013-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicF = UUID.fromString("54422001-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicG = UUID.fromString("54423001-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicH = UUID.fromString("54424001-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicI = UUID.fromString("54424002-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicJ = UUID.fromString("54424011-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicK = UUID.fromString("54424012-756f-4c74-6472-61757172614d");
    UUID trainerCharacteristicL = UUID.fromString("54424013-756f-4c74-6472-61757172614d");

    // Nordic UART service and characteristics
    UUID nordicUartService = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * TX is the ...0003 UUID and RX the ...0002 one; only TX goes into nordicUartServiceDefinition
     * below.
     */
    UUID nordicUartTxCharacteristic = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    UUID nordicUartRxCharacteristic = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Nordic UART service with its TX characteristic.
     */
    ServiceDefinition nordicUartServiceDefinition = createNordicUartServiceDefinition();

    /**
     * Interface fields initialize in textual order, so these factories see non-null UUIDs only
     * because each definition field sits below the constants it reads; moving one above them would
     * build a definition holding null.
     */
    static ServiceDefinition createNordicUartServiceDefinition() {
        return new ServiceDefinition(nordicUartService, nordicUartTxCharacteristic);
    }

    /**
     * Trainer service characteristics used by the Loup device.
     */
    ServiceDefinition trainerServiceDefinition = createTrainerServiceDefinition();

    static ServiceDefinition createTrainerServiceDefinition() {
        return new ServiceDefinition(trainerServiceFour, trainerCharacteristicI, trainerCharacteristicL);
    }

    /**
     * Vendor service characteristics used by the vendor devices.
     */
    ServiceDefinition vendorServiceDefinition = createVendorServiceDefinition();

    static ServiceDefinition createVendorServiceDefinition() {
        // One and Four are the two characteristics FtmsDevice reads from: Four carries a status
        // byte and One carries protocol data.
        return new ServiceDefinition(vendorServiceUuid,
                vendorCharacteristicOne, vendorCharacteristicFour);
    }

    /**
     * Cycling speed and cadence service with its measurement characteristic.
     */
    ServiceDefinition cyclingSpeedCadenceDefinition = createCyclingSpeedCadenceDefinition();

    static ServiceDefinition createCyclingSpeedCadenceDefinition() {
        return new ServiceDefinition(cyclingSpeedCadenceService, cscMeasurementCharacteristic);
    }

    /**
     * Heart rate service with its measurement characteristic.
     */
    ServiceDefinition heartRateServiceDefinition = createHeartRateServiceDefinition();

    static ServiceDefinition createHeartRateServiceDefinition() {
        return new ServiceDefinition(heartRateService, heartRateMeasurementCharacteristic);
    }
}
