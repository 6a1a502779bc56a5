/*
 * Holds a rank and a point total tied to a challenge id; the no-argument constructor leaves every
 * field at zero until it is filled.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import java.io.Serializable;

public class ChallengeRank implements Serializable{

	long challenge_id;
	int points, rank;
	
	public ChallengeRank(){ }

	public long getChallenge_id() {
		return challenge_id;
	}

	public int getPoints() {
		return points;
	}
	
	public int getRank() {
		return rank;
	}
}
