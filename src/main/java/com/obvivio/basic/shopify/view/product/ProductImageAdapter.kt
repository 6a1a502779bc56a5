package com.obvivio.basic.shopify.view.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvivio.basic.shopify.view.widget.image.ShopifyDraweeView

/** The product screen's image slider: one page a product image, each described by the product's title. */
class ProductImageAdapter(fragmentManager: FragmentManager, private val images: List<String>, private val productTitle: String?) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment = ProductImageFragment.newInstance(images[position], productTitle)

    /** One page of the slider: the image at its address, fitted to the page. */
    class ProductImageFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ShopifyDraweeView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = arguments?.getString(ARG_TITLE)
                loadImage(arguments?.getString(ARG_URL))
            }

        companion object {
            private const val ARG_URL = "image_url"
            private const val ARG_TITLE = "product_title"

            fun newInstance(url: String, title: String?) = ProductImageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }
}
