/*
 * Defines Compose content lambdas as top-level values. The LazyItemScope lambdas serve as list
 * items, and the RowScope lambdas each show a single text. Because they are top-level vals, each
 * lambda is created once and the same instance is reused wherever it is passed.
 */
package app.zenvilio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R as CommonR
import app.medicine.R
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.text
import com.obvivio.trackers.medicine.presentation.ui.showNoMedicineToday
import com.obvivio.trackers.medicine.presentation.ui.showSubHeader
import symptoms.ui.NoInternetView
import ui.sizes.GapSizes

/**
 * Shows the no-internet view at full width, with size16 padding on every side.
 */
val sectionHeader: @Composable LazyItemScope.() -> Unit = {
    NoInternetView(modifier = Modifier.fillMaxWidth().padding(GapSizes.size16))
}

val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(GapSizes.size32))
}

/**
 * The full-width box centers the progress bar across the list row.
 */
val boxItem: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ProgressBar2()
    }
}

val medicinePrompt: @Composable LazyItemScope.() -> Unit = {
    showSubHeader(
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = GapSizes.size24
        ), stringResource(R.string.medicine_section_header)
    )
}

val emptyStateItem: @Composable LazyItemScope.() -> Unit = {
    showNoMedicineToday()
}

/**
 * This text comes from the medicine module's R, while dropdownTextTwo reads a common-module string
 * through the CommonR alias.
 */
val dropdownTextOne: @Composable RowScope.() -> Unit = {
    text(stringResource(id = R.string.medicine_menu_action))
}

val dropdownTextTwo: @Composable RowScope.() -> Unit = {
    text(stringResource(id = CommonR.string.common_menu_action))
}
