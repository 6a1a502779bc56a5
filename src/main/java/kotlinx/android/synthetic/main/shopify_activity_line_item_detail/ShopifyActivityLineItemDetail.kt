// The view accessors Kotlin's Android Extensions generated for layout shopify_activity_line_item_detail (the plugin
// is gone from Kotlin 2): each view of the layout, looked up on the activity, as
// `import ...shopify_activity_line_item_detail.*` reads it.
package kotlinx.android.synthetic.main.shopify_activity_line_item_detail

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.shopify.view.widget.image.ShopifyDraweeView

val Activity.image: ShopifyDraweeView get() = findViewById(R.id.image)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_variant: TextView get() = findViewById(R.id.tv_variant)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.iv_ordered: ImageView get() = findViewById(R.id.iv_ordered)
val Activity.tv_ordered_title: TextView get() = findViewById(R.id.tv_ordered_title)
val Activity.tv_ordered_date: TextView get() = findViewById(R.id.tv_ordered_date)
val Activity.iv_packed: ImageView get() = findViewById(R.id.iv_packed)
val Activity.tv_packed_title: TextView get() = findViewById(R.id.tv_packed_title)
val Activity.iv_shipped: ImageView get() = findViewById(R.id.iv_shipped)
val Activity.tv_shipped_title: TextView get() = findViewById(R.id.tv_shipped_title)
val Activity.iv_delivered: ImageView get() = findViewById(R.id.iv_delivered)
val Activity.tv_delivered_title: TextView get() = findViewById(R.id.tv_delivered_title)
val Activity.tv_delivered_date: TextView get() = findViewById(R.id.tv_delivered_date)
val Activity.v_line_1: View get() = findViewById(R.id.v_line_1)
val Activity.v_line_2: View get() = findViewById(R.id.v_line_2)
val Activity.v_line_3: View get() = findViewById(R.id.v_line_3)
val Activity.tv_order_address_name: TextView get() = findViewById(R.id.tv_order_address_name)
val Activity.tv_order_address_data: TextView get() = findViewById(R.id.tv_order_address_data)
val Activity.btn_track_order: Button get() = findViewById(R.id.btn_track_order)
val Activity.btn_buy_again: Button get() = findViewById(R.id.btn_buy_again)
