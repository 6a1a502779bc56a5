/*
 * Abstract layer over BaseScaleMeasurer that passes scale, user and callback through. Concrete
 * measurers still implement onDataReceived and onConnectionLost.
 */
package device.scale;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public abstract class ScaleMeasurer extends BaseScaleMeasurer {

    public ScaleMeasurer(BleScale scale, BleUser user, ScaleCallback scaleCallback) {
        super(scale, user, scaleCallback);
    }
}
