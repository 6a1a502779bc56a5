package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import ble.uuid.BleExtraUuids;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT callbacks for WspOtaManager; they find the characteristics, drain both send queues and pass
 * events on to the manager's callback.
 */
class GattRequestHandler extends BleManager<WspOtaManager.OtaCallback>.e_2 {
      final WspOtaManager outer;
      @Override
      protected Queue<BleManager.Request> a(BluetoothGatt gatt) {
          // Only characteristics that were found are added, so a missing one is skipped instead of
          // causing a null request.
          Queue<BleManager.Request> requests = new LinkedList<>();

          if (outer.otaReadChar != null) {
              requests.add(BleManager.Request.e(outer.otaReadChar));
          }

          if (outer.otaThirdChar != null) {
              requests.add(BleManager.Request.e(outer.otaThirdChar));
          }

          if (outer.commandCharacteristic != null) {
              requests.add(BleManager.Request.e(outer.commandCharacteristic));
          }

          if (outer.dataCharacteristic != null) {
              requests.add(BleManager.Request.e(outer.dataCharacteristic));
          }

          if (outer.ackCharacteristic != null) {
              requests.add(BleManager.Request.e(outer.ackCharacteristic));
          }

          if (outer.statusCharacteristic != null) {
              requests.add(BleManager.Request.e(outer.statusCharacteristic));
          }

          return requests;
      }

      /**
       * 查找ffa0服务和OTA服务的特征
       *
       * @param gatt (Bluetooth GATT)
       */
      @Override
      protected boolean c(BluetoothGatt gatt) {
          // If the ffa0 service is missing, the four ffa characteristic fields keep their old
          // values.
          outer.otaService = gatt.getService(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"));
          if (outer.otaService != null) {
              outer.otaWriteChar = outer.otaService.getCharacteristic(UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb"));
              outer.otaReadChar = outer.otaService.getCharacteristic(UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb"));
              outer.otaSecondChar = outer.otaService.getCharacteristic(UUID.fromString("0000ffa3-0000-1000-8000-00805f9b34fb"));
              outer.otaThirdChar = outer.otaService.getCharacteristic(UUID.fromString("0000ffa4-0000-1000-8000-00805f9b34fb"));
          }
          // Stored here so that requestMtu can reach the GATT after discovery.
          outer.gatt = gatt;

          UUID uuid = BleExtraUuids.serviceUuid;
          // get service
          BluetoothGattService service = gatt.getService(uuid);

          outer.commandCharacteristic = outer.q(gatt, uuid, BleExtraUuids.commandUuid);
          outer.dataCharacteristic = outer.q(gatt, uuid, BleExtraUuids.dataUuid);
          outer.ackCharacteristic = outer.q(gatt, uuid, BleExtraUuids.ackUuid);
          outer.statusCharacteristic = outer.q(gatt, uuid, BleExtraUuids.statusUuid);

          outer.v(outer.otaService);
          outer.v(service);

          // The OTA service is reported as available only when all four of its characteristics
          // were found.
          final boolean otaServer = outer.commandCharacteristic != null && outer.dataCharacteristic != null && outer.ackCharacteristic != null && outer.statusCharacteristic != null;
          outer.a.onServiceReady(otaServer);//OTA服务的特征都找到时为true

          // The return value covers only the ffa0 characteristics; the OTA service does not affect
          // it.
          return  outer.otaWriteChar != null && outer.otaReadChar != null && outer.otaSecondChar != null && outer.otaThirdChar != null;

      }

      /**
       * 写入完成后发送下一条指令，通知回调，再发送下一包OTA数据
       * @param gatt GATT client
       * @param bgc Characteristic that was written to the associated remote device.
       */
      @Override
      public void h(BluetoothGatt gatt, final BluetoothGattCharacteristic bgc) {
          // Order matters: the next queued request goes out first, then the callback runs, then
          // the next OTA packet is sent.
          outer.sendNextRequest();
          outer.a.onCharacteristicWrite(gatt, bgc);
          outer.inFlightData = null;
          outer.sendNextWrite();
      }

      /**
       * Callback for characteristic read requests.
       * @param gatt        GATT client
       * @param bgc the Characteristic being read.
       */
      @Override
      protected void e(BluetoothGatt gatt, BluetoothGattCharacteristic bgc) {
          super.e(gatt, bgc);
          // lastStatus is the type of the most recent request sent with a type other than -1.
          outer.a.onCharacteristicData(bgc, outer.lastStatus);
      }

      /**
       * Callback for characteristic notifications.
       * @param gatt The GATT database object
       * @param bgc The characteristic that changed.
       */
      @Override
      protected void f(BluetoothGatt gatt, BluetoothGattCharacteristic bgc) {
          super.f(gatt, bgc);
          outer.a.onCharacteristicData(bgc, outer.lastStatus);
      }

      /**
       * Callback for characteristic indications.
       * @param gatt        GATT client
       * @param bgc the Characteristic being read.
       */
      @Override
      protected void g(BluetoothGatt gatt, BluetoothGattCharacteristic bgc) {
          super.g(gatt, bgc);
          outer.a.onCharacteristicData(bgc, outer.lastStatus);

          // An indication also moves the request queue on.
          outer.sendNextRequest();
      }

      /**
       * Callback for descriptor write requests.
       * @param gatt GATT client
       * @param bd the Descriptor that was written to.
       */
      @Override
      protected void i(BluetoothGatt gatt, BluetoothGattDescriptor bd) {
          // Descriptor writes take part in the request queue, so finishing one sends the next
          // request.
          outer.sendNextRequest();
      }

      /**
       * Stores the payload size for the negotiated MTU.
       * @param gatt      GATT client
       * @param mtu       The new MTU size
       * @param status    Status of the MTU request
       */
      @Override
      public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
          if (status == BluetoothGatt.GATT_SUCCESS) {
              // Takes off the 3-byte ATT header: an MTU of 517 gives 514 payload bytes, and the
              // default of 23 gives 20.
              outer.payloadSize = mtu - 3;
          } else {
              // A failed negotiation falls back to 20, the payload of the default 23-byte MTU.
              outer.payloadSize = 20;
          }
          outer.a.onMtuChange(outer.payloadSize);
      }

      @Override
      protected void j() {
          // Only the ffa0 references and the in-flight OTA packet, whose callback will not come,
          // are cleared; the OTA service characteristics are kept.
          outer.inFlightData = null;
          outer.otaThirdChar = null;
          outer.otaSecondChar = null;
          outer.otaReadChar = null;
          outer.otaWriteChar = null;
          outer.otaService = null;
      }

      GattRequestHandler(WspOtaManager outerClass){
          // Inner-class construction bound to the given manager.
          outerClass.super();
          outer = outerClass;
      }
  };
