package resources;

import com.obvivio.basic.R;

/** ScreenLayouts: the layout ids that its callers name, standing in for R. */
public final class ScreenLayouts {
    public static final int prePermissionItem = R.layout.hc_pre_permission_item;
    public static final int postPermissionItem = R.layout.hc_post_permission_item;

    private ScreenLayouts() {
    }
}
