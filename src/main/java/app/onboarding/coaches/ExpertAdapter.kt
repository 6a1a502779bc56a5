package app.onboarding.coaches

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CoachItemBinding
import com.obvivio.basic.R
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DiscoveryState
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.onboarding_growth_flow.Expert

/**
 * Adapter that renders one [CoachItemBinding] per [Expert] and routes click events.
 */
class ExpertAdapter(
    private val context: Context,
    private val ralreRiaListener: OnCoachSelectedListener
) : RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * 152dp converted to whole pixels, truncated. For example, at density 2.0 this gives 304 px.
     * It is used for both the width and height of the placeholder.
     */
    private val avatarSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        152f,
        context.resources.displayMetrics
    ).toInt()
    private var experts: List<Expert>? = null

    /**
     * One listener is shared by every card. It reads the expert and avatar from view tags set
     * during binding, so it never relies on an adapter position that could go stale after
     * setExperts.
     */
    private val clickListener = View.OnClickListener { view ->
        val expert = view.getTag(R.id.expert) as? Expert
        val avatarView = view.getTag(R.id.imageView) as? View
        if (expert == null) {
            // No expert tagged on the button: show an error and report it.
            val goBackMessage = context.getString(StringResourceIds.errorMessage)
            try {
                Toast.makeText(context, goBackMessage, Toast.LENGTH_SHORT).show()
                // The toast is shown on any thread. Off the main thread this only adds a debug log
                // line.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            // The missing expert is reported even when the toast succeeded.
            CrashReporter.logException(Exception("expert null on button click exception"))
            return@OnClickListener
        }
        ralreRiaListener.onCoachSelected(avatarView, expert)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val binding = CoachItemBinding.inflate(inflater, parent, false)
        return ExpertViewHolder(binding).apply {
            // The click listener is attached once per holder. Each bind only updates the tags it
            // reads.
            button.setOnClickListener(clickListener)
        }
    }

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        // Before setExperts the list is null, so the row is left unbound.
        val expert = experts?.get(position) ?: return
        val expertName = expert.expertName.orEmpty()

        // The round text placeholder uses a corner radius of half its size, so it draws as a
        // circle. A null name becomes an empty string here.
        val options = ImageOptionsFactory.createRoundTextDrawable(
            expertName,
            avatarSize,
            avatarSize,
            avatarSize / 2
        )
        ImageLoader2.loadRoundedImage(context, expert.imageUrl, holder.avatar, options)

        holder.name.text = HtmlUtils.fromHtml(expert.expertName)
        holder.type.text = HtmlUtils.fromHtml(expert.expertType)
        holder.description.text = HtmlUtils.fromHtml(expert.expertInfo)
        // Only a null or empty topHeader falls back to the default. A whitespace-only header is
        // shown as is.
        val header = expert.topHeader.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.defaultExpertHeader)
        holder.title.text = HtmlUtils.fromHtml(header)

        holder.button.apply {
            // The tags must be rewritten on every bind because holders are recycled across
            // experts.
            setTag(R.id.expert, expert)
            setTag(R.id.imageView, holder.avatar)
            val cta = expert.cta.takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.defaultExpertCta)
            // The CTA is used as a format pattern with the first name as its argument. If the
            // pattern has no placeholder, the name is ignored.
            text = HtmlUtils.fromHtml(
                String.format(cta, DiscoveryState.getFirstName(expert.expertName))
            )
        }
    }

    /**
     * Binds the list of experts to the adapter and notifies the RecyclerView that
     * the underlying data set has changed.
     *
     * @param experts The list of [Expert] instances that should back the carousel items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setExperts(experts: List<Expert>) {
        // The given list is stored as is, not copied. Later changes to it show only after another
        // notify.
        this.experts = experts
        notifyDataSetChanged()
    }

    /**
     * This returns zero until setExperts is called.
     */
    override fun getItemCount(): Int = experts?.size ?: 0

    /**
     * ViewHolder for a single coach card. It keeps the underlying [binding] and
     * provides direct references to the views that the adapter updates at bind time.
     *
     * @param binding The ViewBinding representing the inflated layout for the item.
     */
    class ExpertViewHolder(
        private val binding: CoachItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val avatar: ImageView = binding.rivObCoach
        val name: TextView = binding.tvObCoachName
        val title: TextView = binding.tvObItemTitle
        val type: TextView = binding.tvObCoachType
        val description: TextView = binding.tvObCoachDesc
        val button: Button = binding.btnObGrowth
    }

    /**
     * Listener invoked whenever the user selects a particular [Expert].
     *
     * @param view The avatar [ImageView] associated with the tapped [Expert], or `null` if unavailable.
     * @param selectedExpert The [Expert] instance that corresponds to the tapped item.
     */
    interface OnCoachSelectedListener {
        fun onCoachSelected(view: View?, selectedExpert: Expert)
    }
}
