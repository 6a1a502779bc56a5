/*
 * Groups a title, a description and a list of IFCardUIModel items into one immutable value.
 */
package lordevel.ui

import com.obvivio.lordevel.ui.IFCardUIModel

data class IFSetupScreenUIModel(
    val title: String,
    val desc: String,
    val data: List<IFCardUIModel>
)
