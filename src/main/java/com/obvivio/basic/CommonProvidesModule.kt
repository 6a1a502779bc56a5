/*
 * Exposes the shared AppSessionHelper instance through its Action type.
 */
package com.obvivio.basic

import app.callbacks.Action
import session.AppSessionHelper

class CommonProvidesModule {

    fun provideConfig(): Action = AppSessionHelper.instance
}
