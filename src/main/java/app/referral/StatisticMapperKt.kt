/*
 * Maps StatisticDto to Statistic, turning a null label or value into an empty string.
 */
package app.referral

import app.invitefriends.Statistic

fun StatisticDto.toStatistic() = Statistic(
    label = label ?: "",
    value = value ?: ""
)
