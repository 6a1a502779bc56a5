package com.amazon.android.apay.upi.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.amazon.android.apay.common.exception.APayException
import com.amazon.android.apay.common.model.AmazonPaymentRequest
import com.amazon.android.apay.common.model.constant.ResponseCode
import com.amazon.android.apay.upi.exception.ApayUncaughtExceptionHandler
import com.amazon.android.apay.upi.utils.AppSignatureValidator
import com.amazon.android.apay.upi.utils.PaymentIntentHelper
import com.amazon.android.apay.upi.utils.SdkEventLogger

/**
 * WE RECOMMEND THAT YOU DO NOT MODIFY THE CONTENT OF THIS FILE
 * These methods create the deep links that will be used in your SDK call as part of Amazon Pay integration
 */

class PaymentManager {

  /**
   * @param amazonPaymentRequest Amazon payment request object which contains the amazon payment url
   * @param activity Activity from which you want to trigger Amazon Payment flow
   */
  @Throws(APayException::class)
  fun getAmazonPayIntent(amazonPaymentRequest: AmazonPaymentRequest, activity: Activity): Intent {
    // Fails fast before the application context is read or any event is logged for a missing
    // activity.
    PaymentIntentHelper.checkNotNullArg(activity, "Activity")
    val context = activity.applicationContext
    //Uncaught Exception Handler Set
    if (Thread.getDefaultUncaughtExceptionHandler() !is ApayUncaughtExceptionHandler) {
      // Installed only once per process: the type check skips a handler that is already in place,
      // so repeated calls do not wrap it again.
      Thread.setDefaultUncaughtExceptionHandler(com.amazon.android.apay.upi.exception.ApayUncaughtExceptionHandler(context))
    }
    SdkEventLogger.logEvent("sdkIntentInitiate",
        "GetAmazonPayIntent", activity, amazonPaymentRequest)
    //store the payment url
    PaymentIntentHelper.storeUrl(amazonPaymentRequest.paymentUrl, activity)

    // This action plus the apay_deep_intent scheme is probed first to see whether the installed
    // app handles the newer container that takes the URL as an extra.
    val intent = Intent("com.amazon.mShop.kuber.rendering.activity.PaymentRenderingService")
    intent.data = Uri.parse("apay_deep_intent://pay")
    if (AppSignatureValidator.canResolveIntent(intent, activity)) {
      //This app does support the new kuber container, intent passes url as extra
      intent.component = ComponentName("in.amazon.mShop.android.shopping",
          "com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity")
      // In the newer scheme the payment URL travels as the extra, and the intent data stays on the
      // fixed deep-intent URI.
      intent.putExtra("encryptedUri", amazonPaymentRequest.paymentUrl)
      SdkEventLogger.logEvent("sdkRenderingContainerAvailableViaNewScheme",
          "GetAmazonPayIntent", activity, amazonPaymentRequest)
      SdkEventLogger.logEvent("sdkRenderingContainerAvailable",
          "GetAmazonPayIntent", activity, amazonPaymentRequest)
    } else {
      //This app does not support the new kuber container, intent passes url as data
      intent.component = ComponentName("in.amazon.mShop.android.shopping",
          "com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity")
      // In the older scheme the payment URL replaces the deep-intent URI as the data, so the
      // resolve check below tests the real URL.
      intent.data = Uri.parse(amazonPaymentRequest.paymentUrl)
      if (AppSignatureValidator.canResolveIntent(intent, activity)) {
        SdkEventLogger.logEvent("sdkRenderingContainerAvailableViaOldScheme",
            "GetAmazonPayIntent", activity, amazonPaymentRequest)
        SdkEventLogger.logEvent("sdkRenderingContainerAvailable",
            "GetAmazonPayIntent", activity, amazonPaymentRequest)
      } else {
        // Reached only when neither scheme resolves; the error is logged with the APP_NOT_UPDATED
        // code even though the exception type is APP_NOT_FOUND.
        val exception = APayException(APayException.ExceptionType.APP_NOT_FOUND,
            "Could not find Amazon Shopping app in user's device")
        SdkEventLogger.logError("sdkRenderingContainerUnavailable",
            "GetAmazonPayIntent", activity, amazonPaymentRequest,
            ResponseCode.APP_NOT_UPDATED.responseCode.toString(), exception.stackTraceToString())
        throw exception
      }
    }
    SdkEventLogger.logEvent("sdkIntentCreationSuccessful",
        "GetAmazonPayIntent", activity, amazonPaymentRequest)
    return intent
  }
}
