/*
 * Shows the edit and delete actions on a medicine detail screen, plus a modal dialog that asks the
 * user to confirm a deletion. Neither composable holds state. The caller decides when the dialog
 * is shown and what edit, delete and dismiss do. DeleteMedicineDialog wraps the private content
 * composable in a Compose Dialog. It passes one onDismiss handler to both the dialog's dismiss
 * request and the cancel button, so tapping outside, pressing back and tapping cancel all reach
 * the same callback.
 */
package medicine.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.buttonSurface
import com.obvivio.brew.outlinedButtonCustom
import com.obvivio.brew.text
import com.obvivio.basic.R
import ui.sizes.GapSizes

/**
 * Emits its children with no container of its own, so how they stack depends on the caller's
 * layout, typically a Column.
 */
@Composable
fun MedicineActionButtons(
    showEditButton: Boolean,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // When false, both the edit button and its 8dp spacer are left out, so the delete button sits
    // first with no gap above it.
    if (showEditButton) {
        buttonSurface(
            onClick = onEditClick,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults2.buttonColors(containerColor = editButtonColor)
        ) {
            text(text = stringResource(R.string.editMedicine))
        }

        Spacer(
            modifier = Modifier.height(8.dp)
        )
    }

    // The delete button is always shown, whatever showEditButton says.
    outlinedButtonCustom(
        onClick = onDeleteClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(24.dp)
    ) {
        text(text = stringResource(R.string.deleteMedicine))
    }

    Spacer(
        modifier = Modifier.height(GapSizes.sectionGap),
    )

    // A full-width explanatory note, drawn in the muted onSurfaceVariant colour, under a
    // section-sized gap.
    text(
        text = stringResource(R.string.medicineActionsNote),
        modifier = Modifier.fillMaxWidth(),
        style = BrewTheme.typography.bodyMedium(),
        color = BrewTheme.colors.onSurfaceVariant
    )
}

/**
 * Compose's Dialog draws no surface, so this Column paints its own rounded background and padding.
 */
@Composable
private fun deleteMedicineDialogContent(
    medicineName: String,
    onConfirmDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(BrewTheme.colors.surface(), RoundedCornerShape(16.dp))
            .padding(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Trash icon
        Box(
            modifier =
                Modifier.size(48.dp).background(color = BrewColorPalette.palette49.copy(0.1f), shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // An emoji literal serves as the icon, centred in a 48dp circle tinted with palette49
            // at 10% alpha, the same colour as the confirm button.
            text(
                text = "🗑️",
                style = BrewTheme.typography.titleMedium()
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Title
        text(
            text = stringResource(R.string.deleteMedicineTitle, medicineName),
            style = BrewTheme.typography.titleMedium(),
            color = BrewTheme.colors.onSurface,
            fontWeight = BrewTheme.fontWeight.semiBold(),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        text(
            text = stringResource(R.string.deleteMedicineMessage),
            style = BrewTheme.typography.bodyMedium(),
            color = BrewTheme.colors.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        // Buttons
        Spacer(modifier = Modifier.height(GapSizes.size32))

        // Only onConfirmDelete runs here. The dialog is not dismissed automatically, so the caller
        // must stop showing it after deleting.
        buttonSurface(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            shape = RoundedCornerShape(22.dp),
            onClick = onConfirmDelete,
            colors = ButtonDefaults2.buttonColors(containerColor = BrewColorPalette.palette49)
        ) {
            text(text = stringResource(R.string.confirmDelete))
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Cancel reuses onDismiss, so it behaves exactly like tapping outside the dialog.
        outlinedButtonCustom(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            shape = RoundedCornerShape(22.dp),
            onClick = onDismiss
        ) {
            text(text = stringResource(R.string.cancel))
        }
    }
}

@Composable
fun DeleteMedicineDialog(
    medicineName: String,
    onDismiss: () -> Unit,
    onConfirmDelete: () -> Unit
) {
    // usePlatformDefaultWidth = true keeps the dialog at the platform's default width, so
    // fillMaxWidth in the content fills that width rather than the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties =
            DialogProperties(
                usePlatformDefaultWidth = true
            )
    ) { deleteMedicineDialogContent(medicineName, onConfirmDelete, onDismiss) }
}
