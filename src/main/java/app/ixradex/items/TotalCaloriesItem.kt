/*
 * Shows the total calories as a pair of texts: a title and the total. Both arrive as nullable,
 * ready-made strings and are set through HtmlUtils.fromHtml on every bind. No formatting happens
 * here.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.view.View
import com.obvivio.base.utils.HtmlUtils
import app.ui.binding4.MaterialTextPairBinding
import com.obvivio.basic.R

class TotalCaloriesItem(
    private val totalCalTitleText: String?,
    private val totalCal: String?
) : AdapterItem<MaterialTextPairBinding>() {


    override fun bind(viewBinding: MaterialTextPairBinding, position: Int) {

        viewBinding.titleText.text = HtmlUtils.fromHtml(totalCalTitleText)
        viewBinding.subtitleText.text = HtmlUtils.fromHtml(totalCal)

    }

    override fun createBinding(view: View): MaterialTextPairBinding {
        return MaterialTextPairBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.totalCaloriesItem
    }


}
