/*
 * Single-method callback that receives a nullable type string and an integer id.
 */
package app.expert2

interface ExpertListener {
    fun onExpertSelected(expertType: String?, expertId: Int)
}
