package com.obvivio.basic.assistant.activity

import android.content.Context
import android.content.Intent
import com.obvivio.base.BaseActivity

/** The assistant chat's launchers: callers open it through [launcher], [intentFactory] or [start] with their source; the chat itself is [AssistantActivityV2]. */
class AssistantActivity : BaseActivity() {

    fun interface IntentFactory {
        fun create(context: Context, source: String?): Intent
    }

    class Launcher(private val intentFactory: IntentFactory) {
        fun createIntent(context: Context, source: String?): Intent = intentFactory.create(context, source)

        fun launch(context: Context, source: String?) = context.startActivity(createIntent(context, source))
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        @JvmField
        val intentFactory = IntentFactory { context, source ->
            Intent(context, AssistantActivityV2::class.java).putExtra(EXTRA_SOURCE, source)
        }

        @JvmField
        val launcher = Launcher(intentFactory)

        @JvmStatic
        fun start(context: Context, source: String?) = launcher.launch(context, source)

        @JvmStatic
        fun launch(context: Context, source: String?) = launcher.launch(context, source)
    }
}
