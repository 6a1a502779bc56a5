package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's view model store for a lazily created view model.
 */
public class ChannelActivityStoreProducer8(private val activity: ComponentActivity) : Function0<ViewModelStore> {
  /**
   * View models created through this producer share the activity's store and live as long as the
   * activity.
   */
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
