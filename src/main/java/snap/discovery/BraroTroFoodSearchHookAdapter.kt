/*
 * Shows a single food-search banner whose title, subtitle and up to two image buttons come from
 * the meal search discovery hook in the snap app config. Binding copies the config into the views
 * and makes a button visible only when a CTA exists for it. Each CTA is stored in its button's
 * tag, and one shared click listener reads the tag back to decide which deep link to open.
 */
package snap.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.food.api.SnapAppConfigResponse
import app.snap.data.SnapPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import databinding.HookBannerBinding

class BraroTroFoodSearchHookAdapter(private val context: Context) :
    RecyclerView.Adapter<BraroTroFoodSearchHookAdapter.HookViewHolder>() {

    inner class HookViewHolder(binding: HookBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvTitle
        val subtitleView: TextView = binding.tvSubtitle
        val button1View: ImageView = binding.btn1
        val button2View: ImageView = binding.btn2
    }

    /**
     * Read once when the adapter is built, so later config changes are not picked up here. If it
     * is null, the banner shows empty title and subtitle and no CTAs are bound.
     */
    private val hookModel = SnapPreferences.getInstance().appConfig
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HookViewHolder {
        val binding = HookBannerBinding.inflate(inflater, parent, false)
        return HookViewHolder(binding)
    }

    /**
     * There is always exactly one banner row.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HookViewHolder, position: Int) {
        val hookConfig = hookModel?.mealSearchDiscoveryHook

        holder.titleView.text = hookConfig?.title.orEmpty()
        holder.subtitleView.text = hookConfig?.subTitle.orEmpty()

        // The first CTA goes to the second button view, the second CTA to the first one
        hookConfig?.ctas?.forEachIndexed { index, cta ->
            when (index) {
                // Only indices 0 and 1 are handled, so any further CTAs are not shown.
                0 -> {
                    holder.button2View.visibility = View.VISIBLE
                    holder.button2View.apply {
                        loadImage(cta.iconUrl.orEmpty())
                        setOnClickListener(itemClickListener)
                        // The tag carries the CTA to onItemClicked, which uses it to learn which
                        // button was tapped.
                        tag = cta
                    }
                }

                1 -> {
                    holder.button1View.visibility = View.VISIBLE
                    holder.button1View.apply {
                        loadImage(cta.iconUrl.orEmpty())
                        setOnClickListener(itemClickListener)
                        tag = cta
                    }
                }
            }
        }
    }

    private val itemClickListener = View.OnClickListener {
        onItemClicked(it)
    }


    /**
     * The identifiers "open_snap" and "open_barcode" open fixed SnapHome deep links and ignore the
     * CTA's own deeplink. Any other identifier, including null, falls through to the CTA deeplink.
     * If the tag is not a Cta2 or its deeplink is null, nothing opens and an exception is logged
     * rather than thrown. Every route passes "food_search_banner" as the source.
     */
    private fun onItemClicked(view: View) {
        val cta2 = (view.tag as? SnapAppConfigResponse.MealSearchDiscoveryHook.Cta2)
        val identifier = cta2?.identifier
        if (identifier == "open_snap") {
            BaseApplication.get().openDeepLink(
                context,
                "hmein://activity/SnapHome?open_expanded_view=true",
                "food_search_banner"
            )
            return
        } else if (identifier == "open_barcode") {
            BaseApplication.get().openDeepLink(
                context,
                "hmein://activity/SnapHome?bar_code_type=true",
                "food_search_banner"
            )
            return
        }

        val deeplink = cta2?.deeplink
        if (deeplink != null) {
            BaseApplication.get().openDeepLink(context, deeplink, "food_search_banner")
        } else {
            ErrorLogger.logException(
                Exception(
                    "BraroTroFoodSearchHookAdapter Deeplink is null for CTA: $cta2 and identifier: $identifier"
                )
            )
        }
    }

    /**
     * Loads url into this ImageView through the image loader, using the view's own context.
     */
    private fun ImageView.loadImage(url: String) {
        ImageLoader2.loadImage(this.context, url, this)
    }

}
