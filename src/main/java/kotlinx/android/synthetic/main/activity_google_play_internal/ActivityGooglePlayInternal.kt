// The view accessors Kotlin's Android Extensions generated for layout activity_google_play_internal (the plugin is
// gone from Kotlin 2): each view of the layout that the screen names, looked up on the activity, as
// `import ...activity_google_play_internal.*` reads it.
package kotlinx.android.synthetic.main.activity_google_play_internal

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.obvivio.basic.R

val Activity.tv_log: TextView get() = findViewById(R.id.tv_log)
val Activity.btn_ack: Button get() = findViewById(R.id.btn_ack)
