/*
 * Tracks, for each save slot, a timed suspension that starts when a campaign is launched, plus an
 * unlocked flag that overrides it. A single lazily created instance owns a map from slot id to a
 * SuspensionInfo record. The callers store a difficulty and start time with setSlotSuspensionInfo,
 * then ask shouldSuspendSlot or remainingSuspensionTimeInSeconds. Those answers are worked out
 * from the current clock on each call. Every public method throws for a slot id the map does not
 * hold.
 */
package com.renrevex.asteroid.ingame;

import java.util.Date;
import java.util.HashMap;

public class CampaignSlotSuspensionManager {

	private static CampaignSlotSuspensionManager instance;
	/**
	 * Its keys are fixed by the constructor. The setters only change existing records and never
	 * add keys.
	 */
	private HashMap<String, SuspensionInfo> suspensionInfoHT;
	
	/**
	 * A mutable record per slot. The manager hands out no references to it, so its state changes
	 * only through the manager's setters.
	 */
	private class SuspensionInfo
	{
		// --------
		// Constants
		// --------
		private final long 		NUM_SECS_PER_HOUR = 60L * 60L;
		
		// -----
		// Fields
		// -----
		// When the current suspension expires will depend on this 2 stored values
		private Date 			lastCampaignStartedTime;
		private int 			difficultyLevel = 1;
		private boolean 		unlocked;

		public SuspensionInfo(){
			this.unlocked = false;
			// The start time is reset to the epoch, so elapsed time far exceeds any suspension
			// length. A fresh or cleared slot therefore reports 0 seconds remaining.
			clearInfo();
			
		}
		
		public void clearInfo(){
			this.difficultyLevel = 1;
			this.lastCampaignStartedTime = new Date(0);
			this.unlocked = false;
		}
		
		public void setInfo(int dfcltLevel, Date lastCampStartedTime){
			this.difficultyLevel = dfcltLevel;
			this.lastCampaignStartedTime = lastCampStartedTime;
		}
		
		// ---------
		// Accessors
		// ---------
		public long suspensionTimeInSeconds() throws Exception {
			long numHours = 0;
			// Maps difficulty to hours: 0 gives 1, 1 gives 2, 2 gives 3 and 3 gives 1. For
			// example, level 2 gives 3 × 3600 = 10800 seconds.
			switch (this.difficultyLevel){
				case 0:
					numHours = 1;
					break;
				case 1:
					numHours = 2;
					break;
				case 2:
					numHours = 3;
					break;
				case 3:
					numHours = 1;
					break;
				default:
					// A level outside 0–3 is stored by setInfo without complaint. The exception
					// surfaces only later, when a time is queried.
					throw new Exception("Invalid difficulty level!");
			}
			return NUM_SECS_PER_HOUR * numHours;
		}
		
		public Date lastCampaignStartedTime(){
			return lastCampaignStartedTime;
		}
		
		public boolean isUnlocked(){
			return this.unlocked;
		}
		
		public void setUnlocked(boolean unlocked){
			this.unlocked = unlocked;
		}
	}
	
	/**
	 * The first call builds the map and its fixed set of slots.
	 */
	public static CampaignSlotSuspensionManager get(){
		if (instance == null){
			instance = new CampaignSlotSuspensionManager();
		}
		return instance;
	}
	
	public void setSlotSuspensionInfo(String slotId, int dfcltLevel, Date lastCampStartedTime) throws Exception {
		if (!suspensionInfoHT.containsKey(slotId)){
			throw new Exception("Invalid slotId!");
		}
		SuspensionInfo suspInfo = suspensionInfoHT.get(slotId);
		suspInfo.setInfo(dfcltLevel, lastCampStartedTime);
		suspensionInfoHT.put(slotId, suspInfo);
	}
	
	public void setSlotUnlockStatus(String slotId, boolean unlocked) throws Exception {
		if (!suspensionInfoHT.containsKey(slotId)){
			throw new Exception("Invalid slotId!");
		}
		SuspensionInfo suspInfo = suspensionInfoHT.get(slotId);
		suspInfo.setUnlocked(unlocked);
		suspensionInfoHT.put(slotId, suspInfo);
	}
	
	public boolean shouldSuspendSlot(String slotId) throws Exception {
		// Short-circuits: an unlocked slot returns false without reading the time, so its
		// difficulty is never checked. An unknown id still throws from isSlotUnlocked.
		return !isSlotUnlocked(slotId) && (remainingSuspensionTimeInSeconds(slotId) != 0);
	}
	
	public boolean isSlotUnlocked(String slotId) throws Exception {
		if (!suspensionInfoHT.containsKey(slotId)){
			throw new Exception("Invalid slotId!");
		}
		SuspensionInfo suspInfo = suspensionInfoHT.get(slotId);
		return suspInfo.isUnlocked();
	}
	
	public long remainingSuspensionTimeInSeconds(String slotId) throws Exception {
		if (!suspensionInfoHT.containsKey(slotId)){
			throw new Exception("Invalid slotId!");
		}
		SuspensionInfo suspInfo = suspensionInfoHT.get(slotId);
		Date now = new Date();
		Date lastCompaignStartedTime = suspInfo.lastCampaignStartedTime();
		// Integer division truncates to whole seconds. If setInfo was given a null date, this line
		// throws NullPointerException.
		long elapsedTime = (now.getTime() - lastCompaignStartedTime.getTime()) / 1000;
		long expectedSuspensionTime = suspInfo.suspensionTimeInSeconds();
		// Example: difficulty 1 started 30 minutes ago gives 7200 − 1800 = 5400 seconds. Once
		// elapsed reaches the total, the result stays 0.
		return (elapsedTime < expectedSuspensionTime) ? (expectedSuspensionTime-elapsedTime) : 0;
	}
	
	public long totalSuspensionTimeInSeconds(String slotId) throws Exception {
		if (!suspensionInfoHT.containsKey(slotId)){
			throw new Exception("Invalid slotId!");
		}
		SuspensionInfo suspInfo = suspensionInfoHT.get(slotId);
		return suspInfo.suspensionTimeInSeconds();
	}
	
	private CampaignSlotSuspensionManager(){
		suspensionInfoHT = new HashMap<String, SuspensionInfo>();
		// Creates six entries: the ids LoadSaveManager returns for indices 1 to 5, and the literal
		// key "survival".
		for (int slotIndex=1; slotIndex<=5; slotIndex++){
			suspensionInfoHT.put(LoadSaveManager.getSlotId(slotIndex), new SuspensionInfo());
		}
		suspensionInfoHT.put("survival", new SuspensionInfo());
	}
}
