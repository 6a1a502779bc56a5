package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted from the device-name dialog with the name of the device the user asks to have
 * supported; the apps-and-devices screen sends the request on.
 */
class DeviceRequestEvent(val requestDeviceName: String) : BaseEvent()
