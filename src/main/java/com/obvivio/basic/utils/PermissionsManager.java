/*
 * Tracks which permissions from a requested set are still denied, requests them through a Fragment
 * or an Activity, and shows a toast naming those that stay denied. The constructor keeps only the
 * permissions denied at that moment. isGranted and onRequestPermissionsResult then shrink that
 * list as permissions are granted. onSaveInstanceState and restorePermissionManager carry the
 * list, request code and rationale flag across activity recreation, but a restored manager has no
 * fragment and so requests through the activity.
 */
package com.obvivio.basic.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.obvivio.basic.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionsManager {

    private static final String KEY_OVERRIDE_RATIONALE = "override_rationale";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUEST_CODE = "request_code";

    /**
     * When non-null, requests go through the fragment so its own result callback receives them;
     * permission checks always use mActivity.
     */
    private final Fragment mFragment;
    private final Activity mActivity;
    /**
     * Only the still-denied subset of the requested permissions; it shrinks as permissions are
     * granted.
     */
    private ArrayList<String> mDeniedPermissions;
    private final int mPermissionCode;
    private boolean overrideShowRationale;

    /**
     * Permissions already granted are dropped here, so the list can start empty.
     */
    public PermissionsManager(Activity activity, Fragment fragment, String[] permissions, int permissionCode) {
        mActivity = activity;
        mFragment = fragment;
        mPermissionCode = permissionCode;
        mDeniedPermissions = new ArrayList<>(permissions.length);
        refreshDeniedPermissions(permissions);
    }

    /**
     * Clears the list, then re-checks only the given array. A permission whose check throws is
     * logged and not counted as denied.
     */
    private void refreshDeniedPermissions(String[] permissions) {
        mDeniedPermissions.clear();
        for (String permission : permissions) {
            try {
                int status = ContextCompat.checkSelfPermission(mActivity, permission);
                if (PackageManager.PERMISSION_DENIED == status) {
                    mDeniedPermissions.add(permission);
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    }

    /**
     * Compares against the current denied list, not the set passed to the constructor. For
     * example, a manager built for {A, B} whose A was later granted holds [B], so
     * isSamePermissionManager({A, B}) returns false.
     */
    public boolean isSamePermissionManager(String[] permissions) {
        if (permissions.length != mDeniedPermissions.size()) {
            return false;
        }

        for (String permission : permissions) {
            if (!mDeniedPermissions.contains(permission)) {
                return false;
            }
        }

        return true;
    }

    public void showPermissionsToast() {
        StringBuilder sb = new StringBuilder();
        // If there are 0 permissions, nothing is shown in the toast
        // See the strings/resources: permissions_denied_settings_page
        int permissionsSize = mDeniedPermissions.size();
        // Joins labels in bold with ", " between middle items and the "_and_" string before the
        // last one. For example, three items give "A, B and C", and two give "A and B".
        for (int i=0; i<permissionsSize; i++) {
            if (permissionsSize > 2 && (i > 0 && i < (permissionsSize - 1))) {
                sb.append(", ");
            } else if (permissionsSize > 1 && i == (permissionsSize - 1)) {
                sb.append(mActivity.getString(R.string._and_));
            }
            sb.append("<b>");
            // Labels are null for unlisted permissions, which fall back to the permission name.
            String permission = mDeniedPermissions.get(i);
            String label = getPermissionLabel(mActivity, permission);
            // For example, "android.permission.CAMERA" is shown as "CAMERA".
            sb.append(label != null ? label : permission.substring(permission.lastIndexOf('.') + 1));
            sb.append("</b>");
        }

        if (sb.length() > 0) {
            ToastUtils.showMessageLong(HMeStringUtils.fromHtml(mActivity.getString(R.string.permissions_denied_settings_page, sb.toString())).toString());
        }
    }

    public boolean isGranted() {
        // Copies to an array first, because refreshDeniedPermissions clears the list before
        // iterating its argument.
        String[] denied = new String[mDeniedPermissions.size()];
        denied = mDeniedPermissions.toArray(denied);
        refreshDeniedPermissions(denied);
        //checks if there are no more denied permissions
        return mDeniedPermissions.size() == 0;
    }

    /**
     * True if any denied permission should show a rationale; overrideShowRationale is not
     * consulted here.
     */
    public boolean shouldShowRationale() {
        for (String permission : mDeniedPermissions) {
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    return true;
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions() {
        try {
            Object[] tempArray = mDeniedPermissions.toArray();
            // Converts the Object[] from toArray into the String[] that the request APIs need. The
            // fragment is preferred when present; if the list is empty, an empty array is
            // requested.
            String[] deniedPermissions = Arrays.copyOf(tempArray, tempArray.length, String[].class);
            if (mFragment != null) {
                mFragment.requestPermissions(deniedPermissions, mPermissionCode);
            } else if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, deniedPermissions, mPermissionCode);
            }
        } catch (NoSuchMethodError | ActivityNotFoundException e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * requestCode and grantResults are not read: each listed permission is re-checked and removed
     * from the denied list once granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (String permission : permissions) {
            try {
                if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED && mDeniedPermissions.contains(permission)) {
                    mDeniedPermissions.remove(permission);
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    }

    /**
     * Maps related permissions to one label, so both location permissions read as "location";
     * unlisted permissions give null.
     */
    private String getPermissionLabel(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.READ_SMS: return context.getString(R.string.sms);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(R.string.location);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return context.getString(R.string.storage);
            default: return null;
        }
    }

    /**
     * Stored and saved with the instance state only; this class's own logic does not read it.
     */
    public boolean isOverrideShowRationale() {
        return overrideShowRationale;
    }

    public void setOverrideShowRationale(boolean overrideShowRationale) {
        this.overrideShowRationale = overrideShowRationale;
    }

    /**
     * Saves the current denied list, so a restored manager tracks only what was still denied.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(KEY_OVERRIDE_RATIONALE, overrideShowRationale);
            outState.putStringArrayList(KEY_PERMISSIONS, mDeniedPermissions);
            outState.putInt(KEY_REQUEST_CODE, mPermissionCode);
        }
    }

    /**
     * Returns null when the bundle is null or has no saved list. The constructor re-checks the
     * saved permissions, so any granted in the meantime drop out.
     */
    public static PermissionsManager restorePermissionManager(Activity activity, Bundle bundle) {
        if (bundle != null) {
            ArrayList<String> perms = bundle.getStringArrayList(KEY_PERMISSIONS);
            if (perms != null) {
                String[] array = new String[perms.size()];
                PermissionsManager permissionsManager = new PermissionsManager(activity,
                        null, perms.toArray(array),
                        bundle.getInt(KEY_REQUEST_CODE));
                permissionsManager.setOverrideShowRationale(bundle.getBoolean(KEY_OVERRIDE_RATIONALE));
                return permissionsManager;
            }
        }
        return null;
    }
}
