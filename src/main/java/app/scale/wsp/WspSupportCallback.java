/*
 * Extends WspScaleCallback with two reports, one for a BleUser and one for a
 * NewWspSupportFunction.
 */
package app.scale.wsp;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;

public interface WspSupportCallback extends WspScaleCallback {


    void reportUser(BleUser user);

    void reportSupportFunction(NewWspSupportFunction supportFunction);
}
