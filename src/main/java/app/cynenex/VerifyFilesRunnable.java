/*
 * Runs file verification on a SplitInstaller's verifier and then takes one of three paths.
 * Verified files go to onFilesVerified, unverified ones go to requestDownload, and an exception
 * reports error code -11 to the listener.
 */
package app.cynenex;

import android.util.Log;

import java.util.List;

import fa.SplitInstallListener;

final class VerifyFilesRunnable implements Runnable {
    final SplitInstaller installer;
    final List files;
    final SplitInstallListener listener;

    VerifyFilesRunnable(SplitInstaller installer, List list, SplitInstallListener listener) {
        this.installer =  installer;
        this.files = list;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean verified;
        try {
            verified = SplitInstaller.getVerifier(installer).verifyFiles(this.files);
        } catch (Exception e) {
            Log.e("CyneNex", "Error checking verified files.", e);
            // Any exception from verification ends the run here with -11, so no download is
            // attempted.
            this.listener.onError(-11);
            return;
        }
        if (verified) {
            SplitInstaller.onFilesVerified(this.installer, this.listener);
            return;
        }
        // This is reached only when verifyFiles returned false. The same file list and listener
        // are passed to requestDownload.
        SplitInstaller.requestDownload(this.installer, this.files, this.listener);
    }
}
