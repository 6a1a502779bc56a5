/*
 * A LanleTorItem row holding a FastingStatus, a home-screen flag and optional call-to-action text.
 */
package lanletor.items

import app.fasting.FastingStatus

data class ValtaRiaItem(
    override val groupId: Int,
    val ifStatusUiModel: FastingStatus,
    val isHomeScreenEnabled : Boolean,
    val ctaText : String?
) : LanleTorItem()
