/*
 * Describes one reward category by title, type and description, and lists its prizes in the prizes
 * array.
 */
package com.obvivio.basic.models.corporate_rewards;

public class GeneralRewards {

	private String description, title, type;
	
	private Prize[] prizes;

	public String getDescription() {
		return description;
	}

	public Prize[] getPrizes() {
		return prizes;
	}

	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
}
