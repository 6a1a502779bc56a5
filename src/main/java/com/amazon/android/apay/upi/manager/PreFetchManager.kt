/*
 * Fetches instrument details from the Amazon Shopping app's prefetch service through a bound
 * remote interface. preFetch checks the context, installs the SDK's uncaught exception handler
 * when a different one is set, confirms the shopping app package is installed, then times a call
 * to fetchPrefetchResponse. That method asks a PrefetchServiceWrapper for the interface up to four
 * times and passes it to callPrefetchAgreement, which sends the request as Gson JSON and parses
 * the JSON reply into a PrefetchResponse. The service connection is released once the remote call
 * returns.
 */
package com.amazon.android.apay.upi.manager

import PrefetchAgreement.PrefetchAgreementInterface
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException
import com.amazon.android.apay.common.model.PrefetchRequest
import com.amazon.android.apay.common.model.PrefetchResponse
import com.amazon.android.apay.common.model.constant.ResponseCode
import com.amazon.android.apay.upi.constants.PrefetchDefaults
import com.amazon.android.apay.upi.exception.ApayUncaughtExceptionHandler
import com.amazon.android.apay.upi.exception.PrefetchException
import com.amazon.android.apay.upi.service.PrefetchServiceWrapper
import com.amazon.android.apay.upi.utils.SdkEventLogger
import com.google.gson.Gson

/**
 * WE RECOMMEND THAT YOU DO NOT MODIFY THE CONTENT OF THIS FILE
 * Fetches the prefetch details through the PrefetchAgreementInterface of the Amazon Shopping app's service
 */
class PreFetchManager {

  /**
   * Runs attempts i = 0 to 3. A null interface simply moves on to the next attempt. A
   * RemoteException releases the connection, is logged, and the loop retries. A PrefetchException
   * ends the loop at once with its own code and details. Any other exception ends it with the
   * default response. If every attempt yields null, the default response is returned.
   */
  fun fetchPrefetchResponse(prefetchRequest: PrefetchRequest,
                            context: Context): PrefetchResponse {
    val serviceWrapper = PrefetchServiceWrapper()
    var responseCode = PrefetchDefaults.defaultResponse
    val maxAttempts = 4 // max attempt 4 times
    for (i in 0 until maxAttempts) {
      // True only for i = 3, so only the final attempt asks the wrapper to drop any cached session
      // and bind from scratch.
      val isLastAttempt = i == maxAttempts - 1
      try {
        val prefetchService = serviceWrapper.getPrefetchInterface(context, isLastAttempt)
        prefetchService?.let {
          SdkEventLogger.logEvent("prefetchReceivedInterfaceFromWrapperSuccessfully",
              "Prefetch", context)
          responseCode = callPrefetchAgreement(serviceWrapper, it, prefetchRequest, context)
          // callPrefetchAgreement has usually released the connection already, so this call finds
          // no connection left and does nothing; it still covers a call that ended before that
          // release ran.
          serviceWrapper.releaseConnection(context) //Disconnect and release connection
          return responseCode
        }
      } catch (e: RemoteException) {
        serviceWrapper.releaseConnection(context)
        SdkEventLogger.logError("prefetchUnableToGetTheService", "Prefetch", context,
            errorCode = ResponseCode.INTERNAL_SERVER_ERROR.responseCode.toString(),
            exception = e.stackTraceToString())
      } catch (e: PrefetchException) {
        // Raised when the service cannot be resolved or its signature is not accepted, so retrying
        // cannot help.
        return PrefetchResponse(false, e.responseCode, e.details)
      } catch (e: Exception) {
        SdkEventLogger.logError("prefetchUnknownExceptionFound", "Prefetch", context,
            errorCode = ResponseCode.INTERNAL_SERVER_ERROR.responseCode.toString(), exception = e.stackTraceToString())
        return PrefetchDefaults.defaultResponse
      }
    }
    return responseCode
  }

  /**
   * @param prefetchRequest Prefetch request object
   * @param context Should be an activity or the application context
   */
  fun preFetch(prefetchRequest: PrefetchRequest, context: Context): PrefetchResponse {
    context ?: throw IllegalArgumentException("Context" + " cannot be null")
    // Only an Activity or the application context itself passes. A Service or any other wrapper
    // context goes to the throw in the else branch.
    if (context is Activity || context == context.applicationContext) {
      //Uncaught Exception Handler Set
      if (Thread.getDefaultUncaughtExceptionHandler() !is ApayUncaughtExceptionHandler) {
        Thread.setDefaultUncaughtExceptionHandler(com.amazon.android.apay.upi.exception.ApayUncaughtExceptionHandler(context))
      }
      SdkEventLogger.logEvent("prefetchFunctionInitiate", "Prefetch", context)
      val packageManager = context.packageManager
      try {
        // Flag 0 is used only to check that the package exists. When it is missing, the service is
        // never contacted.
        packageManager.getPackageInfo("in.amazon.mShop.android.shopping", 0)
      } catch (exception: PackageManager.NameNotFoundException) {
        SdkEventLogger.logEvent("prefetchMShopNotInstalled", "Prefetch", context)
        return PrefetchDefaults.notInstalledResponse
      }
      var timeConsumed = System.currentTimeMillis()
      SdkEventLogger.logEvent("prefetchFetchAndGetResponseInitiate", "Prefetch", context)
      val prefetchResponse: PrefetchResponse = fetchPrefetchResponse(prefetchRequest, context)
      // Elapsed wall-clock milliseconds, which include every retry and bind wait.
      timeConsumed = System.currentTimeMillis() - timeConsumed
      SdkEventLogger.logEvent("timeConsumed=$timeConsumed", "Prefetch", context)
      SdkEventLogger.logEvent("response=${prefetchResponse.responseValue},responseCode=" +
          "${prefetchResponse.responseCode}", "Prefetch", context)
      SdkEventLogger.logEvent("prefetchCallComplete",
          "Prefetch", context)
      return prefetchResponse
    } else {
      throw IllegalArgumentException("Do not pass context other than activity or application context")
    }
  }

  /**
   * A RemoteException is rethrown so the retry loop in fetchPrefetchResponse can handle it. Other
   * failures, such as malformed JSON, are logged and turn into the default response, as does a
   * null reply.
   */
  fun callPrefetchAgreement(serviceWrapper: PrefetchServiceWrapper,
                            prefetchAgreementInterface: PrefetchAgreementInterface,
                            prefetchRequest: PrefetchRequest,
                            context: Context): PrefetchResponse {
    var response: String?
    var responseObject = PrefetchDefaults.defaultResponse
    try {
      val gson = Gson()
      val payload = gson.toJson(prefetchRequest)
      SdkEventLogger.logEvent("prefetchCallMShopFunction", "Prefetch", context)
      response = prefetchAgreementInterface.getDetailsForInstruments(payload)
      // The binding is dropped before parsing, so it is not held while the reply is decoded.
      serviceWrapper.releaseConnection(context)
      if (response != null) {
        responseObject = gson.fromJson(response, PrefetchResponse::class.java)
      } else {
        SdkEventLogger.logEvent("prefetchResponseStringNull", "Prefetch", context)
        return PrefetchDefaults.defaultResponse
      }
    } catch (e: RemoteException) {
      throw e
    } catch (e: Exception) {
      SdkEventLogger.logError("prefetchCallExceptionThrown",
          "Prefetch", context, exception = e.stackTraceToString(),
          errorCode = ResponseCode.INTERNAL_SERVER_ERROR.responseCode.toString())
    }
    return responseObject
  }
}
