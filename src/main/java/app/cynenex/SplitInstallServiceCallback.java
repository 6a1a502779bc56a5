/*
 * Declares the twelve one-way split-install callbacks that SplitInstallCallbackStub dispatches to.
 * The four install-lifecycle methods take an int and a Bundle, one method takes a list, and the
 * rest take a single Bundle. Every method may throw RemoteException.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface SplitInstallServiceCallback extends IInterface {
    void onCancelInstall(int param1, Bundle param2) throws RemoteException;
    void onCompleteInstall(int param1, Bundle param2) throws RemoteException;
    void onCompleteUninstall(Bundle param1) throws RemoteException;
    void onDeferredLanguageInstall(Bundle param1) throws RemoteException;
    void onDeferredLanguageUninstall(Bundle param1) throws RemoteException;
    void onDownloadInfo(Bundle param1) throws RemoteException;
    void onError(Bundle param1) throws RemoteException;
    void onGetSessionStates(Bundle param1) throws RemoteException;
    void onRequestInfo(Bundle param1) throws RemoteException;
    /**
     * The stub passes this method an ArrayList of Bundles decoded from transaction code 7.
     */
    void onSessionsInfo(List param1) throws RemoteException;
    void onStartInstall(int param1, Bundle param2) throws RemoteException;
    void onUpdateState(int param1, Bundle param2) throws RemoteException;
}
