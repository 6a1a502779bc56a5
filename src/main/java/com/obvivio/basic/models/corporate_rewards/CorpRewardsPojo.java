/*
 * Groups the general and ad hoc reward lists with an image URL; getAdhoc returns the field named
 * ad_hoc.
 */
package com.obvivio.basic.models.corporate_rewards;

public class CorpRewardsPojo {

	private GeneralRewards[] general;

	private AdhocRewards[] ad_hoc; 

	private String image_url;
	
	
	public AdhocRewards[] getAdhoc() {
		return ad_hoc;
	}

	public GeneralRewards[] getGeneral() {
		return general;
	}
	
	public String getImage_url()
	{
		return image_url;
	}
}
