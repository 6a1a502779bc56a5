package com.obvivio.basic.utils

/**
 * Extra keys shared with web view screens.
 */
const val KEY_NO_BACK_PRESS = "no_back_press"
const val KEY_NO_BACK_STACK = "no_back_stack"

private const val PAYMENT_LINK = "app.example/payment/through/web/"

// Javascript Objects
private const val JAVASCRIPT_OBJ = "javascript_obj"

// Javascript Events
private const val EVENT_ON_PAGE_FINISH = "onPageFinish"
private const val EVENT_ON_START = "onStart"
private const val EVENT_ON_RESUME = "onResume"
private const val EVENT_ON_PAUSE = "onPause"
private const val EVENT_ON_STOP = "onStop"
private const val EVENT_ON_BACK_PRESS = "onBackPress"

/**
 * Page load timeout in milliseconds, 15 seconds.
 */
private const val WEB_LOAD_TIMEOUT = 15_000L

private const val WEB_MESSAGE_CTAP_EVENT = "event"
private const val WEB_MESSAGE_CTAP_VALUES = "values"

/**
 * Message type values expected in messages posted from web pages.
 */
private const val WEB_MESSAGE_TYPE_CLEVERTAP_EVENT = "CLEVERTAP_EVENT"
private const val WEB_MESSAGE_TYPE_PAGE_LOADED = "PAGE_LOADED"
private const val WEB_MESSAGE_TYPE_RELOAD_EVENT = "RELOAD_EVENT"
