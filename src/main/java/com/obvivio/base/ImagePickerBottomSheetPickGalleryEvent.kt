package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Event triggered when user picks image from gallery
 */
class ImagePickerBottomSheetPickGalleryEvent : BaseEvent()
