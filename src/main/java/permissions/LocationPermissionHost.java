package permissions;

/**
 * A screen that asks for the location and camera permissions for its content and reports the
 * answers as events. Screens that don't handle a final denial or the camera leave the defaults.
 */
public interface LocationPermissionHost {

    void checkAndAskForPermission(boolean forceRationalePrompt, boolean showToastOnDenial, boolean showRationaleOnDenial);

    default void checkAndAskForCameraPermission(boolean showToastOnDenial) {
    }

    /** The user denied the permission and asked not to be asked again. */
    default void onAlwaysDenied() {
    }
}
