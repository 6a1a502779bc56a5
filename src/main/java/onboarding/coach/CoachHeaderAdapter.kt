/*
 * Provides a single header row with a title, an optional subtitle and a nested CoachAdapter list
 * that receives the same OnCoachSelectListener. onCreateViewHolder keeps references to the title
 * and subtitle views. bindGreeting later fills them with templates formatted with the expert's
 * first name, so it only has an effect after the header view has been created.
 */
package onboarding.coach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerTwoTextBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.onboarding_growth_flow.Expert

class CoachHeaderAdapter(
    private val context: Context,
    private val title: String?,
    private val subText: String?,
    private val expertList: List<Expert>,
    private val coachSelectListener: OnCoachSelectListener
) : RecyclerView.Adapter<CoachHeaderAdapter.CoachHeaderViewHolder>() {

    class CoachHeaderViewHolder(private val binding: RecyclerTwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Kept after creation so bindGreeting can update the text; null until onCreateViewHolder runs.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    fun bindGreeting(expert: Expert) {
        var titleToSet = title
        // The first name from StringUtils.getFirstName is the single format argument for both the
        // title and subtitle templates.
        val expertFirstName = StringUtils.getFirstName(expert.expertName)
        if (titleToSet.isNullOrEmpty()) {
            titleToSet = context.getString(R.string.default_coach_title)
        }

        // Formatting errors, such as a template with more placeholders than arguments, are logged
        // to CrashReporter instead of crashing.
        try {
            titleView?.let { view ->
                val titleText = String.format(titleToSet, expertFirstName)
                view.text = HtmlUtils.fromHtml(titleText)
            }

            if (subText != null) {
                subtitleView?.let { view ->
                    val subText = String.format(subText, expertFirstName)
                    view.text = HtmlUtils.fromHtml(subText)

                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachHeaderViewHolder {
        val binding = RecyclerTwoTextBinding.inflate(inflater, parent, false)
        titleView = binding.secondText
        // An empty subtext hides the subtitle and leaves subtitleView null, so bindGreeting skips
        // it.
        if (subText.isNullOrEmpty()) {
            binding.firstText.visibility = View.GONE
        } else {
            subtitleView = binding.firstText
            binding.firstText.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter = CoachAdapter(context, expertList, coachSelectListener)
        return CoachHeaderViewHolder(binding)
    }

    /**
     * Empty because the content comes from onCreateViewHolder and bindGreeting rather than from
     * the position.
     */
    override fun onBindViewHolder(holder: CoachHeaderViewHolder, position: Int) {

    }

    override fun getItemCount(): Int = 1

    interface OnCoachSelectListener {
        fun onCoachSelected(coach: Expert?)
    }
}
