package com.obvivio.base.interfaces;

/**
 * A screen that asks for the location permission on behalf of what it hosts.
 */
public interface PermissionCallbacks {

    /**
     * Asks for the location permission; a rationale may be shown first, the flow may end when
     * the user cancels it, and the app's settings may be offered once the permission is denied.
     */
    void requestLocationPermission(boolean isShowRationaleEnabled, boolean dismissDialogOnCancel,
            boolean showSettingsOnDenied);
}
