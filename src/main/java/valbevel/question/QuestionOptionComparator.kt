/*
 * Orders options by extraInfo.order ascending, and compareValues puts options with a null order
 * first.
 */
package valbevel.question

import com.obvivio.valbevel.data.model.Option

class QuestionOptionComparator : Comparator<Option> {
    override fun compare(o1: Option, o2: Option): Int = compareValues(o1.extraInfo?.order, o2.extraInfo?.order)
}
