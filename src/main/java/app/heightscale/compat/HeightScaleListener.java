package app.heightscale.compat;

import com.dravanex.heightscale.model.ScaleHeightBean;

/**
 * 身高体重秤监听接口
 */
public interface HeightScaleListener extends DecoderListener {
    /**
     * 身高数据
     *
     * @param scaleHeightBean 身高数据
     */
    void onHeightData(ScaleHeightBean scaleHeightBean);
}
