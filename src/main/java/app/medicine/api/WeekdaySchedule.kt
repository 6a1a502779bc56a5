/*
 * Turns a JSON object keyed "1" through "7" into seven lists of ints, one list per key, and
 * compares two schedules by value. Gson creates the object through the no-argument constructor, so
 * any key missing from the input keeps its empty list.
 */
package app.medicine.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class WeekdaySchedule {

    /**
     * The SerializedName keys, not the property names, tie each list to its JSON key. A property
     * can be renamed as long as its key stays the same.
     */
    @SerializedName("1")
    var dayOneIntakes: List<Int> = emptyList()

    @SerializedName("2")
    var dayTwoIntakes: List<Int> = emptyList()

    @SerializedName("3")
    var dayThreeIntakes: List<Int> = emptyList()

    @SerializedName("4")
    var dayFourIntakes: List<Int> = emptyList()

    @SerializedName("5")
    var dayFiveIntakes: List<Int> = emptyList()

    @SerializedName("6")
    var daySixIntakes: List<Int> = emptyList()

    @SerializedName("7")
    var daySevenIntakes: List<Int> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeekdaySchedule) return false

        // Lists compare element by element and in order, so [8, 20] is not equal to [20, 8].
        if (dayOneIntakes != other.dayOneIntakes) return false
        if (dayTwoIntakes != other.dayTwoIntakes) return false
        if (dayThreeIntakes != other.dayThreeIntakes) return false
        if (dayFourIntakes != other.dayFourIntakes) return false
        if (dayFiveIntakes != other.dayFiveIntakes) return false
        if (daySixIntakes != other.daySixIntakes) return false
        if (daySevenIntakes != other.daySevenIntakes) return false

        return true
    }

    /**
     * This is a 31-based rolling hash over the seven lists. An empty list hashes to 1, so an
     * all-empty schedule starts at result = 1 and applies six steps of 31 * result + 1.
     */
    override fun hashCode(): Int {
        var result = dayOneIntakes.hashCode()
        result = 31 * result + dayTwoIntakes.hashCode()
        result = 31 * result + dayThreeIntakes.hashCode()
        result = 31 * result + dayFourIntakes.hashCode()
        result = 31 * result + dayFiveIntakes.hashCode()
        result = 31 * result + daySixIntakes.hashCode()
        result = 31 * result + daySevenIntakes.hashCode()
        return result
    }

    companion object {

        /**
         * Creates a new Gson on each call. A string that is not valid JSON makes Gson throw a
         * JsonSyntaxException.
         */
        fun parse(frequencyString: String): WeekdaySchedule = Gson().fromJson(frequencyString, WeekdaySchedule::class.java)
    }

}
