/*
 * Converts Rewards into the invitefriends Rewards by mapping the header and each statistic. Absent
 * parts stay null.
 */
package app.referral

fun Rewards.toRewards() = app.invitefriends.Rewards(
    header = header?.toHeader(),
    statistics = statistics?.map { it.toStatistic() }
)
