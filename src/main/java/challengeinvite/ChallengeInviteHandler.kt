package challengeinvite

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import challengeinvitemodel.ChallengeInvite
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.challenge.presentation.view.ChallengeDetailActivity

/**
 * Shows a pending challenge invite as a dialog: its title and message, with a button that opens
 * the challenge's detail screen (where it can be joined) and one that closes the dialog.
 */
class ChallengeInviteHandler(private val context: Context) {

    private var dialog: AlertDialog? = null

    fun showInvite(invite: ChallengeInvite?) {
        if (invite == null) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dialog?.dismiss()
        val message = invite.message
            ?: invite.inviterName?.let { context.getString(R.string.challenge_invite_from, it) }
        try {
            dialog = AlertDialog.Builder(context)
                .setTitle(invite.title ?: context.getString(R.string.challenge_invite_title))
                .setMessage(message)
                .setPositiveButton(R.string.challenge_invite_view) { d, _ ->
                    d.dismiss()
                    ChallengeDetailActivity.start(context, invite.challengeId, null)
                }
                .setNegativeButton(R.string.challenge_invite_later) { d, _ -> d.dismiss() }
                .show()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
