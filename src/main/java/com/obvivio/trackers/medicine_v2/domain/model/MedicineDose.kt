/*
 * Fixed list of selectable dose amounts, each label carrying its unit: mostly mg, with ml entries
 * at the end.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Dose Enum for Medicine.
 */
enum class MedicineDose(val displayName: String) {
    /**
     * Constant names write the decimal point as an underscore, so DOSE_0_25_MG is 0.25 mg.
     */
    DOSE_0_25_MG("0.25 mg"),
    DOSE_0_5_MG("0.5 mg"),
    DOSE_0_6_MG("0.6 mg"),
    DOSE_0_75_MG("0.75 mg"),
    DOSE_1_0_MG("1.0 mg"),
    DOSE_1_2_MG("1.2 mg"),
    DOSE_1_5_MG("1.5 mg"),
    DOSE_1_7_MG("1.7 mg"),
    DOSE_1_8_MG("1.8 mg"),
    DOSE_2_0_MG("2.0 mg"),
    DOSE_2_4_MG("2.4 mg"),
    DOSE_2_5_MG("2.5 mg"),
    DOSE_3_0_MG("3.0 mg"),
    DOSE_4_5_MG("4.5 mg"),
    DOSE_5_MG("5 mg"),
    DOSE_7_5_MG("7.5 mg"),
    DOSE_10_MG("10 mg"),
    DOSE_25_MG("25 mg"),
    DOSE_50_MG("50 mg"),
    DOSE_100_MG("100 mg"),
    DOSE_250_MG("250 mg"),
    DOSE_500_MG("500 mg"),
    DOSE_650_MG("650 mg"),
    /**
     * Declaration order is not ascending from here: 12.5 and 15 mg follow 650 mg, so sort by
     * amount if order matters.
     */
    DOSE_12_5_MG("12.5 mg"),
    DOSE_15_MG("15 mg"),
    DOSE_2_5_ML("2.5 ml"),
    DOSE_5_ML("5 ml"),
    DOSE_10_ML("10 ml"),
    DOSE_15_ML("15 ml");
}
