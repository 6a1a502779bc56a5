/*
 * Shared string constants; VALUE_APPS_FLYER_ID also serves as a JSON key in Value.
 */
@file:JvmName("UserAttrKt")

package com.obvivio.basic.models

const val VALUE_FIREBASE = "FIREBASE"
const val VALUE_APPS_FLYER = "APPSFLYER"
const val VALUE_APPS_FLYER_ID = "appsflyer_id"
const val VALUE_APP_INSTANCE_ID = "app_instance_id"
