package com.obvivio.basic.expert_selection.paid_user

import android.content.Context
import android.content.Intent
import com.obvivio.base.BaseActivity
import java.util.ArrayList

/**
 * The experts a paying user may choose from for one expert type: all of that type, or only the
 * available usernames the caller passes. Opened for a result (request 1248) when picking from a bio.
 */
class PremiumExpertListActivity : BaseActivity() {

    companion object {
        private const val EXTRA_EXPERT_TYPE = "expert_type"
        private const val EXTRA_SOURCE = "key_source"
        private const val EXTRA_AVAILABLE = "available_experts"
        private const val EXTRA_FOR_RESULT = "for_result"

        @JvmStatic
        fun createIntent(expertType: String?, context: Context, pageSource: Int, isForResult: Boolean): Intent =
            Intent(context, PremiumExpertListActivity::class.java)
                .putExtra(EXTRA_EXPERT_TYPE, expertType)
                .putExtra(EXTRA_SOURCE, pageSource)
                .putExtra(EXTRA_FOR_RESULT, isForResult)

        @JvmStatic
        fun createIntentWithAvailable(
            availableExpertUsernames: ArrayList<String>, expertType: String?, context: Context, pageSource: Int, isForResult: Boolean
        ): Intent = createIntent(expertType, context, pageSource, isForResult)
            .putStringArrayListExtra(EXTRA_AVAILABLE, availableExpertUsernames)

        @JvmStatic
        fun startWithUsername(expertType: String?, context: Context, pageSource: Int) =
            context.startActivity(createIntent(expertType, context, pageSource, false))

        @JvmStatic
        fun startWithAvailable(availableExpertUsernames: ArrayList<String>, expertType: String?, context: Context, pageSource: Int) =
            context.startActivity(createIntentWithAvailable(availableExpertUsernames, expertType, context, pageSource, false))

        @JvmStatic
        fun navigateToPremiumExpertListScreen(expertType: String?, context: Context?, pageSource: Int) {
            context?.let { startWithUsername(expertType, it, pageSource) }
        }
    }
}
