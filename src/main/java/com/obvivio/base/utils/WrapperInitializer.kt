package com.obvivio.base.utils

import app.bridge.AnalyticsEventSender
import app.bridge.ApiServiceFactory
import app.bridge.AppInitializer2
import app.support.CalendarProvider
import app.bridge.CrashReporter
import app.bridge.AppDeepLinkHandler as DeepLinkResolver
import app.support.ErrorClassifier
import app.bridge.NoOpCallbacks
import app.bridge.NotificationRemover
import app.bridge.RollingLogWriter
import app.bridge.ScreenSizeProvider
import app.bridge.UserSessionProvider
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.CleverTapAnalytics
import screen.ScreenSizeHolder
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Registers the wrapper implementations used by the base utilities.
 */
object WrapperInitializer {
@JvmStatic
fun initialize(context: BaseApplication) {
    // 1. Application Wrapper
    ApplicationWrapperHolder.setApplicationWrapper(AppInitializer2(context))

    // 2. Screen Wrapper
    ScreenSizeHolder.setScreenSizeWrapper(ScreenSizeProvider())

    // 3. Logger Wrapper
    AppLogger.init(false, RollingLogWriter(context))

    // 4. Error Wrapper
    ErrorLogger.init(CrashReporter(), NoOpCallbacks())

    // 5. Analytics Wrapper
    CleverTapAnalytics.setWrapper(AnalyticsEventSender())

    // 6. ErrorUtil Wrapper
    ErrorUtilHolder.setErrorUtilWrapper(ErrorClassifier())

    // 7. Profile Wrapper
    UserProfileHolder.setProfileWrapper(UserSessionProvider(context))

    // 8. Calendar Wrapper
    SingletonCalendarHolder.setCalendarWrapper(CalendarProvider())

    // 9. API Wrapper
    ApiWrapperHolder.setApiWrapper(ApiServiceFactory())

    // 10. Deeplink Wrapper
    DeeplinkHandler.setDeeplinkWrapper(DeepLinkResolver())

    // 11. Notification Canceller
    NotificationWrapperHolder.setNotificationWrapper(NotificationRemover())
}
}
