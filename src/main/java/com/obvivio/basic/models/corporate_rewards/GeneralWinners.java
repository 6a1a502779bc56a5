package com.obvivio.basic.models.corporate_rewards;

/**
 * A winner category (its title, description and type, "team" or individual) with the winners of each region.
 */
public class GeneralWinners {

	private String description, title, type;

	private Winners[] winners;

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public Winners[] getWinners() {
		return winners;
	}
}
