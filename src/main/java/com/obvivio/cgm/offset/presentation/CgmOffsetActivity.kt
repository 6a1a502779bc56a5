/*
 * Hosts the offset screen. shouldSetContent first checks for a CGM connection. Content then draws
 * the themed screen and starts the view model. Once content is set, events from the view model
 * trigger the confirmation navigation, while closing just finishes the activity.
 */
package com.obvivio.cgm.offset.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.cgm.offset.presentation.theme.OffsetTheme
import com.obvivio.cgm.offset.di.CgmOffsetViewModelFactory
import com.obvivio.base_compose.BaseComposeActivity

class CgmOffsetActivity : BaseComposeActivity() {
  private val viewModel: CgmOffsetViewModel by viewModels { CgmOffsetViewModelFactory }

  @Composable
  override fun Content() {
    OffsetTheme { renderOffsetContent() }
  }

  @Composable
  private fun renderOffsetContent() {
    // Keyed on Unit, so initialize runs once when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit, block = { viewModel.initialize() })
    OffsetScreenController(
      viewModel = viewModel,
      onCloseClick = ::onCloseClick,
      modifier =
        Modifier
          .fillMaxSize()
          .navigationBarsPadding()
          .imePadding()
          .statusBarsPadding(),
    )
  }

  private fun onCloseClick() {
    finish()
  }

  /**
   * Handles each view model event by opening the CGM deep link with the offset_confirmation
   * argument, then finishing this activity.
   */
  private fun onConfirmed(unit: Unit) {
    val navigation = BaseApplication.AppComponentHolder.getInstance()
    navigation.openDeepLink(this, "hmein://activity/Cgm", "offset_confirmation")
    finish()
  }

  override val optInForEdgeToEdge = true
  override val shouldUseSystemUiTheme = true

  override fun shouldSetContent(): Boolean {
    if (!viewModel.isCgmConnected()) {
      try {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, StringResourceIds.errorMessage, 0).show()
        // The toast is attempted on any thread; only the off-main-looper case is logged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
          /*no-op*/
        } else {
          AppLogger.debug("debug-toast", "Toast on non UI Thread")
        }
      } catch (e: Exception) {
        ErrorLogger.recordException(e, true)
      }
      // Without a connection the activity closes and returning false leaves it with no content
      // set.
      finish()
      return false
    }
    return true
  }

  override fun onAfterSetContent() {
    super.onAfterSetContent()
    // Observed only after content is set, with this activity as the lifecycle owner.
    viewModel.getEvents().observeEvents(this, ::onConfirmed)
  }

  companion object {
    @JvmStatic
    fun createIntent(context: Context): Intent {
      return Intent(context, CgmOffsetActivity::class.java)
    }

    fun start(context: Context) {
      context.startActivity(createIntent(context))
    }
  }
}
