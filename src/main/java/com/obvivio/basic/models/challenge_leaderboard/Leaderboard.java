/*
 * One leaderboard row: a user's rank, previous rank, score, nickname, picture and calories burnt,
 * with the calories kept as a String. There are no setters, and any int left unset reads as 0.
 */
package com.obvivio.basic.models.challenge_leaderboard;

public class Leaderboard
{
	private int user_id, rank, score, prev_rank;

	private String nickname, profile_pic, cal_burnt;
	
	public String getCal_burnt() {
		return cal_burnt;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPrev_rank() {
		return prev_rank;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public int getRank() {
		return rank;
	}

	public int getScore() {
		return score;
	}

	public int getUser_id() {
		return user_id;
	}
}
