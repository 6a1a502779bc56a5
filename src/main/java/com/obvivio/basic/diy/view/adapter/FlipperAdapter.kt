/*
 * Supplies a fixed array of eight drawable resource ids to a list-style view. getCount and getItem
 * read that array by position, while getView either inflates a new row or rebinds a recycled one,
 * then shows an image picked at random from the same array on every call.
 */
package com.obvivio.basic.diy.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.obvivio.basic.R
import ui.plans.FlipperItemBinding
import java.security.SecureRandom

class FlipperAdapter(context: Context) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Created on the first getView call and then reused for every later pick.
     */
    private val random: SecureRandom by lazy { SecureRandom() }
    private val imageIds: IntArray = intArrayOf(
            R.drawable.flipperImage1,
            R.drawable.flipperImage2,
            R.drawable.flipperImage3,
            R.drawable.flipperImage4,
            R.drawable.flipperImage5,
            R.drawable.flipperImage6,
            R.drawable.flipperImage7,
            R.drawable.flipperImage8)

    /**
     * Positions outside 0..7 throw ArrayIndexOutOfBoundsException, because the array is indexed
     * directly.
     */
    override fun getItem(position: Int): Int {
        return imageIds[position]
    }

    override fun getCount(): Int {
        return imageIds.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: FlipperItemBinding
        var imageView: View? = convertView

        // A null convertView means no recycled row is available, so a new one is inflated without
        // attaching it to parent.
        if (imageView == null) {
            binding = FlipperItemBinding.inflate(inflater, parent, false)
            imageView = binding.root;
        } else {
            binding = FlipperItemBinding.bind(imageView)
        }

        // The drawn image ignores position.
        val nextId = random.nextInt(imageIds.size)
        // nextInt(size) returns 0 through size - 1, so the index is always within the array.
        binding.imageView.setImageResource(imageIds[nextId])
        return imageView
    }

}
