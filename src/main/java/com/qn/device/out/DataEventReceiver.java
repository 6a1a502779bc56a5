/*
 * Receives local broadcasts about scale connection state, live weight, finished measurements,
 * stored records, battery level and height-measurement failure, and turns each into a call on the
 * ScaleEventListener for the device whose MAC the intent carries. Devices are kept in a map keyed
 * by MAC, and only intents whose MAC is a key there reach the listener; nothing is delivered while
 * the map is empty or no user is set. Broadcasts arrive only after register is called, while the
 * constructor already hands this receiver to two adjustor objects registered on event buses, and
 * the getters expose its devices, user, listener and context. Stored records pass through an
 * optional filtering step and a per-record conversion into QNScaleStoreData, while live records
 * are reshaped by buildScaleData before conversion to QNScaleData.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import app.scale.adjust.EightVisitorAdjustor;
import app.scale.adjust.ResistanceAdjustor;

import org.greenrobot.eventbus.EventBus;
import event.EventBusHub;

import callback.ScaleEventListener;

import qn.scale.core.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataEventReceiver extends BroadcastReceiver {


    /**
     * Bound devices keyed by the value of getMac(); each broadcast is matched by looking up its
     * EXTRA_DEVICE_ADDRESS here, so a device stored under a differently written MAC gets no
     * callbacks.
     */
    private Map<String, QNBleDevice> devices  = new HashMap<>();

    /**
     * Must be non-null for onReceive to do anything; buildScaleData relies on that guard when it
     * calls isSelfhoodUser.
     */
    private QNUser user ;

    /**
     * May be null; every callback site checks it, and the broadcast is then only logged or
     * dropped.
     */
    private ScaleEventListener listener ;

    @NonNull
    private final Context context;

    /**
     * A null device is skipped, leaving the map empty until addDevice is called. Both adjustors
     * are created with this receiver and registered here, independent of whether register is ever
     * called.
     */
    public DataEventReceiver(@NonNull Context context, @NonNull QNBleDevice device, @NonNull QNUser user, ScaleEventListener listener) {
        this.context = context;
        if(device != null){
            devices.put(device.getMac(), device);
        }
        this.user = user;
        this.listener = listener;
        EventBus.getInstance().register(new EightVisitorAdjustor(this));
        EventBusHub.getInstance().register(new ResistanceAdjustor(this));
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it change which MACs are
     * accepted.
     */
    public Map<String, QNBleDevice> getDevices(){
        return devices;
    }

    public QNUser getUser(){
        return user;
    }

    public ScaleEventListener getListener() {
        return listener;
    }

    public @NonNull  Context getContext(){
        return context;
    }
    

    /**
     * Registers only with LocalBroadcastManager for the given context, so broadcasts sent through
     * Context.sendBroadcast do not reach this receiver.
     */
    public void register(Context context){
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Null is ignored; a device whose MAC is already present replaces the stored one.
     */
    public void addDevice(QNBleDevice device){
        if(device != null){
            devices.put(device.getMac(), device);
        }
    }

    public void setUser(QNUser user){
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The guards below drop the broadcast with at most a log line, so events arriving before
        // addDevice or setUser are lost, not queued.
        if (intent == null) {
            return;
        }

        if(devices.isEmpty()){
            SdkLog.logInfo("DataEventReceiver", "当前绑定的设备为null");
            return;
        }

        if(user == null){
            SdkLog.logInfo("DataEventReceiver", "当前绑定的用户为null");
            return;
        }

        // Each case reads the MAC from EXTRA_DEVICE_ADDRESS and calls the listener only when that
        // MAC is a key of devices.
        switch (intent.getAction()) {
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                List<ScaleMeasuredBean> mListStoreData = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                String macST = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                QNBleDevice storeDevice = devices.get(macST);
                // The later curDevice is the same lookup, so once past this check it is non-null
                // as well.
                if (storeDevice == null) {
                    SdkLog.logInfo("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + macST + ";mCurDevice:" + devices.get(macST));
                    return;
                }


                // A missing or empty list ends here without any callback.
                if (mListStoreData == null || mListStoreData.isEmpty()) {
                    return;
                }

                // Any exception in this block is logged and the records are then converted as they
                // stand, possibly already partly filtered.
                try {
                    //兼容处理
                    String mMac = devices.get(macST).getModeId();
                    // Only the first record's user size is read, and it decides for the whole
                    // list.
                    int deviceUserSize =  mListStoreData.get(0).getUserSize();
                    List<String> mMacs = new ArrayList<String>() {
                        {
                            add("04E4");
                            add("04B9");
                            add("0509");
                        }
                    };
                    List<Integer> mUserSize = new ArrayList<Integer>() {
                        {
                            add(12);
                            add(13);
                            add(30);
                        }
                    };

                    // Runs only when the model id is one of the three listed codes and the user
                    // size is 12, 13 or 30.
                    if (mMacs.contains(mMac) && mUserSize.contains(deviceUserSize)) {
                        // Requires measure times to be strictly descending: times 300, 200, 100
                        // pass, but 100, 200 fails at i = 1 and returns from onReceive, so the
                        // listener gets nothing for that broadcast.
                        for (int i = 0; i < mListStoreData.size(); i++) {
                            int index = i - 1;
                            if (index >= 0) {
                                long prevTime = mListStoreData.get(index).getScaleData().getMeasureTime().getTime();
                                long curTime = mListStoreData.get(i).getScaleData().getMeasureTime().getTime();
                                if (prevTime <= curTime) {
                                    // 存储数据未按时间倒序排列时不处理
                                    return;
                                }
                            }
                        }
                        // The age limit 1000*60*60*24*20 is evaluated in int as 1,728,000,000 ms,
                        // which fits below Integer.MAX_VALUE, then widened for comparison with the
                        // long difference. Removal happens on the list read from the intent; if
                        // every record is removed, the listener still receives an empty list.
                        long currenttime = System.currentTimeMillis();
                        Iterator<ScaleMeasuredBean> iterator = mListStoreData.iterator();
                        while (iterator.hasNext()) {
                            ScaleMeasuredBean next = iterator.next();
                            // 移除20天之前的数据
                            if (currenttime - next.getScaleData().getMeasureTime().getTime() > 1000 * 60 * 60 * 24 * 20) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    SdkLog.logInfo("DataEventReceiver", "兼容处理出错: " + e);
                }

                CopyOnWriteArrayList<QNScaleStoreData> storeDataArrayList = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<ScaleMeasuredBean> cOASync = new CopyOnWriteArrayList<>();
                // Converts from a copy of the possibly filtered list; null entries and entries
                // without scale data are skipped, so the output can be shorter than the input.
                cOASync.addAll(mListStoreData);

                for (ScaleMeasuredBean scaleStoreData : cOASync) {
                    if (scaleStoreData == null || scaleStoreData.getScaleData() == null) {
                        continue;
                    }
                    double bmi = scaleStoreData.getScaleData().getBmi();
                    QNScaleStoreData qnScaleStoreData = new QNScaleStoreData();

                    // For age offsets 1, 2 and 4 a reference age is picked: 240 for 2 and 4, 255
                    // for 1. If the record's user has a positive age different from it, that user
                    // is attached and keepRaw is set; for example offset 1 with age 30 attaches
                    // the user, while age 255 or 0 attaches none. Other offsets never attach a
                    // user.
                    if (scaleStoreData.getAgeOffset() == 1 || scaleStoreData.getAgeOffset() == 2 || scaleStoreData.getAgeOffset() == 4) {
                        int age = scaleStoreData.getAgeOffset() == 2 ? 240 : 255;
                        if (scaleStoreData.getAgeOffset() == 4) {
                            age = 240;
                        }

                        BleUser user1 = scaleStoreData.getUser();
                        if (!(user1.getAge() <= 0) && user1.getAge() != age) {
                            qnScaleStoreData.setUser(new QNUser().fromBleUser(user1));
                            qnScaleStoreData.setKeepRaw(true);
                        }
                    }

                    // Starts from the record's own data object; for a category-one device it is
                    // replaced by a new object carrying only weight, time, MAC, method and BMI, so
                    // every other measure keeps BleScaleData's defaults.
                    BleScaleData scaleData = scaleStoreData.getScaleData();
                    QNBleDevice curDevice = devices.get(macST);
                    if (null != curDevice && curDevice.isCategoryOne()) {
                        scaleData = new BleScaleData();
                        scaleData.setWeight(scaleStoreData.getScaleData().getWeight());
                        scaleData.setMeasureTime(scaleStoreData.getScaleData().getMeasureTime());
                        scaleData.setMac(scaleStoreData.getScaleData().getMac());
                        scaleData.setMethod(scaleStoreData.getScaleData().getMethod());
                        scaleData.setBmi(scaleStoreData.getScaleData().getBmi());
                        SdkLog.logDebug("DataEventReceiver", "体重秤，存储其他指标均为0");
                    }


                    // Reapplies the BMI read at the top of the loop from the record's original
                    // data onto whichever object is about to be converted.
                    if (storeDevice.isType138()) {
                        SdkLog.logDebug("DataEventReceiver", "身高秤存储数据 秤端bmi " + bmi);
                        scaleData.setBmi(bmi);
                    }
                    // The record's age offset is copied onto the converted result after
                    // fillFromScaleData returns it.
                    QNScaleStoreData data = qnScaleStoreData.fillFromScaleData(scaleData, curDevice);
                    data.setAgeOffset(scaleStoreData.getAgeOffset());

                    // 是否尊重设备携带的标记
                    if (!TextUtils.isEmpty(scaleStoreData.sourceTag)) {
                        data.setSourceTag(scaleStoreData.sourceTag);
                    }
                    storeDataArrayList.add(data);
                }
                // Called once per broadcast with the whole converted list, even when that list is
                // empty.
                if (listener != null) {
                    listener.onGetStoredData(devices.get(macST), storeDataArrayList);
                }
                SdkLog.logDebug("DataEventReceiver", "获取到存储数据");
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                // A missing bean, a bean without scale data, or a missing MAC ends processing with
                // no callback.
                ScaleMeasuredBean scaleMeasuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                BleScaleData scaleData = scaleMeasuredBean == null ? null : scaleMeasuredBean.getScaleData();
                String macRLT = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if(scaleData == null || macRLT == null){
                    return;
                }

                QNBleDevice curDevice = devices.get(macRLT);
                if(curDevice == null){
                    SdkLog.logInfo("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + macRLT + ";mCurDevice:" + curDevice);
                    return;
                }

                // Swaps in the object returned by buildScaleData; for a non-selfhood user on a
                // category-eight or category-twelve device this also changes the bean itself.
                scaleData = buildScaleData(curDevice, scaleMeasuredBean);

                // The user here is non-null because of the earlier guard; the bean's age offset
                // becomes the result's reserved value.
                QNScaleData data = new QNScaleData().convertData(curDevice, scaleData, user);
                data.setReserved(scaleMeasuredBean.getAgeOffset());
                SdkLog.logDebug("DataEventReceiver", "获取到实时数据");
                // 是否尊重设备携带的标记
                if (!TextUtils.isEmpty(scaleMeasuredBean.sourceTag)) {
                    data.setExtraData(scaleMeasuredBean.sourceTag);
                }

                if(listener != null){
                    SdkLog.logDebug("DataEventReceiver", "准备发送数据 mac: " + macRLT);
                    listener.onGetScaleData(curDevice, data);
                }

                // Runs after the listener already has the data; items with the two resistance
                // names are left out of the log only, not out of what the listener received.
                for (QNScaleItemData scaleItem : data.getScaleItems()) {
                    if (scaleItem.getName().equals("resistance 50khz") || scaleItem.getName().equals("resistance 500khz")) {
                        // ignore 内部日志
                    } else {
                        SdkLog.logDebug("DataEventReceiver", "获取到测量完成数据 " + scaleItem.getName() + "  " + scaleItem.getValue());
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing weight extra reads as 0 and is still forwarded.
                double weightRT = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                String macWeightRT = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if(listener == null || devices.get(macWeightRT) == null){
                    return;
                }

                listener.onGetRealTimeWeight(devices.get(macWeightRT), weightRT);

                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as 0, which matches no case, and unlisted codes are
                // ignored as well. Codes are remapped before reaching the listener: 34 and 22
                // become event 11, 35 and 21 become 12, 20 becomes 10, while 5 to 9 keep their
                // values.
                int action = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String macAction = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                switch (action) {
                    case 34:
                    case 22:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 11);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        return;
                    case 35:
                    case 21:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 12);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        return;
                    case 6:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 6);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 7);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 8);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 9);
                        }
                       SdkLog.logDebug("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    case 5:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 5);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 20:
                        if(listener != null && devices.get(macAction) != null) {
                            listener.onScaleEventChange(devices.get(macAction), 10);
                        }
                        SdkLog.logDebug("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String macB = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A battery value of 0, which is also what an absent extra reads as, is dropped
                // without a callback or log.
                if (battery == 0) {
                    return;
                }
                if(listener != null && devices.get(macB) != null) {
                    listener.onBatteryChange(devices.get(macB), battery);
                }
                SdkLog.logDebug("DataEventReceiver", "获取到电量：" + battery);
                break;
            case "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL":
                // Reported as event 14 for the matching device; the log line is written even when
                // no device matches.
                String macCM = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if(listener != null && devices.get(macCM) != null) {
                    listener.onScaleEventChange(devices.get(macCM), 14);
                }
                SdkLog.logDebug("DataEventReceiver", "身高一体机测量失败");
        }
    }

    /**
     * Called only from the real-time branch, after the device was found and with a bean whose
     * scale data is non-null. Category one is checked first and wins over the user check;
     * otherwise a selfhood user gets the bean's data unchanged, and a non-selfhood user on a
     * category-eight or category-twelve device gets that same object with method set to 8 or 1 and
     * the bean marked not adjustable. Any other device returns the data untouched.
     */
    private BleScaleData buildScaleData(QNBleDevice device, ScaleMeasuredBean scaleMeasuredBean) {
        if (device.isCategoryOne()) {
            BleScaleData data = new BleScaleData();
            data.setWeight(scaleMeasuredBean.getScaleData().getWeight());
            data.setMeasureTime(scaleMeasuredBean.getScaleData().getMeasureTime());
            data.setMac(scaleMeasuredBean.getScaleData().getMac());
            data.setMethod(scaleMeasuredBean.getScaleData().getMethod());
            data.setBmi(scaleMeasuredBean.getScaleData().getBmi());
            SdkLog.logDebug("DataEventReceiver", "体重秤，存储其他指标均为0");
            return data;
        } else {
            if (user.isSelfhoodUser()) {
            } else {
                if (device.isCategoryEight()) {
                    scaleMeasuredBean.getScaleData().setMethod(8);
                    scaleMeasuredBean.setAdjustable(false);
                    return scaleMeasuredBean.getScaleData();
                } else if(device.isCategoryTwelve()){
                    scaleMeasuredBean.getScaleData().setMethod(1);
                    scaleMeasuredBean.setAdjustable(false);
                    return scaleMeasuredBean.getScaleData();
                }
            }
            return scaleMeasuredBean.getScaleData();
        }
    }
}
