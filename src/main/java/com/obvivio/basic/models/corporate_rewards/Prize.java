/*
 * One prize entry made of an icon URL, a place and the prize text; getIconUrl reads icon_url.
 */
package com.obvivio.basic.models.corporate_rewards;

public class Prize {

	private String icon_url, place, prize;

	public String getIconUrl() {
		return icon_url;
	}

	public String getPlace() {
		return place;
	}

	public String getPrize() {
		return prize;
	}
}
