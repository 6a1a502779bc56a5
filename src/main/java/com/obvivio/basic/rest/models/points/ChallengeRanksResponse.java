/*
 * Reply listing challenge ranks, exposed through its only getter.
 */
package com.obvivio.basic.rest.models.points;

import java.util.List;

public class ChallengeRanksResponse {
    public List<ChallengeRankInfo> getRanks() {
        return ranks;
    }

    List<ChallengeRankInfo> ranks;
}
