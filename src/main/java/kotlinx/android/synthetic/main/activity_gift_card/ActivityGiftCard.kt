// The view accessors Kotlin's Android Extensions generated for layout activity_gift_card (the plugin is gone from
// Kotlin 2): each view of the layout, looked up on the activity, as `import ...activity_gift_card.*` reads it. The
// layout's views carry ids the build already has (new ids would shift R's ids), so each name maps to its view's id.
package kotlinx.android.synthetic.main.activity_gift_card

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.basic.R

val Activity.ctn_1: View get() = findViewById(R.id.cardContainer)
val Activity.ctn_5: View get() = findViewById(R.id.button_row)
val Activity.ctn_6: View get() = findViewById(R.id.container_layout)
val Activity.ctn_7: View get() = findViewById(R.id.containerRewards)
val Activity.tv1: TextView get() = findViewById(R.id.tv_reward_header)
val Activity.tv2: TextView get() = findViewById(R.id.tv_reward_description)
val Activity.tv3: TextView get() = findViewById(R.id.tv_reward_body)
val Activity.tv4: TextView get() = findViewById(R.id.tv_secondary_text)
val Activity.tv9: TextView get() = findViewById(R.id.tv_card_content)
val Activity.btn_claim: Button get() = findViewById(R.id.btn_primary)
val Activity.card: ImageView get() = findViewById(R.id.cardIcon)
val Activity.front_envelope: ImageView get() = findViewById(R.id.img_coaching_first)
val Activity.back_envelope: ImageView get() = findViewById(R.id.img_coaching_second)
val Activity.front_flap: ImageView get() = findViewById(R.id.img_coaching_third)
val Activity.back_flap: ImageView get() = findViewById(R.id.image_view)
