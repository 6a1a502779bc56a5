package tape.ble;

import com.dravanex.tape.model.TapeMeasureResult;

/**
 * 智能卷尺测量监听器
 */
public interface TapeMeasureListener {

    /**
     * 获取到卷尺单次测量数据结果
     *
     * @param tapeMeasureResult 卷尺测量数据结果
     */
    void onMeasureResult(TapeMeasureResult tapeMeasureResult);

    /**
     * 卷尺测量结束
     */
    void onMeasureFinished();
}
