/*
 * Builds a welcome header whose second text greets the current user by the profile's display name.
 * The name is read from the app-wide profile when the view is built.
 */
package challenge.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding3.ImageTwoTextsViewBinding as ImageTwoTextBinding2
import challenge.api.ChallengeInfo
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R

class WelcomeHeaderBinder {

    fun createView(
        manager: FragmentManager,
        inflater: LayoutInflater,
        parentView: ViewGroup,
        challenge: ChallengeInfo
    ): View {
        val binding = ImageTwoTextBinding2.inflate(inflater, parentView, false)
        // Read once at bind time, so a later change to the display name shows only after the
        // header is rebuilt.
        val userName = ObvivioApp.getInstance().profile.displayName
        binding.secondText.text = binding.root.context.getString(R.string.welcome_user_name, userName)
        return binding.root
    }
}
