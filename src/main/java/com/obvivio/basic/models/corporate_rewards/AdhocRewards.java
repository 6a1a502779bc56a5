/*
 * Holds one ad hoc reward's header text, body text and image URL, exposed only through getters.
 */
package com.obvivio.basic.models.corporate_rewards;

public class AdhocRewards {

	private String header_text, body_text, image_url;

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
	
}
