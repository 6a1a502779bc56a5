/*
 * Shows a list of plan cards and opens a plan's detail screen when a card is tapped.
 * onBindViewHolder fills each card from its plan and the quiz info that QuizSession.getQuizInfo
 * returns for the adapter's quizType. It stores that plan and quiz info as tags on the item view.
 * All holders come from one shared factory, which is also their click listener. On a click, the
 * factory reads the two tags back, starts PlanDetailsActivity with coupon extras and logs a
 * "plan_click" event under the companion's quizType.
 */
package app.questionnaire

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RelativeLayoutBinding
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.direct_conversion.QuizSession
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.QuizInfo
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import java.util.Calendar

class PlanListAdapter(
    private val context: Context,
    private val plans: List<PlansV3EachPlan>?,
    private val quizType: Int
) : RecyclerView.Adapter<PlanListAdapter.PlanViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * One span instance is reused for every bound card; it shrinks the discount label to 60% of
     * the text size.
     */
    private val sizeSpan = RelativeSizeSpan(.6f)

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // When plans is null, getItemCount returns 0, so binding is only reached with a non-null
        // list.
        val plan = plans?.get(position)
        val info = plan?.info

        // The two gradient stops come from the plan's colours, falling back to the app's card
        // colours; if info itself is null, both stops are 0.
        val bgColorList = intArrayOf(
            info?.getBgColor(ContextCompat.getColor(context, R.color.planCardBg)) ?: 0,
            info?.getBgDarkColor(ContextCompat.getColor(context, R.color.planCardBgDark)) ?: 0
        )
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, bgColorList)
        ViewUtils2.setViewBackground(holder.container, gradientDrawable)

        holder.titleView.text = HtmlUtils.fromHtml(info?.displayName)

        val quizInfo = QuizSession.getQuizInfo(plan, quizType)
        holder.pitchView.text = quizInfo?.planPitch

        val discount = quizInfo?.discount
        val discountCode = quizInfo?.discountCode
        // A badge is shown only when both a discount and a non-empty code exist; otherwise it is
        // hidden, clearing any badge left on a recycled view.
        if (discount != null && !TextUtils.isEmpty(discountCode)) {
            val codeStr = context.getString(R.string.discountLabel).uppercase()
            // For a discount of 20 the text becomes "20%" on the first line and the uppercased
            // label on the second. Only the label, from start to the end, gets the smaller span.
            val builder = SpannableStringBuilder("$discount%\n")
            val start = builder.length
            builder.append(codeStr)
            builder.setSpan(
                sizeSpan,
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            holder.discountView.text = builder
            holder.discountView.visibility = View.VISIBLE
        } else {
            holder.discountView.visibility = View.GONE
        }

        // These tags are the only data the click handler sees. They are reset on every bind
        // because holders are recycled between positions.
        holder.itemView.setTag(R.id.planTag, plan)
        holder.itemView.setTag(R.id.quizInfoTag, quizInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder.FACTORY.create(inflater, parent, quizType)
    }

    override fun getItemCount(): Int {
        return plans?.size ?: 0
    }

    /**
     * The constructor is private, so holders are built only through FACTORY.create, which also
     * attaches the click listener.
     */
    class PlanViewHolder private constructor(binding: RelativeLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * A single companion value is shared by every holder from every adapter; onClick
             * passes it to the analytics event.
             */
            @JvmStatic
            var quizType = 0

            /**
             * One factory instance serves as the click target for all holders.
             */
            val FACTORY: PlanViewHolderFactory

            init {
                FACTORY = PlanViewHolderFactory()
            }

            class PlanViewHolderFactory : View.OnClickListener {
                fun create(
                    inflater: LayoutInflater,
                    parent: ViewGroup,
                    quizType: Int
                ): PlanViewHolder {
                    val viewHolder = PlanViewHolder(RelativeLayoutBinding.inflate(inflater, parent, false))
                    viewHolder.itemView.setOnClickListener {
                        PlanViewHolder.quizType = quizType
                        onClick(it)
                    }
                    // Overwritten on each create and again on each click, so the click event
                    // reports the quiz type of the clicked card's adapter.
                    PlanViewHolder.quizType = quizType
                    return viewHolder
                }

                override fun onClick(v: View?) {
                    if (v == null)
                        return

                    // The tags are null until the view has been bound, and then the click does
                    // nothing.
                    val plan = v.getTag(R.id.planTag)
                    val quizInfo = v.getTag(R.id.quizInfoTag) as QuizInfo?
                    val context = v.context
                    if (plan != null && plan is PlansV3EachPlan) {
                        val intent = PlanDetailsActivity.createIntent(v.context, plan, false).apply {
                            putExtra("coupon_code", quizInfo?.discountCode)
                            putExtra("discount", quizInfo?.discount)

                            // The coupon expiry is the current calendar date plus one day; adding
                            // to DAY_OF_MONTH rolls over into the next month or year.
                            val calendar = DateUtils2.getCalendar().apply {
                                add(Calendar.DAY_OF_MONTH, 1)
                            }
                            putExtra("expiry", CalendarUtils.getCouponStringFormat(calendar))
                        }
                        context.startActivity(intent)

                        CleverTapUtils.sendEventsForFenlalio(quizType, "plan_click", plan.name)
                    }
                }
            }
        }

        val container = binding.layout
        val titleView = binding.firstText
        val pitchView = binding.secondText
        val discountView = binding.thirdText
    }
}
