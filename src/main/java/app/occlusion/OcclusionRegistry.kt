package app.occlusion

import app.occlusion.Occlusion.CapturedScreen
import app.occlusion.Occlusion.ComposableOcclusion

/**
 * Looks up which occlusion applies to a screen, keeping composable occlusions apart from
 * captured-screen occlusions.
 */
interface OcclusionRegistry {

    /**
    Finds the correct occlusion to block the frame
    @param screen The screen unique id to match the occlusion to
    Returns null unless the screen has an occlusion; otherwise checks paged occlusions,
    then keyed occlusions, then the global occlusion unless the screen is exempt,
    then the screen matched occlusion, followed by the default occlusion,
    followed by the exclusion mode occlusion,
    finally, the partial exclusion mode occlusion
     */
    fun findOcclusion(screen: String?): CapturedScreen?

    fun clear()

    /**
    Adds an occlusion to the system, according to the following rules
    if the occlusion does not specify screens, it will become the default result
    if the occlusion specifies screens in exclusion mode, it will be used on all other screens,
    excluding those specified,
    if the occlusion specifies screens in inclusion mode, it will match only those given screens,
    excluding all others
    @param occlusion The occlusion to be added to the view
     */
    fun addOcclusion(occlusion: CapturedScreen?)

    /**
     * True when findOcclusion has at least one candidate for the screen; a null screen always
     * gives false.
     */
    fun hasOcclusion(screen: String?):Boolean

    /**
     * Returns null for a null screen, or when no composable occlusion applies.
     */
    fun findComposableOcclusion(screen: String?): ComposableOcclusion?

    /**
    Removes an occlusion from the system
    @param occlusion The occlusion to be removed from view
     */
    fun removeOcclusion(occlusion: CapturedScreen?)

    /**
     * Unlike addOcclusion, these entries are global, paged or keyed, and clear() drops them.
     */
    fun registerOcclusion(occlusion: CapturedScreen?)

}
