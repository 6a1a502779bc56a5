/*
 * Stand-in for the QN scale SDK's list of its own scale models (qnmodel.QnModels), a device SDK that no
 * registry serves. Written from its caller (ScanFilter, which only logs whether a model is in it): empty
 * here, as no model is known without the SDK.
 */
package qnmodel;

import java.util.Collections;
import java.util.List;

public final class QnModels {

    public static final List<String> models = Collections.emptyList();

    private QnModels() {
    }
}
