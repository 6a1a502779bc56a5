/*
 * Maps clicks on the three buttons of a scrolling layout to presenter actions, passing the clicked
 * view's context. One button triggers one action.
 */
package com.obvivio.settings

import android.os.Bundle
import android.view.View
import com.obvivio.base.BindingActivity
import app.contract.CoachScreenPresenter
import app.view.binding2.ThreeButtonScrollBinding
import org.koin.android.ext.android.inject

class InternalFirebaseTestingActivity : BindingActivity<ThreeButtonScrollBinding>(),
  View.OnClickListener {

  private val supportService: CoachScreenPresenter by inject()

  override fun inflateBinding(): ThreeButtonScrollBinding {
    return ThreeButtonScrollBinding.inflate(layoutInflater)
  }

  /**
   * Arguments are ignored; the screen takes no input.
   */
  override fun extractArguments(arguments: Bundle) {
  }

  /**
   * A null view is ignored, and ids that match none of the three buttons do nothing.
   */
  override fun onClick(v: View?) {
    if (v != null) {
      if (v.id == R.id.scrollFirstButton) {
        supportService.actions.openReminders(v.context)
        return
      }
      if (v.id == R.id.scrollSecondButton) {
        supportService.actions.openDetails(v.context)
        return
      }
      if (v.id == R.id.scrollThirdButton) {
        supportService.actions.requestPermission(v.context)
      }
    }
  }
}
