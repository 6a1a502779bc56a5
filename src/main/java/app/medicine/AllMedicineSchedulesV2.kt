/*
 * Groups medicine schedules into sections, each with a timing label.
 */
package app.medicine

data class AllMedicineSchedulesV2(
    val timings: List<TimingSection>
) {
    data class TimingSection(
        val timingLabel: String,
        val schedules: List<MedicineScheduleV2>
    )
}
