package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras for a lazily created view model, falling back to the
 * activity's default extras when no producer is given or it returns none.
 */
public class ChannelActivityExtrasProducer6(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
  /**
   * The given producer wins when it returns extras; otherwise the activity's defaults are used.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
