// The view accessors Kotlin's Android Extensions generated for layout shopify_activity_web_view (the plugin is gone
// from Kotlin 2): each view of the layout, looked up on the activity, as `import ...shopify_activity_web_view.*`
// reads it.
package kotlinx.android.synthetic.main.shopify_activity_web_view

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.views.AdvancedWebView
import com.obvivio.basic.R

val Activity.ib_try_again: ImageButton get() = findViewById(R.id.ib_try_again)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ll_internet_not_available_wrapper: View get() = findViewById(R.id.ll_internet_not_available_wrapper)
val Activity.wv_shopify: AdvancedWebView get() = findViewById(R.id.wv_shopify)
val Activity.view_shadow_top: View get() = findViewById(R.id.view_shadow_top)
val Activity.pb_shopify: ProgressBar get() = findViewById(R.id.pb_shopify)
