package listener

import android.os.Bundle
import android.widget.Button
import com.google.android.material.appbar.AppBarLayout

/** What the challenge screen's fragments ask of their host: its app bar and its accept button. */
interface ChallengeHostListener {
    fun getAppBarLayout(): AppBarLayout
    fun getAcceptButton(): Button
    fun handleArguments(arguments: Bundle)
}
