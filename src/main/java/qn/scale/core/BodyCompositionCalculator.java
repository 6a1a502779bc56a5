/*
 * Derives display items for a body-composition scale from a user profile (height, gender, region)
 * and one measurement. calculateItemWithMode maps an item id to a name, a display type and a
 * value. The control and standard-weight items pick one of three formula sets: standard mode
 * (reference masses from height squared), advanced mode when DeviceDataStore.indicatorControlType
 * is 1 (a lean-mass reference), or otherwise a comparison of weight with idealWeight and of body
 * fat with bodyFatReference. The helpers are static, share no state beyond the DeviceDataStore
 * values they read, and any item whose measurement has zero body fat is reported as 0.
 */
package qn.scale.core;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNUser;

public class BodyCompositionCalculator {
    /**
     * Gives the muscle share of the gap from ideal weight, using the same three cases as
     * fatControlAdjust and weightControlAdjust, so for the same inputs weightControlAdjust equals
     * fatControlAdjust plus this value.
     */
    private static double muscleControlAdjust(QNUser user, BleScaleData scaleData){
        double Tp = idealWeight(user);
        double weight = scaleData.getWeight();
        double bodyfat = scaleData.getBodyfat();
        double Db2 = bodyFatReference(user);
        double W2;
        // Over ideal weight and more than one point above the reference fat gives one third of the
        // excess fat mass; for a 175 cm man the ideal is 66.5, and weight 80 with fat 25% against
        // 15 gives 0.10 × 80 / 3 ≈ 2.67.
        if (weight > Tp && bodyfat > Db2 + 1.0d) {
            W2 = ((bodyfat - Db2) / 100.0d) * weight * 1.0d / 3.0d;
        } else if (weight < Tp - 1.0d && bodyfat < Db2) {
            // More than 1 kg under ideal weight with fat below the reference gives two thirds of
            // the missing weight, so an ideal of 66.5 and a weight of 60 give 4.33.
            W2 = (Tp - weight) * 2.0d / 3.0d;
        } else {
            // Between the cases, such as over ideal weight but with fat at most one point over the
            // reference, no adjustment is suggested.
            W2 = 0.0;
        }
        return W2;
    }

    /**
     * Target weight is height in metres squared times a BMI factor: 21 for Asian-area women, 21.5
     * for other women and 22 for men in either area, so a 170 cm man gives 1.7 × 1.7 × 22 = 63.58.
     * Unlike heightSquaredBmi, the sex test here uses isMale and the region matters.
     */
    private static double referenceWeight(QNUser user){
        double S;
        double factor;
        if(user.isAreaAsia()){
            if(!user.isMale()){
                factor = 21.0;
            }else{
                factor = 22.0;
            }
        }else{
            if(!user.isMale()){
                factor = 21.5;
            }else{
                factor = 22.0;
            }
        }
        S = user.getHeight() * 0.01D * user.getHeight() * 0.01D * factor;
        return S;
    }

    /**
     * Reference protein mass is a fixed fraction of heightSquaredBmi, so a 160 cm woman gives
     * 53.76 × 0.1526 ≈ 8.20 kg; any gender other than "female" takes the male coefficient.
     */
    private static double proteinMass(QNUser user, BleScaleData scaleData){
        /*
        男 pro_c=0.16785
         女 pro_c=0.1526
         */
        double pro_mass;
        double pro_c;
        if("female".equals(user.getGender())){
            pro_c = 0.1526;
        }else{
            pro_c = 0.16785;
        }
        pro_mass = heightSquaredBmi(user, scaleData) * pro_c;
        return pro_mass;
    }

    /**
     * Reference water mass follows the same scheme as proteinMass; a 175 cm man gives 67.375 ×
     * 0.62406 ≈ 42.05 kg.
     */
    private static double waterMass(QNUser user, BleScaleData scaleData){
        /*

        男 wtr_c=0.62406
         女 wtr_c=0.56705
         */
        double wtr_mass;
        double wtr_c;
        if("female".equals(user.getGender())){
            wtr_c = 0.56705;
        }else{
            wtr_c = 0.62406;
        }
        wtr_mass = heightSquaredBmi(user, scaleData) * wtr_c;
        return wtr_mass;
    }

    /**
     * Gives the fat share of the gap from ideal weight, negative when fat should be lost. With
     * ideal 66.5, weight 80 and fat 25% against 15 the result is −0.10 × 80 = −8.0; with weight 60
     * and fat under the reference it is 6.5 / 3 ≈ 2.17.
     */
    private static double fatControlAdjust(QNUser user, BleScaleData scaleData){
        double heavyControlMass;
        double Tp = idealWeight(user);
        double weight = scaleData.getWeight();
        double bodyfat = scaleData.getBodyfat();
        double Db2 = bodyFatReference(user);
        if (weight > Tp && bodyfat > Db2 + 1.0d) {
            heavyControlMass = -((bodyfat - Db2) / 100.0d) * weight;
        } else if (weight < Tp - 1.0d && bodyfat < Db2) {
            heavyControlMass = (Tp - weight) * 1.0d / 3.0d;
        } else {
            heavyControlMass = 0.0;
        }

        return heavyControlMass;
    }

    /**
     * Reference weight from height is metres squared times 21 when gender is "female" and 22
     * otherwise, including a null gender, so a 160 cm woman gives 2.56 × 21 = 53.76. It is the
     * base for the water, protein and bone references.
     */
    private static double heightSquaredBmi(QNUser user, BleScaleData scaleData){
        double bmi;
        int factor = "female".equals(user.getGender()) ? 21 : 22;
        double meter = user.getHeight() / 100.0d;
        bmi = meter * meter * factor;
        return bmi;
    }

    /**
     * Sums fatWeightEstimate and lbmDeficit, rounded to one decimal, for the advanced-mode
     * weight-control item and for standWeight; fatWeightEstimate computes lbmDeficit again inside.
     */
    private static double skeletalMuscleEstimate(QNUser user, BleScaleData scaleData){
        double skeletal_mm = NumberRounder.roundTo(fatWeightEstimate(user, scaleData)+lbmDeficit(user,scaleData),1);
        return skeletal_mm;
    }

    /**
     * Standard-mode weight control is the fat adjustment from fatMassEstimate plus the
     * non-negative shortfall from bodyWaterDeficit.
     */
    private static double fatControlTotal(QNUser user, BleScaleData scaleData){
        return fatMassEstimate(user, scaleData)+bodyWaterDeficit(user,scaleData);
    }

    /**
     * Advanced-mode standard weight is the measured weight plus skeletalMuscleEstimate, rounded to
     * one decimal, so 70 and −2.9 give 67.1.
     */
    private static double standWeight(QNUser user, BleScaleData scaleData){
        double muscleControlMass = skeletalMuscleEstimate(user, scaleData);
        double standardMuscleMass = NumberRounder.roundTo(scaleData.getWeight() + muscleControlMass, 1);
        return standardMuscleMass;
    }

    /**
     * Reference body-fat percentage is 15 for "male" and 22 for every other gender value;
     * getGender must not be null because equals is called on it.
     */
    private static double bodyFatReference(QNUser user){
        double standarFat;
        String gender = user.getGender();
        double B;
        if(gender.equals("male")){
            standarFat = 15.0;
        }else{
            standarFat = 22.0;
        }
        B = standarFat;
        return B;
    }

    /**
     * Scales B4 by 0.17 for men and 0.15 otherwise; lbmDeficit passes referenceWeight, so a 63.58
     * kg reference gives 10.81 for a man.
     */
    private static double visceralFactor(QNUser user, double B4){
        boolean isMale = user.isMale();
        double visceralFat = isMale ? B4 * 0.17D : B4 * 0.15d;
        return visceralFat;
    }

    /**
     * Returns the shortfall of measured water, protein and bone against their height-based
     * references, never negative. For a 175 cm man the reference is 67.375 × (0.62406 + 0.16785 +
     * 0.05782) ≈ 57.25; weight 70 with 55% water, 17% protein and 2.8 kg bone measures 38.5 + 11.9
     * + 2.8 = 53.2, so the deficit is 4.05.
     */
    private static double bodyWaterDeficit(QNUser user, BleScaleData scaleData){
        double waterControlMass;
        double std_water = waterMass(user, scaleData) + proteinMass(user, scaleData) + boneMassBase(user, scaleData);
        // Water and protein arrive as percentages of weight while bone is already in kilograms, so
        // only the first two are scaled.
        double std_nowater = scaleData.getWeight() * scaleData.getWater() / 100.0 + scaleData.getWeight() * scaleData.getProtein() / 100.0 + scaleData.getBone();
        // A measurement above the reference gives 0, and an equal one also ends at 0 through the
        // else branch.
        if ((std_nowater - std_water) > 0.0) {
            waterControlMass = 0.0;
        } else {
            waterControlMass = std_water - std_nowater;
        }
        return waterControlMass;
    }

    /**
     * Returns the target fat fraction used by fatWeightEstimate. For the app ids recognised by
     * isSpecialApp it is 0.15 for men and 0.2 for women whatever the region; otherwise it is 0.16
     * and 0.26 in the Asian area and 0.15 and 0.23 elsewhere.
     */
    private static double leanMassRatio(QNUser user){
        double value;
        if(DeviceDataStore.isSpecialApp()){
            if(user.isMale()){
                value = 0.15;
            }else{
                value = 0.2;
            }
            return value;
        }
        boolean isAsia = user.isAreaAsia();
        boolean isMale = user.isMale();
        if(isAsia){
            if(isMale){
                value = 0.16;
            }else {
                value = 0.26;
            }
        }else{
            if(isMale){
                value = 0.15;
            }else {
                value = 0.23;
            }
        }
        return value;
    }

    /**
     * Gives one of three terms of the reference lean mass in lbmDeficit: the reference weight
     * times 0.6 for Asian men, 0.575 for other men and 0.525 for women anywhere.
     */
    private static double muscleMassCoefficient(QNUser user, double referenceWeight){
        boolean isAsia = user.isAreaAsia();
        boolean sex = user.isMale();
        double value;
        if(isAsia){
            if(sex){
                value = referenceWeight * 0.6;
            }else{
                value = referenceWeight * 0.525;
            }
        }else{
            if(sex){
                value = referenceWeight * 0.575;
            }else{
                value = referenceWeight * 0.525;
            }
        }
        return value;
    }

    /**
     * Standard-mode standard weight is the measured weight plus fatControlTotal.
     */
    private static double standWeightAdjusted(QNUser user, BleScaleData scaleData){
        double heavyControlMass = fatControlTotal(user, scaleData);
        return scaleData.getWeight() + heavyControlMass;
    }

    /**
     * Gives the whole-weight gap from ideal weight, equal to fatControlAdjust plus
     * muscleControlAdjust: −2/3 of the excess fat mass when over, such as −0.10 × 80 × 2 / 3 ≈
     * −5.33, or the full missing weight when under.
     */
    private static double weightControlAdjust(QNUser user, BleScaleData scaleData){
        double weightControl;
        double Tp = idealWeight(user);
        double weight = scaleData.getWeight();
        double bodyfat = scaleData.getBodyfat();
        double Db2 = bodyFatReference(user);
        if (weight > Tp && bodyfat > Db2 + 1.0d) {
            weightControl = -(weight * ((bodyfat - Db2) / 100.0d)) * 2.0d / 3.0d;
        } else if (weight < Tp - 1.0d && bodyfat < Db2) {
            weightControl = Tp - weight;
        } else {
            weightControl = 0.0;
        }

        return weightControl;
    }

    /**
     * Returns the shortfall of measured lean mass against a reference built from referenceWeight,
     * rounded to one decimal and never negative. For an Asian man of 170 cm the reference 63.58
     * gives 38.148 + 10.809 + 2.9 = 51.857, so a measured 48 kg yields 3.9.
     */
    private static double lbmDeficit(QNUser user, BleScaleData scaleData){
        double value;
        // referenceWeight is recomputed for each term but depends only on the user, so all three
        // terms see the same value.
        double standardFFM = muscleMassCoefficient(user, referenceWeight(user))+visceralFactor(user,referenceWeight(user))+muscleMassBase(user, referenceWeight(user));
        double FFM = scaleData.getLbm();
        if (FFM - standardFFM > 0.0) {
            value = 0.0;
        } else {
            value = NumberRounder.roundTo(standardFFM - FFM, 1);
        }
        return value;
    }

    /**
     * Solves for the fat change x that makes (fat mass + x) equal proportion p of (adjusted weight
     * + x), that is x = (p × adjusted − fat) / (1 − p). For an Asian man at 70 kg with 25% fat and
     * a lean deficit of 3.9 this is (73.9 × 0.16 − 17.5) / 0.84 ≈ −6.8.
     */
    private static double fatWeightEstimate(QNUser user, BleScaleData scaleData){
        double standardFW;
        double skeletalmm_proportion = leanMassRatio(user);
        double weight = scaleData.getWeight();
        double lbm_deficit = lbmDeficit(user,scaleData);
        double adjustedWeight = weight;
        // Adding a zero deficit would change nothing, so the test only skips a no-op.
        if(lbm_deficit!=0.0){
            adjustedWeight += lbm_deficit;
        }
        // The fat mass term uses the measured weight rather than the adjusted one, and the result
        // is rounded to one decimal.
        standardFW = NumberRounder.roundTo((adjustedWeight * skeletalmm_proportion - scaleData.getBodyfat() * weight * 0.01) / (1 - skeletalmm_proportion), 1);
        return standardFW;
    }

    private static int boneMassLevel(QNUser user, BleScaleData scaleData){
        int boneLevel;

        // Measured bone mass in kilograms is compared with the thresholds; 2 is low, 1 is normal,
        // 0 is above the band.
        double bone = scaleData.getBone();
        double weight = scaleData.getWeight();
        String sex = user.getGender();
        // The weight bands are up to 60, under 75 and 75 up for men, and up to 45, under 60 and 60
        // up for others; getGender must not be null. A 70 kg man with 2.9 kg of bone is level 1.
        if (sex.equals("male")) {
            if (weight <= 60) {
                // These float literals widen to doubles slightly off their decimal values, so a
                // reading exactly on an edge can land on either side; here 2.3 and 2.7 both count
                // as normal.
                if (bone < 2.3f) {
                    boneLevel = 2;
                } else if (bone >= 2.3f && bone <= 2.7f) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            } else if (weight < 75) {
                if (bone < 2.7f) {
                    boneLevel = 2;
                } else if (bone >= 2.7f && bone <= 3.1f) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            } else {
                if (bone < 3.0) {
                    boneLevel = 2;
                } else if (bone >= 3.0 && bone <= 3.4f) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            }
        } else {
            if (weight <= 45) {
                if (bone < 1.6f) {
                    boneLevel = 2;
                } else if (bone >= 1.6f && bone <= 2) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            } else if (weight < 60) {
                if (bone < 2) {
                    boneLevel = 2;
                } else if (bone >= 2 && bone <= 2.4f) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            } else {
                if (bone < 2.3f) {
                    boneLevel = 2;
                } else if (bone >= 2.3f && bone <= 2.7f) {
                    boneLevel = 1;
                } else {
                    boneLevel = 0;
                }
            }
        }
        return boneLevel;
    }

    /**
     * Ideal weight in kg comes from height alone, computed in float and then widened: for women (h
     * × 1.37 − 110) × 0.45, so 160 cm gives 49.14, and for everyone else (h − 80) × 0.7, so 175 cm
     * gives 66.5. It serves as Tp in the three adjust methods, the obesity degree and the default
     * standard weight.
     */
    private static double idealWeight(QNUser user){
        boolean isFemale = user.getGender().equals("female");
        int height = user.getHeight();
        float H2 = isFemale ? (height * 1.37f - 110.0f) * 0.45f : (float)(height - 80) * 0.7f;


        return H2;
    }

    /**
     * Reference bone mass is heightSquaredBmi times 0.05235 for "female" and 0.05782 otherwise, so
     * a 175 cm man gives 67.375 × 0.05782 ≈ 3.90 kg.
     */
    private static double boneMassBase(QNUser user,BleScaleData scaleData){
        double v = 0.0;
        int sex = "female".equals(user.getGender()) ? 1 : 0;
        if (sex == 1) {
            v = 0.05235;
        } else {
            v = 0.05782;
        }
        double bone_mass = heightSquaredBmi(user, scaleData) * v;
        return bone_mass;
    }

    /**
     * Multiplies and divides by 100, so argument order does not matter; callers pass a segment fat
     * percentage and the weight, and 5% of 70 kg gives 3.5 kg.
     */
    private static double percentOf(double body, double bodyProportion) {
        return body * bodyProportion / 100.0;
    }

    /**
     * Computes (height − 100) × 0.9 for "male" and × 0.8 otherwise, so a 175 cm man gives 67.5;
     * getGender must not be null.
     */
    private static double bestVisualWeight(QNUser user){
        boolean male = user.getGender().equals("male");
        int height = user.getHeight();
        float ratio = male ? 0.9f : 0.8f;
        return (height - 100) * ratio;
    }

    /**
     * Gives the third term of the lean reference: fixed amounts by weight band in the Asian area,
     * on the same bands as boneMassLevel, and elsewhere 4% of the weight for men and 3.25% for
     * women. lbmDeficit passes the reference weight, not the measured one.
     */
    private static double muscleMassBase(QNUser user, double weight){
        boolean area = user.isAreaAsia();
        boolean sex = user.isMale();
        double muscle;
        if(area){
            if(sex){
                if(weight<=60){
                    muscle = 2.5;
                }else if(weight > 60 && weight < 75){
                    muscle = 2.9;
                }else{
                    muscle = 3.2;
                }
            }else{
                if(weight<=45){
                    muscle = 1.8;
                }else if(weight > 45 && weight < 60){
                    muscle = 2.2;
                }else{
                    muscle = 2.5;
                }
            }
        } else{
            muscle = sex ? weight * 0.04D : weight * 0.0325D;
        }
        return muscle;
    }

    /**
     * Standard-mode counterpart of fatWeightEstimate, with weight raised by the water deficit and
     * a target fraction of 0.23 for "female" and 0.15 otherwise, whatever the region. A man at 70
     * kg with 25% fat and a deficit of 4.05 gives (74.05 × 0.15 − 17.5) / 0.85 ≈ −7.52.
     */
    private static double fatMassEstimate(QNUser user, BleScaleData scaleData){
        double standardFW;
        double skeletalmm_proportion = "female".equals(user.getGender())?0.23:0.15;
        double weight = scaleData.getWeight();
        double waterMass = bodyWaterDeficit(user,scaleData);
        if(waterMass!=0.0){
            weight = weight * skeletalmm_proportion + waterMass * skeletalmm_proportion;
        }else{
            weight *=skeletalmm_proportion;
        }
        standardFW = (weight - scaleData.getBodyfat() * scaleData.getWeight() / 100.0) / (1 - skeletalmm_proportion);
        return standardFW;
    }

    /**
     * Maps visceral fat to a risk level: under 8 is 0, 8–9 is 1, 10–12 is 2, 13–14 is 3 and 15 or
     * more is 4, while negative values fall to 0; 11 gives 2.
     */
    private static int visceralFatLevel(int visfat){
        int level;
        if (visfat >=0 && visfat < 8) {
            level = 0;
        } else if (visfat >= 8 && visfat < 10) {
            level = 1;
        } else if (visfat >= 10 && visfat < 13) {
            level = 2;
        } else if (visfat >= 13 && visfat < 15) {
            level = 3;
        } else if (visfat >= 15) {
            level = 4;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * A 500 kHz reading of 0 is replaced by the 50 kHz one before either formula runs. Integer
     * division truncates, so res50 500 with res500 0 gives 166 + 500 = 666 for type 0 and 250 +
     * 250 = 500 for type 1.
     */
    private static int resistanceIndex(int type, int res50, int res500){
        int weight;
        if(res500==0){
            res500 = res50;
        }
        if(type==0){
            weight = res50/3 + res500;
        }else{
            weight = res50/2 + res500/2;
        }
        return weight;
    }

    /**
     * Uses non-standard mode, so the control items follow isAdvancedMode.
     */
    public static QNScaleItemData calculateItem(QNUser user, BleScaleData scaleData, int itemId){
        return calculateItemWithMode(user,scaleData,itemId,false);
    }

    public static QNScaleItemData calculateItemWithMode(QNUser user, BleScaleData scaleData, int itemId, boolean isStandardMode) {
        QNScaleItemData qnScaleItemData = new QNScaleItemData();
        qnScaleItemData.setItemId(itemId);
        // val stays 0 unless a case sets it.
        double val = 0;
        // Display type 0 marks amounts and percentages, and 1 marks level and index values such as
        // boneMassLevel, visceralFatLevel and resistanceIndex.
        switch (itemId) {
            case 23:
                qnScaleItemData.setName("water content");
                qnScaleItemData.setDisplayType(0);
                // Water is a percentage of weight, converted here to kilograms.
                val = scaleData.getWeight() * scaleData.getWater() / 100.0;
                break;
            case 24:  //蛋白质
                qnScaleItemData.setName("protein mass");
                qnScaleItemData.setDisplayType(0);
                val = scaleData.getWeight() * scaleData.getProtein() / 100.0;
                break;
            case 25:  //无机盐
                qnScaleItemData.setName("mineral salt");
                qnScaleItemData.setDisplayType(1);
                val = boneMassLevel(user, scaleData);
                break;
            case 21:  //脂肪量
                qnScaleItemData.setName("fat mass");
                qnScaleItemData.setDisplayType(0);
                val = scaleData.getWeight() * scaleData.getBodyfat() / 100.0;
                break;
            case 22:   //肥胖度
                qnScaleItemData.setName("obesity degree");
                qnScaleItemData.setDisplayType(0);
                if (isStandardMode) {
                    double heightSquaredBmi = heightSquaredBmi(user, scaleData);
                    // In standard mode the value is the weight as a percentage of the height-based
                    // reference, unclamped, so 70 kg against 67.375 gives about 103.9.
                    val = (scaleData.getWeight() / heightSquaredBmi) * 100.0;
                } else {
                    double standardWeight =  idealWeight(user);
                    // The percentage above ideal weight is clamped to 0..100, so anyone at or
                    // under ideal weight reads 0, and 80 kg against 66.5 gives about 20.3.
                    double datum = ((scaleData.getWeight() - standardWeight) * 100.0) / standardWeight;
                    if (datum > 100.0) {
                        datum = 100.0;
                    }
                    if (datum < 0.0) {
                        datum = 0.0;
                    }
                    val = datum;
                }
                break;

            case 30: //肌肉控制量
                qnScaleItemData.setName("muscle control");
                qnScaleItemData.setDisplayType(0);
                // Each control item picks its formula from the mode first and from the stored
                // indicator control type second.
                if (isStandardMode) {
                    val = bodyWaterDeficit(user,scaleData);
                } else {
                    if (isAdvancedMode()) {
                        val = lbmDeficit(user,scaleData);
                    } else {
                        val = muscleControlAdjust(user,scaleData);
                    }
                }
                break;
            case 26:   //最佳体重
                qnScaleItemData.setName("best visual weight");
                qnScaleItemData.setDisplayType(0);
                val = bestVisualWeight(user);
                break;
            case 28: //体重控制
                qnScaleItemData.setName("weight control");
                qnScaleItemData.setDisplayType(0);
                if (isStandardMode) {
                    val = fatControlTotal(user,scaleData);
                } else {
                    if (isAdvancedMode()) {
                        val = skeletalMuscleEstimate(user, scaleData);
                    } else {
                        val = weightControlAdjust(user, scaleData);
                    }
                }
                break;
            case 29:    //脂肪控制量
                qnScaleItemData.setName("fat control");
                qnScaleItemData.setDisplayType(0);
                if (isStandardMode) {
                    val = fatMassEstimate(user,scaleData);
                } else {
                    if (isAdvancedMode()) {
                        val = fatWeightEstimate(user,scaleData);
                    } else {
                        val = fatControlAdjust(user,scaleData);
                    }
                }
                break;
            case 27:  //标准体重
                qnScaleItemData.setName("stand weight");
                qnScaleItemData.setDisplayType(0);
                if (isStandardMode) {
                    val = standWeightAdjusted(user,scaleData);
                } else {
                    if (isAdvancedMode()) {
                        val = standWeight(user,scaleData);
                    } else {
                        val = idealWeight(user);
                    }
                }
                break;
            case 31:    //肌肉率 肌肉量/体重
                qnScaleItemData.setName("muscle mass rate");
                qnScaleItemData.setDisplayType(0);
                // Muscle mass in kg is expressed as a percentage of weight.
                val = scaleData.getMuscleMass() / scaleData.getWeight() * 100.0;
                break;
            case 32:   //脂肪肝风险
                qnScaleItemData.setName("fatty liver risk");
                qnScaleItemData.setDisplayType(1);
                val = visceralFatLevel(scaleData.getVisfat());
                break;
            case 33: //50k阻值对应的级别
                qnScaleItemData.setName("resistance 50khz");
                qnScaleItemData.setDisplayType(1);
                val = resistanceIndex(0,scaleData.getResistance50(),scaleData.getResistance500());
                break;
            case 34: //500k阻值对应的级别
                qnScaleItemData.setName("resistance 500khz");
                qnScaleItemData.setDisplayType(1);
                val = resistanceIndex(1,scaleData.getResistance50(),scaleData.getResistance500());
                break;
            case 111:   //无机盐率
                qnScaleItemData.setName("mineral salt rate");
                qnScaleItemData.setDisplayType(0);
                // This is whatever share of weight is not protein, fat or water, so 100 − 17 − 25
                // − 55 gives 3.
                val = 100.0 - scaleData.getProtein() - scaleData.getBodyfat() - scaleData.getWater();
                break;
            case 113:  //右上肢脂肪量
                qnScaleItemData.setName("right upper limb fat mass");
                qnScaleItemData.setDisplayType(0);
                // Segment fat percentages are turned into kilograms of the total weight.
                val = percentOf(scaleData.getFatRH(),scaleData.getWeight());
                break;
            case 114:  //左上肢脂肪量
                qnScaleItemData.setName("left upper limb fat mass");
                qnScaleItemData.setDisplayType(0);
                val = percentOf(scaleData.getFatLH(),scaleData.getWeight());
                break;
            case 115:    //躯干脂肪量
                qnScaleItemData.setName("trunk fat mass");
                qnScaleItemData.setDisplayType(0);
                val = percentOf(scaleData.getFatT(),scaleData.getWeight());
                break;
            case 116: //右腿脂肪量
                qnScaleItemData.setName("right leg fat mass");
                qnScaleItemData.setDisplayType(0);
                val = percentOf(scaleData.getFatRF(),scaleData.getWeight());
                break;
            case 117: //左腿脂肪量
                qnScaleItemData.setDisplayType(0);
                qnScaleItemData.setName("left leg fat mass");
                val = percentOf(scaleData.getFatLF(),scaleData.getWeight());
                break;
            case 112:    //骨骼肌量
                qnScaleItemData.setName("skeletal muscle mass");
                qnScaleItemData.setDisplayType(0);
                // Muscle arrives as a percentage and is converted here to kilograms.
                val = scaleData.getMuscle() * scaleData.getWeight() / 100.0;
                break;
            default:
                // unknown item: no value is set, but it is still cleared without body fat
                if (scaleData.getBodyfat() == 0.0d) {
                    qnScaleItemData.setValue(0);
                }
                return qnScaleItemData;
        }
        qnScaleItemData.setValue(val);
        // The zero body-fat check runs after the value is set, so it overrides every computed
        // item, including levels and resistance indices.
        if (scaleData.getBodyfat() == 0.0d) {
            qnScaleItemData.setValue(0);
        }
        return qnScaleItemData;
    }

    private static boolean isAdvancedMode() {
        // indicatorControlType is written by DeviceDataStore.applyConfig, so the mode follows the
        // last config applied; until then it is 0 and advanced mode is off.
        return DeviceDataStore.indicatorControlType == 1;
    }
}
