/*
 * Builds the tabs of an expert pager and creates one fragment per tab by expert type. The init
 * block fills pageKeys and pageTitles in parallel. It takes either the single requested expert
 * type, the types that have an available expert when source is 4 or 2, or all three types
 * otherwise. getCount and getItem read those keys: source 3 yields ExpertTypeFragment and every
 * other source yields ExpertConnectFragment, each given the same source, expert array and event
 * source. getPageTitle hides the title when there is only one tab.
 */
package app.expert.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.utils.ObvivioUtils
import pelmetor.ExpertConnectFragment
import pelmetor.ExpertTypeFragment

class ExpertPagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val expertMinimalInfoArray: Array<ExpertMinimalInfo>,
    private val source: Int,
    private val eventSource: String?,
    expertTypeString: String?
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * pageTitles and pageKeys must stay the same length and order, since getPageTitle reads the
     * title at the same position getItem uses for the key.
     */
    private var pageTitles: MutableList<String> = ArrayList(3)
    private var pageKeys: MutableList<String> = ArrayList(3)

    init {
        // A given type string yields a single tab, matched case-insensitively; e.g. "Trainer"
        // gives key trainer with title Fitness. A string matching none of the three types leaves
        // both lists empty, so the pager has no pages.
        if (!ObvivioUtils.isEmpty(expertTypeString)) {
            // Single tab to be shown
            if (expertTypeString.equals("dietitian", true)) {
                pageKeys.add("dietitian")
                pageTitles.add("Diet")
            } else if (expertTypeString.equals("trainer", true)) {
                pageKeys.add("trainer")
                pageTitles.add("Fitness")
            } else if (expertTypeString.equals("yoga", true)) {
                pageKeys.add("yoga")
                pageTitles.add("Yoga")
            }
        } else {
            // For source 4 or 2, tabs are added only for types with an available expert, in the
            // fixed order Diet, Fitness, Yoga. An expert array that yields no usernames gives no
            // tabs.
            if (source == 4
                ||
                source == 2
            ) {
                // Only tabs for the available experts to be shown
                val userNames: ArrayList<String> =
                    ExpertConnectHelper.getUsernames(expertMinimalInfoArray)
                if (userNames.size > 0) {
                    val expertAvailability =
                        ExpertConnectHelper.getExpertAvailability(this.context, userNames)
                    if (expertAvailability.hasNutritionistExpert()) {
                        pageKeys.add("dietitian")
                        pageTitles.add("Diet")
                    }
                    if (expertAvailability.hasFitnessExpert()) {
                        pageKeys.add("trainer")
                        pageTitles.add("Fitness")
                    }
                    if (expertAvailability.hasYogaExpert()) {
                        pageKeys.add("yoga")
                        pageTitles.add("Yoga")
                    }
                }
            } else {
                // All experts to be shown
                pageKeys.add("dietitian")
                // All three keys and titles are added in the same order, so each position's key
                // matches its title.
                pageKeys.add("trainer")
                pageKeys.add("yoga")
                pageTitles.add("Diet")
                pageTitles.add("Fitness")
                pageTitles.add("Yoga")
            }
        }
    }

    /**
     * The tab count comes from pageKeys alone.
     */
    override fun getCount(): Int {
        return pageKeys.size
    }

    override fun getItem(position: Int): Fragment {
        // Source 3 builds ExpertTypeFragment pages; every other source builds
        // ExpertConnectFragment pages with the same arguments.
        if (source == 3) {
            // Keys are compared case-insensitively, and a key matching none of the three types
            // falls back to a dietitian page.
            return if (pageKeys.get(position).equals("dietitian", true)) {
                ExpertTypeFragment.newInstance(
                    source = source,
                    expertTypeString = "dietitian",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            } else if (pageKeys.get(position).equals("trainer", true)) {
                ExpertTypeFragment.newInstance(
                    source = source,
                    expertTypeString = "trainer",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            } else if (pageKeys.get(position).equals("yoga", true)) {
                ExpertTypeFragment.newInstance(
                    source = source,
                    expertTypeString = "yoga",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            } else {
                pageTitles.add("Diet")
                ExpertTypeFragment.newInstance(
                    source = source,
                    expertTypeString = "dietitian",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            }
        } else {
            return if (pageKeys.get(position).equals("dietitian", true)) {
                ExpertConnectFragment.newInstance(
                    source = source,
                    expertTypeString = "dietitian",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource,
                )
            } else if (pageKeys.get(position).equals("trainer", true)) {
                ExpertConnectFragment.newInstance(
                    source = source,
                    expertTypeString = "trainer",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            } else if (pageKeys.get(position).equals("yoga", true)) {
                ExpertConnectFragment.newInstance(
                    source = source,
                    expertTypeString = "yoga",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            } else {
                pageTitles.add("Diet")
                ExpertConnectFragment.newInstance(
                    source = source,
                    expertTypeString = "dietitian",
                    expertMinimalInfoArray = expertMinimalInfoArray,
                    eventSource = eventSource
                )
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // With a single tab the title is blank, as when one expert type was requested; otherwise
        // the title at the same position as the key is returned.
        return if (pageKeys.size == 1) "" else pageTitles.get(
            position
        )
    }
}
