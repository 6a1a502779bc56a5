/*
 * Holds one ad hoc winner's name, header text, body text and image URL, all exposed read-only
 * through getters.
 */
package com.obvivio.basic.models.corporate_rewards;

public class AdhocWinners {

	private String header_text, body_text, name, image_url;

	public String getBody_text() {
		return body_text;
	}
	
	public String getHeader_text()
	{
		return header_text;
	}
	
	public String getImage_url()
	{
		return image_url;
	}
	
	public String getName()
	{
		return name;
	}
}
