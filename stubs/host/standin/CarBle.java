// Stand-in for the car's end of the Bluetooth key link (the car is a device, not rebuilt): it advertises the key
// service to the phone's scanner, accepts the phone's GATT connection through Robolectric's Bluetooth shadows, and
// answers the key exchange — the key packets with a passed authentication, the key check with an accepted key —
// and the door/trunk commands. Binding mode: three swipes of the car's NFC card make it send its VIN in plain frames,
// it answers the phone's binding result, and one swipe after that sends its security code.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import quatefen.com.kostalblekey.Service.GattUuids;
import quatefen.com.kostalblekey.Service.ServiceUuids;
import quatefen.com.kostalblekey.kostaljni.jniaes;
import quatefen.com.kostalblekey.protocol.CommandBuilder;
import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

public final class CarBle {

    public static final String ADDRESS = "C4:7F:51:00:00:01";
    /** the car's module names itself after the last six characters of its VIN (the seed car's) */
    public static final String NAME = standin.backend.Backend.VIN.substring(11);

    private CarBle() {
    }

    /** The phone's Bluetooth is on and can do BLE, and the car is in range: its advertisement reaches the scanners. */
    public static void advertise() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice car = adapter.getRemoteDevice(ADDRESS);
        shadowOf(car).setName(NAME);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        UUID uuid = ServiceUuids.SERVICE_UUID;
        byte[] id = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits()).array();
        ad.write(17);
        ad.write(0x07);
        ad.write(id, 0, 16);
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        ad.write(name.length + 1);
        ad.write(0x09);
        ad.write(name, 0, name.length);
        ScanResult result = new ScanResult(car, ScanRecord.parseFromBytes(ad.toByteArray()), -55, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /** Accepts the connection the phone opened to the car, and serves the key service on it. */
    public static void accept() {
        BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        for (BluetoothGatt gatt : shadowOf(car).getBluetoothGatts()) {
            ShadowBluetoothGatt link = shadowOf(gatt);
            if (link.getGattCallback() instanceof Car || link.isClosed()) {
                continue;
            }
            BluetoothGattService service = new BluetoothGattService(ServiceUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(ServiceUuids.NOTIFY_CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(ServiceUuids.WRITE_CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(notify);
            service.addCharacteristic(write);
            link.addDiscoverableService(service);
            link.allowCharacteristicNotification(notify);
            link.setGattCallback(new Car(link.getGattCallback(), gatt, notify));
            link.notifyConnection(ADDRESS);
        }
    }

    /** The user swipes the car's NFC card at the connected car, times times. */
    public static void swipeCard(int times) {
        for (BluetoothGatt gatt : shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts()) {
            ShadowBluetoothGatt link = shadowOf(gatt);
            if (link.getGattCallback() instanceof Car && !link.isClosed()) {
                for (int i = 0; i < times; i++) {
                    ((Car) link.getGattCallback()).swipe();
                }
            }
        }
    }

    /** The car's side of the link: reads what the phone writes and answers on the notify characteristic. */
    private static final class Car extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic notify;
        private final Handler radio = new Handler(Looper.getMainLooper());
        private int swipes;
        /** what the car reports: its locks, doors and trunk, as BleManager reads them */
        private int state = 1;
        /** it answered a binding result: the next swipe hands the phone the security code */
        private boolean bindAnswered;

        Car(BluetoothGattCallback phone, BluetoothGatt gatt, BluetoothGattCharacteristic notify) {
            this.phone = phone;
            this.gatt = gatt;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] data = characteristic.getValue().clone();
            phone.onCharacteristicWrite(g, characteristic, status);
            if (data[0] == CommandBuilder.HEAD && data[2] == 0x00 && data[5] == CommandBuilder.TYPE_REQUEST
                    && data[6] == CommandBuilder.CMD_BINDING_RESULT) {
                bindAnswered = true;
                post(CommandBuilder.buildPlainFrame(CommandBuilder.buildReply(CommandBuilder.CMD_BINDING_RESULT, (byte) 0)));
            } else if (data[0] == CommandBuilder.KEY_HEAD && data[1] == data[2]) {
                send(CommandBuilder.buildCommand((byte) 0x01, (byte) 1)); // the last key packet: authenticated
            } else if (data[0] == CommandBuilder.HEAD && data.length >= 19 && data[2] == 0x01) {
                byte[] msg = new byte[16];
                new jniaes().WriteDataToFlash(java.util.Arrays.copyOfRange(data, 3, 19), msg);
                if (msg[2] == CommandBuilder.TYPE_REQUEST && msg[3] == CommandBuilder.CMD_KEY) {
                    send(CommandBuilder.buildCommand(CommandBuilder.CMD_KEY, (byte) 1)); // the key is accepted
                } else if (msg[2] == CommandBuilder.TYPE_REQUEST && (msg[3] == CommandBuilder.CMD_DOOR || msg[3] == CommandBuilder.CMD_TRUNK)) {
                    if (msg[3] == CommandBuilder.CMD_DOOR) {
                        state = (state & ~0x03) | (msg[4] == 1 ? 2 : 1); // bits 0-1: 1 locked, 2 unlocked
                    } else {
                        state = msg[4] == 1 ? state | 0x40 : state & ~0x40; // bit 6: the trunk open
                    }
                    send(CommandBuilder.buildCommand(msg[3], (byte) state));
                }
            }
        }

        void swipe() {
            if (bindAnswered) {
                byte[] frame = new byte[19];
                frame[0] = (byte) 0x8F;
                frame[1] = 0x13;
                System.arraycopy(Backend.SECURITY.getBytes(StandardCharsets.US_ASCII), 0, frame, 3, 16);
                post(frame);
            } else if (++swipes == 3) { // binding mode: the VIN in two messages
                swipes = 0;
                byte[] vin = Backend.VIN.getBytes(StandardCharsets.US_ASCII);
                post(CommandBuilder.buildPlainFrame(CommandBuilder.buildCommand((byte) 0x11, java.util.Arrays.copyOfRange(vin, 0, 10))));
                post(CommandBuilder.buildPlainFrame(CommandBuilder.buildCommand((byte) 0x12, java.util.Arrays.copyOfRange(vin, 10, 17))));
            }
        }

        private void send(byte[] msg) {
            post(CommandBuilder.buildEncryptedFrame(msg));
        }

        private void post(final byte[] frame) {
            radio.post(new Runnable() {
                @Override
                public void run() {
                    notify.setValue(frame);
                    phone.onCharacteristicChanged(gatt, notify);
                }
            });
        }
    }
}
