package com.amazon.android.apay.upi.service

import PrefetchAgreement.PrefetchAgreementInterface
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.IInterface
import android.os.Looper
import com.amazon.android.apay.common.model.AppValidationResponse
import com.amazon.android.apay.common.model.constant.ResponseCode
import com.amazon.android.apay.upi.exception.PrefetchException
import com.amazon.android.apay.upi.utils.AppSignatureValidator
import com.amazon.android.apay.upi.utils.SdkEventLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * WE RECOMMEND THAT YOU DO NOT MODIFY THE CONTENT OF THIS FILE
 * Service connection handling
 * This Class provides a way to acquire connection once, use it for a stipulated amount of time
 */
class PrefetchServiceWrapper {

    fun getPrefetchInterface(context: Context, forceNewConnection: Boolean): PrefetchAgreementInterface? {
        //Check if the current thread is main
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SdkEventLogger.logEvent("prefetchUsingMainThreadException", "Prefetch", context)
            // Binding waits on a latch for a callback that arrives on the main thread, so calling
            // from there would stall until the timeout.
            throw java.lang.IllegalStateException("amazon prefetch service started on main thread")
        }
        // The class-wide lock serialises access to SharedState across all wrapper instances.
        serviceLock.lock()
        try {
            var session = SharedState.session //Current class variable
            //Check if forceNewConnection is given retry condition
            if (forceNewConnection) {
                SdkEventLogger.logEvent("prefetchForceRefreshing", "Prefetch", context)
                //release the active connection if there is one
                if (session != null) {
                    // Forced refresh drops any existing session so the new one is built from a
                    // fresh service lookup.
                    unbindPrefetchService(context, session.connection)
                    SharedState.session = null
                    SharedState.sessionTimestamp = 0
                }
            } else if (session != null) {
                //This instance already has a prefetch service
                //Reconnect it while it is still valid
                unbindPrefetchService(context, session.connection)
                // An existing session is re-bound rather than rebuilt; this fails once the session
                // is over a day old or has been cleared.
                if (bindPrefetchService(context) && SharedState.session != null) {
                    // Returns the interface the bind callback stored on the session, which is null
                    // if the service disconnected.
                    return session.service as PrefetchAgreementInterface?
                }
                SharedState.session = null
                SharedState.sessionTimestamp = 0
            }
            //Create a new session after this line
            SharedState.session = PrefetchSession(null,
                    PrefetchServiceConnection(context), findPrefetchService(context), createPrefetchIntent())
            SharedState.sessionTimestamp = System.currentTimeMillis()
            //Connect to the prefetch service
            bindPrefetchService(context)
            session = SharedState.session
            if (session == null) {
                SdkEventLogger.logEvent("prefetchServiceInfoNull", "Prefetch", context)
                return null
            }
            return session.service as PrefetchAgreementInterface?
        } finally {
            serviceLock.unlock()
        }
    }

    fun createPrefetchIntent(): Intent {
        return Intent("com.amazon.mShop.kuber.service.PREFETCH_SERVICE")
    }

    @Throws(PrefetchException::class)
    fun findPrefetchService(context: Context): ResolveInfo {

        val serviceIntent = createPrefetchIntent()
        /**
         *  amazonResolveInfo will store the matching Resolve Info
         *  packageInfo will have the package signature
         */
        var amazonResolveInfo: ResolveInfo? = null
        var packageInfo: PackageInfo
        var resolveInfoList: List<ResolveInfo>
        // local packagemanager so not wrapping in try catch
        resolveInfoList = context.applicationContext.packageManager.queryIntentServices(serviceIntent, 0)
        // No package exports the prefetch action, so the app is treated as not updated.
        if (resolveInfoList.isEmpty()) {
            SdkEventLogger.logEvent("prefetchAppNotUpdated", "Prefetch", context)
            throw PrefetchException(ResponseCode.APP_NOT_UPDATED.details, ResponseCode.APP_NOT_UPDATED.responseCode)
        }
        var appValidationResponse = AppValidationResponse(false, -1)
        for (currentElemPos in resolveInfoList.indices) {
            try {
                packageInfo = context.packageManager.getPackageInfo(resolveInfoList[currentElemPos].serviceInfo
                        .applicationInfo.packageName, PackageManager.GET_SIGNATURES)
                // Only the first package whose signature validates is used; the remaining ones are
                // skipped.
                if (AppSignatureValidator.isValidSignature(context, packageInfo)) {
                    //check to see if this is package matches Amazon's signature
                    appValidationResponse = AppValidationResponse(true, currentElemPos)
                    break
                }
            } catch (e: PackageManager.NameNotFoundException) {
                continue // Do not process that resolve info since there is a package mismatch
            }
        }
        if (appValidationResponse.isAmazonPresent) {
            //Amazon is present in the User's device
            amazonResolveInfo = resolveInfoList[appValidationResponse.amazonPositionInList]
        } else {
            try {
                // Decides the error: if the shopping app package is absent, the failure is
                // reported as a signature mismatch with APP_NOT_FOUND, and otherwise as not
                // updated.
                context.packageManager.getPackageInfo("in.amazon.mShop.android.shopping", 0)
            } catch (exception: PackageManager.NameNotFoundException) {
                //Amazon shopping app not found in the device
                SdkEventLogger.logEvent("prefetchMShopSignatureMismatch", "Prefetch", context)
                throw PrefetchException("Amazon app signature mismatch", ResponseCode.APP_NOT_FOUND.responseCode)
            }
            SdkEventLogger.logEvent("prefetchAppNotUpdated", "Prefetch", context)
            throw PrefetchException(ResponseCode.APP_NOT_UPDATED.details, ResponseCode.APP_NOT_UPDATED.responseCode)
        }
        return amazonResolveInfo
    }

    fun unbindPrefetchService(context: Context, connection: ServiceConnection?) {
        try {
            if (connection != null) {
                // The catch below handles an IllegalArgumentException from unbinding a connection
                // that was never bound.
                context.unbindService(connection)
            }
        } catch (e: IllegalArgumentException) {
            //This might happen if the Service Connection was never made but unbindService was called
            SdkEventLogger.logEvent("prefetchServiceUnbindException", "Prefetch", context)
        }
    }

    /**
     * Holds process-wide state, shared by every wrapper, and is guarded by serviceLock.
     */
    object SharedState {
        @JvmField
        var session: PrefetchSession? = null
        @JvmField
        var sessionTimestamp: Long = 0
    }

    companion object {
        @JvmField
        val serviceLock = ReentrantLock()
    }

    /**
     * The service starts as null and is filled in only by the connection callback; the intent
     * argument is not kept.
     */
    class PrefetchSession(service1: IInterface?, connection1: PrefetchServiceConnection?, resolveInfo1: ResolveInfo?,
                          intent1: Intent?) {
        var resolveInfo: ResolveInfo?
        var connection: PrefetchServiceConnection?
        var service: IInterface? = null

        init {
            this.connection = connection1
            resolveInfo = resolveInfo1
        }
    }

    /**
     * This class tracks the state of the connection to the prefetch service
     */
    class PrefetchConnectionCallback(
            context1: Context,
            session1: PrefetchSession,
            serviceConnection1: PrefetchServiceConnection,
            intent1: Intent,
            latch1: CountDownLatch
    ) : PrefetchConnectionListener {
        private val context: Context
        private val session: PrefetchSession
        private val serviceConnection: PrefetchServiceConnection
        private val intent: Intent
        private val latch: CountDownLatch
        override fun onServiceDisconnected(isInvalid: Boolean) {
            if (isInvalid) {
                SdkEventLogger.logEvent("prefetchInvalidServiceAttempt", "Prefetch", context)
            } else {
                SdkEventLogger.logEvent("prefetchServiceDisconnected", "Prefetch", context)
            }
            // Both fields are cleared so that later callers see the session as disconnected.
            session.service = null
            session.connection = null
            // Releases the binder thread even on disconnect, so the wait does not run to its
            // timeout.
            latch.countDown()
        }

        override fun onServiceConnected(serviceInterface: IInterface) {
            SdkEventLogger.logEvent("prefetchServiceConnected", "Prefetch", context)
            session.service = serviceInterface
            // The connection is recorded only on success, so releaseConnection unbinds only
            // connections that actually connected.
            session.connection = serviceConnection
            latch.countDown()
        }

        init {
            context = context1
            session = session1
            serviceConnection = serviceConnection1
            intent = intent1
            latch = latch1
        }
    }

    /**
     * Binds the prefetch service
     * This method assumes that the service lock has already been acquired
     */
    fun bindPrefetchService(context: Context): Boolean {
        //Session variable
        val session: PrefetchSession = SharedState.session ?: return false

        //Check if service is valid by looking at its timestamp (valid for one day)
        if (System.currentTimeMillis() > SharedState.sessionTimestamp + 86400000L) {
            // With the timestamp at 0, this check always fails, so cleared sessions are never
            // re-bound.
            return false
        }
        // The non-null assertion relies on sessions being created only with the result of
        // findPrefetchService.
        val resolveInfo = session.resolveInfo!!
        val serviceInfo = resolveInfo.serviceInfo
        //Extracting amazon app package name and name of service
        val comp = ComponentName(serviceInfo.applicationInfo.packageName, serviceInfo.name)
        val intent = createPrefetchIntent()
        intent.component = comp
        val serviceConnection = PrefetchServiceConnection(context)
        val countDownLatch = CountDownLatch(1)
        val connectionCallback: PrefetchConnectionCallback = PrefetchConnectionCallback(context,
                session, serviceConnection, intent, countDownLatch)
        serviceConnection.setListener(connectionCallback)

        // BIND_NOT_FOREGROUND keeps the shopping app's service from being raised to foreground
        // priority on the client's behalf.
        if (context.bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE or Context.BIND_NOT_FOREGROUND or Context.BIND_IMPORTANT)) {
            try {
                // Wait for the serviceConnection thread
                if (!countDownLatch.await(3L, TimeUnit.SECONDS)) {
                    //means connection timed out
                    unbindPrefetchService(context, serviceConnection)
                    SharedState.session = null
                    SharedState.sessionTimestamp = 0
                    SdkEventLogger.logEvent("prefetchConnectTimeout", "Prefetch", context)
                    // A plain Exception escapes fetchPrefetchResponse's RemoteException branch and
                    // ends the retry loop with the default response.
                    throw java.lang.Exception("Connection timeout occurred, retry")
                }
            } catch (e: InterruptedException) {
                //the waiting thread was interrupted
                SharedState.session = null
                SharedState.sessionTimestamp = 0
                SdkEventLogger.logEvent("prefetchConnectInterrupted", "Prefetch", context)
                throw InterruptedException("Thread interrupted while making connection, Ex=> $e")
            }
        } else {
            SdkEventLogger.logEvent("prefetchUnableToBind", "Prefetch", context)
            SharedState.session = null
            SharedState.sessionTimestamp = 0
            //means bind service could not be called
        }
        // Returns true even when bindService refused, so callers detect that case only through the
        // cleared session.
        return true
    }
    /**
     * Disconnects the active connection of the shared session, if there is one
     */
    fun releaseConnection(context: Context?) {
        serviceLock.lock()
        try {
            val session = SharedState.session
            if (session != null && session.connection != null) {
                // A null context throws here once a connection exists.
                unbindPrefetchService(context!!, session.connection)
                session.service = null
                session.connection = null
            }
        } finally {
            serviceLock.unlock()
        }
    }
}
