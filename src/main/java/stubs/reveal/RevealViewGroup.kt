// Small replacement for the circular-reveal library's RevealViewGroup (no registry here serves
// the library). Only what the app calls, written from its callers.
package reveal

/** A view group whose children can be drawn clipped by a running circular reveal. */
interface RevealViewGroup {
    fun getViewRevealManager(): ViewRevealManager
}
