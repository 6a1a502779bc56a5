/*
 * Binds one referral reward entry into a row of labels: the date, referee name and username as
 * HTML, plus the credit info title and subtext in one shared color. The isLastItem flag passed in
 * by the list builder hides the divider under the final row.
 */
package adapters

import android.content.Context
import android.view.View
import app.binding3.MaterialLabelsBinding
import app.referral2.Data as ReferralReward
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import adapter.AdapterItem

class ContactAdapter(private val context: Context,
                     private val item: ReferralReward,
                     private val isLastItem: Boolean) : AdapterItem<MaterialLabelsBinding>() {

    override fun getLayoutId() = R.layout.material_labels

    override fun createBinding(view: View) = MaterialLabelsBinding.bind(view)

    override fun bind(viewBinding: MaterialLabelsBinding, position: Int) {

        with(viewBinding) {
            firstLabel.text = HtmlUtils.fromHtml(item.date)

            secondLabel.text = HtmlUtils.fromHtml(item.refereeName)

            fifthLabel.text = HtmlUtils.fromHtml(item.refereeUsername)

            // The divider is nullable in the binding, so both branches do nothing when the bound
            // layout lacks it.
            if(isLastItem) {
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
            }

            // The color is parsed once from creditInfo.textColor, with R.color.red_new passed as
            // the fallback, and applied to both credit labels.
            val creditInfoColor = ViewUtils.getParsedColor(context, item.creditInfo.textColor, R.color.red_new)

            thirdLabel.apply {
                text = HtmlUtils.fromHtml(item.creditInfo.title)
                setTextColor(creditInfoColor)
            }

            fourthLabel.apply {
                text = HtmlUtils.fromHtml(item.creditInfo.subtext)
                setTextColor(creditInfoColor)
            }
        }

    }

    /**
     * Ids derive from the referee username's hash; equal usernames give equal ids.
     */
    override fun getItemId(): Long = item.refereeUsername.hashCode().toLong()
}
