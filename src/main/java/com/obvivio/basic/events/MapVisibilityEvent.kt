package com.obvivio.basic.events

import org.greenrobot.eventbus.EventBus

/** Tells the map screens to show their map ([visible]) or only their typed form, e.g. once location is allowed or refused. */
class MapVisibilityEvent(@JvmField val visible: Boolean, @JvmField val animate: Boolean) {
    fun post() {
        EventBus.getDefault().post(this)
    }
}
