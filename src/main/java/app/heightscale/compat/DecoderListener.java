package app.heightscale.compat;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

import device.scale.ScaleCallback;

import java.util.UUID;

/**
 * Events a height scale decoder reports. Outgoing bytes also go through this listener via onSend,
 * as HeightCp30aDecoder does for its 0x1F 0x01 reply.
 */
public interface DecoderListener extends ScaleCallback {

    /**
     * WiFi数据
     *
     * @param wiFIInfo wifi信息
     */
    void onWifiInfo(final HeightScaleWiFIInfo wiFIInfo);

    /**
     * 模式状态
     *
     * @param modeStatus 模式
     */
    void onModeStatus(final HeightModeStatus modeStatus);

    /**
     * 名字
     *
     * @param scaleName 名字
     */
    void onName(final String scaleName);

    /**
     * 配置信息
     *
     * @param configResult 设置结果
     */
    void onConfigResult(final CompatHeightScaleConfigResult configResult);

    /**
     * 身高测量完成
     *
     * @param height     身高
     * @param modeStatus 测量模式
     */
    void onHeightMeasured(final double height, final HeightModeStatus modeStatus);

    /**
     * 测量流程完成
     */
    void onFinish();

    /**
     * 设备硬件信息
     *
     * @param deviceInfo 设备信息
     */
    void onDeviceInfo(final HeightDeviceInfo deviceInfo);

    void onReset();

    /**
     * @param lock 是否锁定
     */
    void onLock(boolean lock);

    /**
     * 秤动态返回状态
     *
     * @param status 状态
     */
    void onStatus(final int status);

    /**
     * @param height 身高
     * @param modeStatus 测量模式
     */
    void onHeightUpdate(final double height, final HeightModeStatus modeStatus);

    /**
     * @param message 数据
     */
    void onMessage(final String message);

    /**
     * @param enable 是否启用
     */
    void onEnable(final boolean enable);

    void onToggle(final boolean stop);

    void onMeasureState(final int measureState);

    void onSwitch(boolean stop);

    void onRead(final UUID uuid);

    /**
     * 发送数据
     *
     * @param uuid 特征UUID
     * @param data 数据
     */
    void onSend(final UUID uuid, final byte[] data);

    void onStop();
}
