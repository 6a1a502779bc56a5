/*
 * Composable content of the modal bottom sheet. It emits a top-start Box with a 1 dp minimum width
 * and height and shows FileActionSheet inside it when the stored click data is a file click. The
 * sheet's retry, delete, delete-confirm and dismiss actions go to the view model. For any other
 * click data, including null, the box stays empty. The Box layout is written out call by call, so
 * each start call on the composer needs its matching end in reverse order.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheet
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class ModalSheetContent(
    private val answerClickData: AnswerClickData?,
    private val viewModel: CreateTicketViewModel,
) : (ColumnScope, Composer, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        // Skips the group when the change flags report no change and the composer allows skipping.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    770426360,
                    i,
                    -1,
                    "io.intercom.android.sdk.m5.navigation.createTicketDestination.<anonymous>.<anonymous> (CreateTicketDestination.kt:158)",
                )
            }
            // With these minimums the box measures at least 1 dp by 1 dp, even when it has no
            // child.
            val modifier = Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            // Top-start aligned box layout that hosts the file action sheet
            composer.startReplaceableGroup(733328855)
            // The remembered measure policy aligns children to the top start, and false means the
            // incoming minimum constraints are not passed on to children.
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            // Calls invalidApplier when the composer's applier is not an Applier, before any node
            // is emitted.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created on first insertion; on recomposition the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // The measure policy and the resolved composition locals are pushed to the node on
            // each pass.
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is written only when the node is new or the remembered hash
            // differs, so an unchanged hash causes no node update.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // Materializes the modifier onto the node before the children are composed.
            skippableUpdate(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-251081279)
            // Only file clicks show the sheet. This smart cast is why the later casts to
            // FileClickData inside the retry and delete actions succeed for actions built here.
            if (answerClickData is AnswerClickData.FileClickData) {
                FileActionSheet(
                    answerClickData.clickedItem,
                    RetryFileAction(viewModel, answerClickData),
                    DeleteFileAction(viewModel, answerClickData),
                    DeleteFileConfirmAction(viewModel, answerClickData),
                    BottomSheetDismissAction(viewModel),
                    composer,
                    8,
                )
            }
            // These four endReplaceableGroup calls and endNode close the groups and node opened
            // above, innermost first. Dropping or reordering any one of them leaves the composer's
            // groups unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
