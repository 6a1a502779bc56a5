package com.obvivio.integrations.blood_glucose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.basic.R

/** One glucose reading read from Health Connect: when it was taken and its level, both as the screen shows them. */
data class BloodGlucoseEntry(val time: String, val value: String)

/**
 * The blood glucose readings of the last 30 days, newest first, under a bar with the back button; an empty list
 * (nothing read yet, or the read failed) shows just the bar.
 */
@Composable
fun BloodGlucoseTrackerScreen(records: List<BloodGlucoseEntry>, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { ComposableSingletons.backIcon() }
            Text(text = stringResource(R.string.glucose_label), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(records) { entry ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = entry.time, fontSize = 14.sp)
                    Text(text = entry.value, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
                Divider()
            }
        }
    }
}
