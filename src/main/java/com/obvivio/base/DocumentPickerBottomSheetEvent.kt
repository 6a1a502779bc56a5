package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Event triggered when user picks a document
 */
class DocumentPickerBottomSheetEvent : BaseEvent()
