package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Event triggered when user dismisses the bottom sheet
 */
class ImagePickerBottomSheetDismissEvent : BaseEvent()
