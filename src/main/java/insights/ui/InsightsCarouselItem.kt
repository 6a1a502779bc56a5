/*
 * Shows one HighlightGroup as a titled carousel of highlight cards that scrolls sideways one card
 * at a time. The constructor builds the child items once and keeps them in a private adapter,
 * using HighlightCardItem for each HighlightCard and HighlightCardItem2 for each
 * HighlightFeedbackCard. initializeViewBinding sets up a view once with snapping, spacing, dot
 * indicators and a scroll listener. bind then attaches this item's adapter and restores the
 * position it saved. A recycled view can be rebound to another carousel, so the listener finds its
 * current owner through the RecyclerView tag that bind sets, and stores the first fully visible
 * card index on that owner.
 */
package insights.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.cards.HighlightCard
import app.cards.HighlightFeedbackCard
import app.cards.HighlightGroup
import com.obvivio.basic.R
import app.ui.binding2.RecyclerCardBinding2
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.views.DotsIndicatorDecoration
import com.obvivio.riainsights.mealtype.MealType
import decoration.SpacingItemDecoration
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import org.koin.java.KoinJavaComponent
import java.util.Calendar

class InsightsCarouselItem(
    private val context: Context,
    private val mealType: MealType,
    private val date: Calendar,
    private val insightsParam: HighlightGroup,
    private val onCtaClick: (String) -> Unit,
    private val onClearCache: () -> Unit
) : BindableItem<RecyclerCardBinding2>() {

    /**
     * One adapter and one saved scroll position per item, so the rebuilt child list and its scroll
     * state outlive view recycling.
     */
    private val cardAdapter = GroupieAdapter()
    private val userInfoLazy: Lazy<BooleanStateProvider> = KoinJavaComponent.inject(BooleanStateProvider::class.java)

    private var scrollPosition: Int = 0

    /**
     * Highlights of any other type are skipped, so a carousel can hold fewer cards than the group
     * has highlights, or none at all.
     */
    init {
        insightsParam.highlights.forEach { data ->
            when (data) {
                is HighlightCard ->
                    cardAdapter.add(HighlightCardItem(context, mealType, date, data, onCtaClick))

                is HighlightFeedbackCard ->
                    cardAdapter.add(HighlightCardItem2(context, mealType, date, data, onClearCache))

                else -> {}
            }
        }
    }

    override fun getLayout() = R.layout.recycler_card

    override fun bind(viewBinding: RecyclerCardBinding2, position: Int) {
        viewBinding.emptyText.text = insightsParam.groupTitle
        viewBinding.itemList.tag = this
        viewBinding.itemList.adapter = cardAdapter
        // Restores the index last stored by the scroll listener, which is 0 for a carousel that
        // has never been scrolled.
        viewBinding.itemList.scrollToPosition(scrollPosition)
    }

    override fun initializeViewBinding(view: View): RecyclerCardBinding2 {
        val binding = RecyclerCardBinding2.bind(view).apply {
            // Snaps to one card per swipe, so once scrolling settles the first completely visible
            // position is the card on screen.
            PagerSnapHelper().attachToRecyclerView(itemList)
            // Each binding gets its own layout manager; a LayoutManager can belong to only one
            // RecyclerView at a time.
            itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemList.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.activity_vertical_quarter_margin)
                )
            )
            itemList.addItemDecoration(DotsIndicatorDecoration(context))
            itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The listener is added once per view, not once per bind, so it reads the
                    // owner from the tag instead of capturing an item; if the tag is not a
                    // carousel item, nothing is stored.
                    val item = recyclerView.tag as? InsightsCarouselItem ?: return
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // NO_POSITION (-1) comes back while no card is fully on screen, for example
                    // mid-swipe, and is stored as 0; a later onScrolled call replaces it with the
                    // current index.
                    item.scrollPosition = if (position == RecyclerView.NO_POSITION) 0 else position
                }
            })
        }

        return binding
    }
}
