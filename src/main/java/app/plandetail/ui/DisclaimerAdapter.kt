/*
 * Shows a single disclaimer row from one DisclaimerData: HTML title and description, plus a CTA
 * label and an image that both carry the same deeplink. Clicking either hands that deeplink,
 * possibly null, to onCTAClicked.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.MultiTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.ixvatia.plan_detail.data.model.DisclaimerData

class DisclaimerAdapter(private val data: DisclaimerData, onCTAClicked:(String?)-> Unit) :
    RecyclerView.Adapter<DisclaimerAdapter.DisclaimerHolder>() {

    inner class DisclaimerHolder(binding: MultiTextBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * All binding happens once at holder creation because the data is fixed and
         * onBindViewHolder does nothing; the holder is inner so it can reach data and
         * clickListener.
         */
        init {
            binding.apply {
                // A null title or description becomes an empty string before HTML parsing, and a
                // null parse result shows as empty text.
                textThree.text= HtmlUtils.fromHtml(data?.title?:"")?:""
                textTwo.text= HtmlUtils.fromHtml(data?.description?:"")?:""
                textOne.apply {
                    text= data?.ctaName
                    tag= data?.ctaDeeplink
                    setOnClickListener(clickListener)
                }
                imageLeft.apply {
                    tag= data?.ctaDeeplink
                    setOnClickListener(clickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclaimerHolder = DisclaimerHolder(
            MultiTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
    )

    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: DisclaimerHolder, position: Int) {
        // no-op
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        // Anything in the tag that is not a String reaches the callback as null.
        val deeplink = it?.tag as? String
        onCTAClicked.invoke(deeplink)
    }
}
