// Stand-in for the UXCam session-recording SDK (com.uxcam), which no registry here serves. Only
// the members the app calls, written from its callers. Nothing is recorded or uploaded: it keeps
// the session state (started, paused, stopped) that the callers ask about.
package com.uxcam;

import androidx.annotation.NonNull;

import com.uxcam.datamodel.UXConfig;

public final class UXCam {

    private static volatile boolean recording;
    private static volatile String userIdentity;

    private UXCam() {
    }

    public static void startWithConfiguration(@NonNull UXConfig config) {
        recording = true;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void pauseScreenRecording() {
        recording = false;
    }

    public static void resumeScreenRecording() {
        recording = true;
    }

    public static void cancelCurrentSession() {
        recording = false;
    }

    public static void stopSessionAndUploadData() {
        recording = false;
    }

    public static void deletePendingUploads() {
    }

    public static void setUserIdentity(String identity) {
        userIdentity = identity;
    }
}
