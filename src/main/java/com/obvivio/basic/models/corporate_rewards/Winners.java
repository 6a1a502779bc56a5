/*
 * Lists the winners for one region, held in the list array.
 */
package com.obvivio.basic.models.corporate_rewards;

public class Winners {

	private WinnerInfo[] list;
	
	private String region;
	
	
	public WinnerInfo[] getList() {
		return list;
	}
	
	public String getRegion() {
		return region;
	}
}
