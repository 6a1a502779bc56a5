package drararo

import com.obvivio.base.events.BaseEvent
import com.obvivio.snap.full_screen_sheet.FoodStateData

/**
 * Carries optional food state data through the BaseEvent type.
 */
class FoodStateEvent(
  val data: FoodStateData?
) : BaseEvent()
