/*
 * Builds the navigation directions that lead away from the invite options screen. The companion's
 * factories wrap an optional prefill string into a phone or an email direction, and each of these
 * pairs a destination id with a Bundle. The home direction carries no arguments. The private
 * classes give value equality, so two directions with the same target and data compare equal.
 */
package com.obvivio.basic.diy.view.fragment

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obvivio.basic.R

@StabilityInferred(parameters = 1)
class DiyInviteOptionsFragmentDirections {
  private class ActionToPhoneFragment(
    private val prefillData: String?
  ) : NavDirections {
    override val actionId: Int = R.id.resIdPhoneFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match what the destination reads: DiyInvitePhoneFragment.readArguments
        // looks up "prefill_data". A null prefillData is stored as a null entry.
        result.putString("prefill_data", this.prefillData)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing runtime classes keeps a phone direction and an email direction with identical
      // prefill data unequal.
      if (other == null || other::class != this::class) return false

      other as ActionToPhoneFragment

      if (prefillData != other.prefillData) return false

      return true
    }

    public override fun hashCode(): Int {
      // For a null prefillData, Kotlin's nullable hashCode returns 0, which keeps null prefills
      // consistent with equals.
      var result = prefillData.hashCode()
      return result
    }

    public override fun toString(): String =
        """ActionDiyInviteOptionsFragmentToDiyInvitePhoneFragment(prefillData=$prefillData)"""
  }

  private class ActionToEmailFragment(
    private val prefillData: String?
  ) : NavDirections {
    override val actionId: Int = R.id.resIdEmailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("prefill_data", this.prefillData)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ActionToEmailFragment

      if (prefillData != other.prefillData) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = prefillData.hashCode()
      return result
    }

    public override fun toString(): String =
        """ActionDiyInviteOptionsFragmentToDiyInviteEmailFragment(prefillData=$prefillData)"""
  }

  public companion object {
    public fun actionToPhoneFragment(prefillData: String?): NavDirections =
        ActionToPhoneFragment(prefillData)

    public fun actionToEmailFragment(prefillData: String?): NavDirections =
        ActionToEmailFragment(prefillData)

    public fun actionToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.resIdHome)
  }
}
