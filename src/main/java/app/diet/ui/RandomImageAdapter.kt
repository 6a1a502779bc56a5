/*
 * Supplies eight drawable resources to an AdapterView through the BaseAdapter contract, where each
 * displayed view gets a freshly random picture rather than the one at its position.
 */
package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding3.ImageViewBinding
import com.obvivio.basic.R
import java.security.SecureRandom

internal class RandomImageAdapter(context: Context) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    /**
     * The SecureRandom is created on the first getView call and reused afterwards.
     */
    private val randomLazy = lazy { createRandom() }
    private val random: SecureRandom
        get() = randomLazy.value

    private val drawableIds = intArrayOf(
        R.drawable.randomImage1,
        R.drawable.randomImage2,
        R.drawable.randomImage3,
        R.drawable.randomImage4,
        R.drawable.randomImage5,
        R.drawable.randomImage6,
        R.drawable.randomImage7,
        R.drawable.randomImage8
    )

    private fun createRandom(): SecureRandom {
        return SecureRandom()
    }

    /**
     * Returns the resource id fixed at this position, which can differ from what getView displays.
     */
    override fun getItem(position: Int): Int {
        return drawableIds[position]
    }

    override fun getCount(): Int {
        return drawableIds.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is rebound instead of inflating a new view.
        val itemViewBinding =
            if (convertView == null) ImageViewBinding.inflate(inflater, parent, false)
            else ImageViewBinding.bind(convertView)
        // Each row shows a randomly picked drawable, independent of its position
        itemViewBinding.imageView.setImageResource(drawableIds[random.nextInt(drawableIds.size)])
        return itemViewBinding.root
    }
}
