/*
 * Holds the SDK's process-wide configuration in static fields. applyConfig copies a parsed
 * FileData into them and rebuilds the allowed Bluetooth name list and the model list;
 * isDeviceSupported and findModel then search that model list by internal model.
 * BodyCompositionCalculator reads indicatorControlType and, through isSpecialApp, productId. Until
 * applyConfig runs, the model list is empty and the field initializers supply the fallback model.
 */
package qn.scale.core;

import android.text.TextUtils;

import debug.DebugConfig;
import app.filedata.FileData;
import app.filedata.FileData.ModelsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceDataStore {

    public static String productId;
    public static int serverType;
    public static String packageNames;
    public static int connectOther;
    /**
     * These initial values last only until applyConfig overwrites them, even with zero or null
     * from a sparse config.
     */
    public static String defaultModel = "Scale";   //对应的default_model
    public static int defaultMethod = 4;
    public static long defaultIndexFlag = 7;   //默认的体脂指数，当设备不在模板是默认(7)
    public static int defaultAddedFlag = 0;
    public static int physiqueFlag;
    public static long updateTimeStamp;
    public static String scaleName;
    public static int followMethodFlag;
    /**
     * Private and read only through isEncrypted, where 1 means encrypted and any other value does
     * not.
     */
    private static int encryptFlag;
    public static int indicatorControlType;
    /**
     * Both final lists are emptied and refilled in place by applyConfig and never replaced.
     */
    public static final List<ModelsBean> dataList = new ArrayList<>();
    public static final List<String> allowedBluetoothNames = new ArrayList<>();

    public static boolean isEncrypted(){
        return encryptFlag == 1;
    }

    /**
     * Returns true on the first bean whose internal model equals model exactly; the debug logging
     * is skipped when logging is disabled.
     */
    public static boolean isDeviceSupported(String model){
        if(!DebugConfig.isLogDisabled()){
            SdkLog.logDebug("now dataList length "+dataList.size());
        }
        for(FileData.ModelsBean modelsBean : dataList){
            if(modelsBean.getInternalModel().equals(model)){
                if(!DebugConfig.isLogDisabled()){
                    SdkLog.logDebug("QNFileDataUtils","getTargetDeviceData--ddName:" + modelsBean.getModel() + ("dd:" + modelsBean.getMethod() + "internalModel:" + modelsBean.getInternalModel() + "bodyFlag:" + modelsBean.getBodyIndexFlag()));
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialApp() {
        // A null productId matches none of the three fixed ids, since equals is called on the
        // literals.
        if("YOUR_PARTNER_APP_ID".equals(DeviceDataStore.productId)
                || "YOUR_WECHAT_APP_ID_1".equals(DeviceDataStore.productId)
                || "YOUR_WECHAT_APP_ID_2".equals(DeviceDataStore.productId)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new bean on each call from the current defaults, with the fixed internal model
     * "0000".
     */
    public static ModelsBean createDefaultModel(){
        ModelsBean modelsBean = new ModelsBean();
        modelsBean.setModel(defaultModel);
        modelsBean.setBodyIndexFlag(defaultIndexFlag);
        modelsBean.setInternalModel("0000");
        modelsBean.setMethod(defaultMethod);
        modelsBean.setAddedIndexFlag(defaultAddedFlag);
        return modelsBean;
    }
    /**
     * Uses the same match as isDeviceSupported but returns the bean, and never returns null
     * because a miss yields createDefaultModel.
     */
    public static ModelsBean findModel(String model){
        for(FileData.ModelsBean modelsBean : dataList){
            if(modelsBean.getInternalModel().equals(model)){
                if(!DebugConfig.isLogDisabled()){
                    SdkLog.logDebug("QNFileDataUtils","getTargetDeviceData--ddName:" + modelsBean.getModel() + ("dd:" + modelsBean.getMethod() + "internalModel:" + modelsBean.getInternalModel() + "bodyFlag:" + modelsBean.getBodyIndexFlag()));
                }
                return modelsBean;
            }
        }
        return createDefaultModel();
    }
    public static void applyConfig(FileData filedata) {
        productId = filedata.getAppId();
        serverType = filedata.getServerType();
        packageNames = filedata.getPackageNameArray();
        connectOther = filedata.getConnectOther();
        defaultModel = filedata.getDefaultModel();
        defaultMethod = filedata.getDefaultMethod();
        defaultIndexFlag = filedata.getDefaultIndexFlag();
        defaultAddedFlag = filedata.getDefaultAddedFlag();
        updateTimeStamp = filedata.getUpdateTimeStamp();
        physiqueFlag = filedata.getPhysiqueFlag();
        scaleName = filedata.getDockerSecretKey();
        followMethodFlag = filedata.getFollowMethodFlag();
        encryptFlag = filedata.getEncryptResFlag();
        indicatorControlType = filedata.getIndicatorControlType();
        try {
            // A null or empty name clears the list, so no name restriction is kept.
            if(TextUtils.isEmpty(filedata.getDefaultScaleName())){
                SdkLog.logDebug("QNFileDataUtils","没有设置允许连接的蓝牙名");
                allowedBluetoothNames.clear();
            }else{
                // Names are split on commas without trimming, so "A, B" keeps " B" with its space.
                String[] bluetoothNameList = filedata.getDefaultScaleName().split(",");
                SdkLog.logDebug("QNFileDataUtils","解析允许连接的蓝牙名："+filedata.getDefaultScaleName());
                // A value made only of commas splits into an empty array, and the previous list is
                // then kept.
                if(bluetoothNameList.length > 0){
                    allowedBluetoothNames.clear();
                    Collections.addAll(allowedBluetoothNames,bluetoothNameList);
                }
            }
        }catch (Exception e) {
            SdkLog.logInfo("QNFileDataUtils","解析允许连接的蓝牙名列表时报错！"+e);
        }
        // The list is cleared before the null check, so a config without models leaves it empty
        // and findModel falls back to the default model.
        dataList.clear();
        if (filedata.getModels() == null || filedata.getModels().isEmpty()) {
            return;
        }
        dataList.addAll(filedata.getModels());

    }
}
