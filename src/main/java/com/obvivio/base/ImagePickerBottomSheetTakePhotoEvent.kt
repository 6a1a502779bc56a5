package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Event triggered when user takes a photo
 */
class ImagePickerBottomSheetTakePhotoEvent : BaseEvent()
