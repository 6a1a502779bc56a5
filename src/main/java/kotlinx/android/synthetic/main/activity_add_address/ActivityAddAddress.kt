// The view accessors Kotlin's Android Extensions generated for layout activity_add_address (the plugin is gone from
// Kotlin 2): each view of the layout, looked up on the activity, as `import ...activity_add_address.*` reads it.
package kotlinx.android.synthetic.main.activity_add_address

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvivio.basic.R
import com.obvivio.basic.shopify.view.widget.LockableNestedScrollView

val Activity.cl_add_address_root: CoordinatorLayout get() = findViewById(R.id.cl_add_address_root)
val Activity.nsv_add_address: LockableNestedScrollView get() = findViewById(R.id.nsv_add_address)
val Activity.cl_map: View get() = findViewById(R.id.cl_map)
val Activity.fl_address_map: FrameLayout get() = findViewById(R.id.fl_address_map)
val Activity.iv_marker: ImageView get() = findViewById(R.id.iv_marker)
val Activity.cv_map_zoom: View get() = findViewById(R.id.cv_map_zoom)
val Activity.ib_map_zoom: ImageButton get() = findViewById(R.id.ib_map_zoom)
val Activity.tv_location_select: TextView get() = findViewById(R.id.tv_location_select)
val Activity.til_add_address: TextInputLayout get() = findViewById(R.id.til_add_address)
val Activity.tv_add_address: TextView get() = findViewById(R.id.tv_add_address)
val Activity.tie_add_address: TextInputEditText get() = findViewById(R.id.tie_add_address)
val Activity.til_add_address_extra: TextInputLayout get() = findViewById(R.id.til_add_address_extra)
val Activity.tie_add_address_extra: TextInputEditText get() = findViewById(R.id.tie_add_address_extra)
val Activity.til_add_address_city: TextInputLayout get() = findViewById(R.id.til_add_address_city)
val Activity.tie_add_address_city: TextInputEditText get() = findViewById(R.id.tie_add_address_city)
val Activity.til_add_address_state: TextInputLayout get() = findViewById(R.id.til_add_address_state)
val Activity.spn_states: Spinner get() = findViewById(R.id.spn_states)
val Activity.til_add_phone_number: TextInputLayout get() = findViewById(R.id.til_add_phone_number)
val Activity.tie_add_phone_number: TextInputEditText get() = findViewById(R.id.tie_add_phone_number)
val Activity.til_add_pin_code: TextInputLayout get() = findViewById(R.id.til_add_pin_code)
val Activity.tie_add_pin_code: TextInputEditText get() = findViewById(R.id.tie_add_pin_code)
val Activity.rg_address_type: RadioGroup get() = findViewById(R.id.rg_address_type)
val Activity.view_shadow_bottom: View get() = findViewById(R.id.view_shadow_bottom)
val Activity.btn_add_address_proceed: Button get() = findViewById(R.id.btn_add_address_proceed)
