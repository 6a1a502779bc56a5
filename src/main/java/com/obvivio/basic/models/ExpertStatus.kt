/*
 * Tracks which kinds of expert (nutrition, fitness, yoga) a plan allows and which have been
 * chosen. It also holds three counts: experts in the plan, experts allocated and experts still to
 * pick. The fields are private and reached through get, is and set methods that store values as
 * given. No check ties the counts or flags together. Two instances are equal only when all nine
 * fields match.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ExpertStatus {
    private var canHaveNutritionExpert = false
    private var canHaveFitnessExpert = false
    private var canHaveYogaExpert = false
    private var isNutritionExpertChosen = false
    private var isFitnessExpertChosen = false
    private var isYogaExpertChosen = false
    /**
     * The three counts are plain Ints stored as given, including zero or negative values; no
     * method derives one from another.
     */
    private var planExpertCount = 0
    private var allocatedExpertCount = 0
    private var expertToPickCount = 0
    /**
     * Accessors use Java-style get, is and set methods rather than Kotlin properties, so callers
     * make method calls.
     */
    fun getCanHaveNutritionExpert() = canHaveNutritionExpert

    fun setCanHaveNutritionExpert(canHaveNutritionExpert: Boolean) {
        this.canHaveNutritionExpert = canHaveNutritionExpert
    }

    fun getCanHaveFitnessExpert() = canHaveFitnessExpert

    fun setCanHaveFitnessExpert(canHaveFitnessExpert: Boolean) {
        this.canHaveFitnessExpert = canHaveFitnessExpert
    }

    fun getCanHaveYogaExpert() = canHaveYogaExpert

    fun setCanHaveYogaExpert(canHaveYogaExpert: Boolean) {
        this.canHaveYogaExpert = canHaveYogaExpert
    }

    fun isNutritionExpertChosen() = isNutritionExpertChosen

    fun setNutritionExpertChosen(nutritionExpertChosen: Boolean) {
        isNutritionExpertChosen = nutritionExpertChosen
    }

    fun isFitnessExpertChosen() = isFitnessExpertChosen

    fun setFitnessExpertChosen(fitnessExpertChosen: Boolean) {
        isFitnessExpertChosen = fitnessExpertChosen
    }

    fun isYogaExpertChosen() = isYogaExpertChosen

    fun setYogaExpertChosen(yogaExpertChosen: Boolean) {
        isYogaExpertChosen = yogaExpertChosen
    }

    fun getPlanExpertCount() = planExpertCount

    fun setPlanExpertCount(planExpertCount: Int) {
        this.planExpertCount = planExpertCount
    }

    fun getAllocatedExpertCount() = allocatedExpertCount

    fun setAllocatedExpertCount(allocatedExpertCount: Int) {
        this.allocatedExpertCount = allocatedExpertCount
    }

    fun getExpertToPickCount() = expertToPickCount

    fun setExpertToPickCount(expertToPickCount: Int) {
        this.expertToPickCount = expertToPickCount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of any
        // subclass never equals a plain ExpertStatus.
        if (javaClass != other?.javaClass) return false
        other as ExpertStatus
        if (canHaveNutritionExpert != other.canHaveNutritionExpert) return false
        if (canHaveFitnessExpert != other.canHaveFitnessExpert) return false
        if (canHaveYogaExpert != other.canHaveYogaExpert) return false
        if (isNutritionExpertChosen != other.isNutritionExpertChosen) return false
        if (isFitnessExpertChosen != other.isFitnessExpertChosen) return false
        if (isYogaExpertChosen != other.isYogaExpertChosen) return false
        if (planExpertCount != other.planExpertCount) return false
        if (allocatedExpertCount != other.allocatedExpertCount) return false
        if (expertToPickCount != other.expertToPickCount) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines all nine fields in declaration order with the usual multiply-by-31 step. Each
        // Boolean adds 1231 when true and 1237 when false, and counts add in directly. For
        // example, two instances that differ only in expertToPickCount, 2 versus 3, get hashes one
        // apart.
        var result = canHaveNutritionExpert.hashCode()
        result = 31 * result + canHaveFitnessExpert.hashCode()
        result = 31 * result + canHaveYogaExpert.hashCode()
        result = 31 * result + isNutritionExpertChosen.hashCode()
        result = 31 * result + isFitnessExpertChosen.hashCode()
        result = 31 * result + isYogaExpertChosen.hashCode()
        result = 31 * result + planExpertCount
        result = 31 * result + allocatedExpertCount
        result = 31 * result + expertToPickCount
        return result
    }
}
