/*
 * Holds the id of the campaign slot currently in use, in a lazily created single instance. The id
 * is null until setCurrentSlotId is called.
 */
package com.renrevex.asteroid.ingame;

public class CampaignSlotTracker {

	// -----
	// Fields
	// -----
	private static CampaignSlotTracker instance = null; 
	private String currentSlotId;

	public static CampaignSlotTracker get(){
		if (instance == null){
			instance = new CampaignSlotTracker();
		}
		return instance;
	}
	
	public String getCurrentSlotId(){
		return this.currentSlotId;
	}
	
	public void setCurrentSlotId(String currSlotId){
		this.currentSlotId = currSlotId;
	}
	
	private CampaignSlotTracker(){
		
	}
}
