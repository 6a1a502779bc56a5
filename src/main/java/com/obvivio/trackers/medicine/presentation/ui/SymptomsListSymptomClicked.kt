/*
 * Wraps a MedicineHomeActions receiver as a one-argument callback. Each SymptomsUIData.Symptom
 * passed to invoke goes unchanged to onSymptomClicked, which is why the arity is 1.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions
import symptoms.ui.SymptomsUIData

internal class SymptomsListSymptomClicked(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    1,
    receiver,
    MedicineHomeActions::class.java,
    "onSymptomClicked",
    "onSymptomClicked(Lcom/obvivio/trackers/symptoms/ui/SymptomsUIData\$Symptom;)V",
    0
), (SymptomsUIData.Symptom) -> Unit {

    override fun invoke(symptom: SymptomsUIData.Symptom) {
        (receiver as MedicineHomeActions).onSymptomClicked(symptom)
    }
}
