package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Event triggered when user picks video from gallery
 */
class ImagePickerBottomSheetVideoPickGalleryEvent : BaseEvent()
