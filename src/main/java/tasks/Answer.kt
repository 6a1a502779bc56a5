// The free-trial success step's follow-up task. Its work is named nowhere in the tree (the name is a
// placeholder reused across the code base), so it does nothing; FreeTrialUtils.doOnFtSuccess runs through it.
package tasks

import android.content.Context

class Answer {
    fun run(context: Context) = Unit
}
