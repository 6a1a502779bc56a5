package splash

import android.app.Activity

/**
 * The splash shown to a user who arrived through a referral link. The tree holds no layout or
 * screen for it, so show() leaves the launch screen as it is; AppRedirectionHelper calls it only
 * when its shouldShowBranchSplash flag is set, which nothing sets.
 */
class BranchSplashHelper {

    fun show(activity: Activity) {
    }
}
