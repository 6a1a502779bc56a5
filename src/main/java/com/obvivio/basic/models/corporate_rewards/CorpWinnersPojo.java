/*
 * Groups the general and ad hoc winner lists; getAdhoc returns the field named ad_hoc.
 */
package com.obvivio.basic.models.corporate_rewards;

public class CorpWinnersPojo {
	
	private GeneralWinners[] general;
	
	private AdhocWinners[] ad_hoc;

	
	public AdhocWinners[] getAdhoc() {
		return ad_hoc;
	}

	public GeneralWinners[] getGeneral() {
		return general;
	}
	
}
