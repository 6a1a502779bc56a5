/*
 * Wraps an array of ChallengeRank entries; ranks stays null until it is populated.
 */
package com.obvivio.basic.models.challenge_leaderboard;

public class ChallengeRanksResponseV2 {

	ChallengeRank[] ranks;
	
	public ChallengeRanksResponseV2() { }

	public ChallengeRank[] getRanks() {
		return ranks;
	}
}
