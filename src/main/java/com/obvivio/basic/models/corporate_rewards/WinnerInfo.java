/*
 * One winner entry made of a name, place, prize and icon URL; getIconUrl returns the icon_url
 * field.
 */
package com.obvivio.basic.models.corporate_rewards;

public class WinnerInfo {

	private String icon_url, name, place, prize;

	public String getIconUrl() {
		return icon_url;
	}

	public String getName() {
		return name;
	}

	public String getPlace() {
		return place;
	}

	public String getPrize() {
		return prize;
	}
}
