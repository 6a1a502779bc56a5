/*
 * Keeps occlusions in single slots and per-screen maps, and works out which one should cover a
 * given screen id. addOcclusion and removeOcclusion keep the default, exclusion and per-screen
 * entries. registerOcclusion fills the global, exempt, paged and keyed entries, and clear resets
 * only those. findOcclusion and hasOcclusion read the non-composable entries, while
 * findComposableOcclusion reads a separate set of ComposableOcclusion entries. Types are matched
 * by exact runtime class rather than is-checks, so a subclass never takes its parent's branch.
 */
package app.occlusion

import app.occlusion.Occlusion.CapturedScreen
import app.occlusion.Occlusion.ComposableOcclusion
import app.occlusion.Occlusion.GlobalOcclusion
import app.occlusion.Occlusion.PartialOcclusion

class OcclusionRegistryImpl : OcclusionRegistry {
    private var defaultOcclusion: CapturedScreen? = null
    private var globalOcclusion: CapturedScreen? = null
    private var excludeOcclusion: GlobalOcclusion? = null
    private var partialOcclusion: PartialOcclusion? = null
    private var defaultComposableOcclusion: ComposableOcclusion? = null
    private var globalComposableOcclusion: ComposableOcclusion? = null
    private var excludeComposableOcclusion: ComposableOcclusion? = null

    /**
     * Inclusion-mode GlobalOcclusion or PartialOcclusion entries from addOcclusion, keyed by
     * screen id.
     */
    private val screenOcclusions = HashMap<String, CapturedScreen>()
    private val screenComposableOcclusions = HashMap<String, ComposableOcclusion>()
    private val pagedOcclusions = HashMap<String, GlobalOcclusion>()
    private val keyedOcclusions = HashMap<String, PartialOcclusion>()
    private val pagedComposableOcclusions = HashMap<String, ComposableOcclusion>()
    /**
     * Only the keys are read, and a key exempts that screen from globalOcclusion. Each value is
     * the exclusion occlusion that named the screen.
     */
    private val exemptScreens = HashMap<String, CapturedScreen>()
    /**
     * Screens exempt from globalComposableOcclusion. Because this is a list, registering the same
     * screen twice keeps both entries, and only clear removes them.
     */
    private val globalScreens = ArrayList<String>()

    /**
     * Example: a global occlusion is registered exempting "login", and a paged occlusion is
     * registered for "home". "home" gets the paged one. "login" skips the global and falls through
     * to screenOcclusions, then the default.
     */
    override fun findOcclusion(screen: String?): CapturedScreen? {
        if (screen == null || !hasOcclusion(screen))
            return null
        if (pagedOcclusions.containsKey(screen))
            return pagedOcclusions[screen]
        if (keyedOcclusions.containsKey(screen))
            return keyedOcclusions[screen]
        if (globalOcclusion != null && !exemptScreens.containsKey(screen))
            return globalOcclusion
        if (screenOcclusions.containsKey(screen))
            return screenOcclusions[screen]
        if (defaultOcclusion != null)
            return defaultOcclusion
        // The !! holds for occlusions stored by addOcclusion, which sets excludeOcclusion and
        // partialOcclusion only in the branch where screens is non-null.
        if (excludeOcclusion != null && !excludeOcclusion!!.screens!!.contains(screen))
            return excludeOcclusion
        return if (partialOcclusion != null && !partialOcclusion!!.screens!!.contains(screen))
            partialOcclusion
        else null
    }

    /**
     * Resets exactly the seven fields that registerOcclusion writes. Default, exclusion, partial
     * and per-screen entries from addOcclusion survive, including the composable ones.
     */
    override fun clear() {
        globalScreens.clear()
        globalComposableOcclusion = null
        exemptScreens.clear()
        globalOcclusion = null
        pagedComposableOcclusions.clear()
        keyedOcclusions.clear()
        pagedOcclusions.clear()
    }

    override fun addOcclusion(occlusion: CapturedScreen?) {
        if (occlusion == null)
            return
        if (occlusion.screens == null) {
            // Only an exact ComposableOcclusion becomes the composable default. Every other class,
            // subclasses included, replaces defaultOcclusion.
            if (occlusion.javaClass == ComposableOcclusion::class.java)
                defaultComposableOcclusion = occlusion as ComposableOcclusion
            else
                defaultOcclusion = occlusion
        } else if (occlusion.isExclusion) {
            // Each exclusion slot holds one occlusion, so a later exclusion of the same class
            // replaces the earlier one. Exclusions of any other class are dropped.
            if (occlusion.javaClass == GlobalOcclusion::class.java)
                excludeOcclusion = occlusion as GlobalOcclusion
            else if (occlusion.javaClass == PartialOcclusion::class.java)
                partialOcclusion = occlusion as PartialOcclusion
            else if (occlusion.javaClass == ComposableOcclusion::class.java)
                excludeComposableOcclusion = occlusion as ComposableOcclusion
        } else {
            // Writes the occlusion under each listed screen and overwrites any earlier entry for
            // that screen. Classes other than the three named are ignored.
            for (s in occlusion.screens!!)
                if (occlusion.javaClass == GlobalOcclusion::class.java || occlusion.javaClass == PartialOcclusion::class.java)
                    screenOcclusions[s] = occlusion
                else if (occlusion.javaClass == ComposableOcclusion::class.java)
                    screenComposableOcclusions[s] = occlusion as ComposableOcclusion
        }
    }

    /**
     * findOcclusion returns null whenever this returns false. Any rule added to one must be
     * mirrored in the other, or findOcclusion will miss screens it could match.
     */
    override fun hasOcclusion(screen: String?) : Boolean {
        if (screen == null)
            return false
        if (defaultOcclusion != null)
            return true
        if (excludeOcclusion != null && !excludeOcclusion!!.screens!!.contains(screen)
            || partialOcclusion != null && !partialOcclusion!!.screens!!.contains(screen)
        )
            return true
        if (screenOcclusions.containsKey(screen))
            return true
        if (globalOcclusion != null && !exemptScreens.containsKey(screen))
            return true
        if (pagedOcclusions.containsKey(screen))
            return true
        return keyedOcclusions.containsKey(screen)
    }

    /**
     * Unlike findOcclusion, there is no hasOcclusion gate, and the global composable is checked
     * before the paged entries. So a global composable wins for any screen not in globalScreens.
     */
    override fun findComposableOcclusion(screen: String?): ComposableOcclusion? {
        if (screen == null)
            return null
        if (globalComposableOcclusion != null && !globalScreens.contains(screen))
            return globalComposableOcclusion
        if (pagedComposableOcclusions.containsKey(screen))
            return pagedComposableOcclusions[screen]
        if (screenComposableOcclusions.containsKey(screen))
            return screenComposableOcclusions[screen]
        if (defaultComposableOcclusion != null)
            return defaultComposableOcclusion
        if (excludeComposableOcclusion != null && !excludeComposableOcclusion!!.screens!!.contains(screen))
            return excludeComposableOcclusion
        return null
    }

    /**
     * Clears by category, not by identity. Removing any exclusion GlobalOcclusion nulls
     * excludeOcclusion, and each listed screen key is removed whatever occlusion it maps to.
     */
    override fun removeOcclusion(occlusion: CapturedScreen?) {
        if (occlusion == null)
            return
        if (occlusion.screens == null) {
            if (occlusion.javaClass == ComposableOcclusion::class.java)
                defaultComposableOcclusion = null
            else
                defaultOcclusion = null
        } else if (occlusion.isExclusion) {
            if (occlusion.javaClass == GlobalOcclusion::class.java)
                excludeOcclusion = null
            else if (occlusion.javaClass == PartialOcclusion::class.java)
                partialOcclusion = null
            else if (occlusion.javaClass == ComposableOcclusion::class.java)
                excludeComposableOcclusion = null
        } else {
            for (s in occlusion.screens!!)
                if (occlusion.javaClass == GlobalOcclusion::class.java || occlusion.javaClass == PartialOcclusion::class.java)
                    screenOcclusions.remove(s)
                else if (occlusion.javaClass == ComposableOcclusion::class.java)
                    screenComposableOcclusions.remove(s)
        }
    }

    /**
     * Example: registering a ComposableOcclusion exclusion with screens ["a"] makes
     * findComposableOcclusion("b") return it. "a" falls through to the paged and later entries.
     */
    override fun registerOcclusion(occlusion: CapturedScreen?) {
        if (occlusion == null)
            return
        if (occlusion.isExclusion) {
            if (occlusion.javaClass == ComposableOcclusion::class.java) {
                globalScreens.addAll(occlusion.screens!!)
                globalComposableOcclusion = occlusion as ComposableOcclusion
            } else {
                for (s in occlusion.screens!!)
                    exemptScreens[s] = occlusion
                // A later global registration replaces globalOcclusion, but exemptScreens keeps
                // the earlier exemptions until clear.
                globalOcclusion = occlusion
            }
        } else if (occlusion.screens == null) {
            if (occlusion.javaClass == ComposableOcclusion::class.java)
                globalComposableOcclusion = occlusion as ComposableOcclusion
            else
                globalOcclusion = occlusion
        } else {
            // Inclusion mode fills per-screen maps by class. In findOcclusion, paged and keyed
            // entries outrank the global occlusion.
            for (s in occlusion.screens!!) {
                if (occlusion.javaClass == GlobalOcclusion::class.java)
                    pagedOcclusions[s] = occlusion as GlobalOcclusion
                else if (occlusion.javaClass == PartialOcclusion::class.java)
                    keyedOcclusions[s] = occlusion as PartialOcclusion
                else if (occlusion.javaClass == ComposableOcclusion::class.java)
                    pagedComposableOcclusions[s] = occlusion as ComposableOcclusion
            }
        }
    }
}
