/*
 * Supplies one ViewPager page per testimonial in the nullable ExpertsTestimonials, each showing
 * the testimonial text, the user name and a rounded image. instantiateItem inflates a binding,
 * fills it, adds its root view to the container and returns that same view as the page key.
 * destroyItem removes that view again, and isViewFromObject compares a page view with the key, so
 * page and key are one object throughout.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding3.FrameImageTextBinding3
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.expert_selection.model.ExpertsTestimonials

class TestimonialsPagerAdapter(private val context: Context, private val expertsTestimonials: ExpertsTestimonials?): PagerAdapter() {
    /**
     * Lazy, so the inflater is created on the first page instantiation and reused for every later
     * page.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }




    override fun getCount(): Int {
        // A null wrapper, a null list and an empty list all give 0 pages, while three testimonials
        // give a count of 3.
        return if(expertsTestimonials?.testimonials!=null && expertsTestimonials.testimonials!!.isNotEmpty()) expertsTestimonials.testimonials!!.size else 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = FrameImageTextBinding3.inflate(inflater, container, false)
        val itemView = binding.root
        expertsTestimonials?.testimonials?.let{
            it[position]?.let { expertsTestimonial ->
                val subtitleView = binding.secondText
                val titleView = binding.firstText
                titleView.text = expertsTestimonial.testimonial
                subtitleView.text = expertsTestimonial.userName
                ImageLoader2.loadRoundedImage(context, expertsTestimonial.imageUrl, binding.image, R.drawable.userPlaceholder)
                container.addView(itemView)
            }

        }
        return itemView
    }
}
