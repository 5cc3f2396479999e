/*
 * Persists game progress in the libGDX preferences store "asteroid.saved", one string entry per
 * key: campaign slots, the survival run, badges, unlocked difficulties and a miscellaneous field.
 * Saving gathers the static state of GameStats, GameWorld.station and LevelManager into a
 * JSONObject and stores its text. Loading parses that text and writes it back into those same
 * statics. Campaign slots are written as plain JSON, while survival, badges and other keys pass
 * through encrypt. Readers of campaign and survival data accept both forms, decrypting only text
 * that does not start with a brace.
 */
package com.renrevex.asteroid.ingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.ingame.badges.Badge;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.level.types.LevelSurvival;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.Profiler;
import com.renrevex.asteroid.utils.Serializer;
import com.renrevex.utils.Crypt;
import com.renrevex.utils.MCrypt;
import com.renrevex.utils.OldMCrypt;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.utils.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadSaveManager {

	/**
	 * Global switch read by encrypt, decrypt and the badge, difficulty and miscellaneous helpers;
	 * when false, those values are stored and read as plain JSON text.
	 */
	public static boolean useCrypt = true;
	
	private static Crypt oldCrypt = new OldMCrypt();
	private static Crypt crypt = new MCrypt();
	
	/**
	 * Encrypts with the current crypter and hex-encodes the bytes; if that throws, it retries with
	 * the older crypter. An exception from the fallback propagates to the caller.
	 */
	private static String encrypt(String data) throws Exception {
		if (useCrypt)
			try {
				data = MCrypt.bytesToHex(crypt.encrypt(data));
			} catch (Exception e) {
				Gdx.app.log("asteroid2", "Unable to encrypt data: "+e.getMessage()+" - Trying old crypter");
				data = MCrypt.bytesToHex(oldCrypt.encrypt(data));
			}
		return data;
	}
	
	/**
	 * Mirror of encrypt: tries the current crypter, then the older one, so text written by either
	 * can still be read. Returns the input unchanged when useCrypt is false.
	 */
	private static String decrypt(String data) throws Exception {
		if (useCrypt)
			try {
				data = new String(crypt.decrypt(data));	
			} catch (Exception e) {
				Gdx.app.log("asteroid2", "Unable to decrypt data: "+e.getMessage()+" - Trying old crypter");
				data = new String(oldCrypt.decrypt(data));
			}
		return data;
	}
	
	/**
	 * Writes the current campaign into the preference key name as unencrypted JSON and flushes
	 * before returning, so the write finishes synchronously.
	 */
	public static GameData saveCampaign(String name) throws Exception {

		JSONObject saveData = new JSONObject();
		
		// save info 
		
		final Date now = new Date();
		
		String currentSlotId = CampaignSlotTracker.get().getCurrentSlotId();
		
		// Marks the active slot as suspended at this difficulty and time, with its unlock status
		// cleared, before any JSON is built.
		CampaignSlotSuspensionManager.get().setSlotSuspensionInfo(currentSlotId, LevelManager.dificultyMode, now);
		CampaignSlotSuspensionManager.get().setSlotUnlockStatus(currentSlotId, false);
		
    	DateFormat dt = DateFormat.getDateTimeInstance(
        	    DateFormat.SHORT, 
        	    DateFormat.SHORT); 
		
		JSONObject info = new JSONObject();
		
		// The info block is a small summary that getInfo reads to list slots without restoring the
		// whole game.
		info.put("date", dt.format(now));
		info.put("dificulty", LevelManager.getDificultyMode());
		info.put("level", LevelManager.level.name);
		// Both info.stationLevel and stats.level hold GameStats.level.value.
		info.put("stationLevel", GameStats.level.value);
		info.put("battle", LevelManager.level.currBattle);
		saveData.put("info", info);

		JSONObject stats = new JSONObject();
		stats.put("cash", GameStats.cash.value);
		stats.put("score", GameStats.score.value);
		stats.put("xp", GameStats.xp.value);
		stats.put("level", GameStats.level.value);
		stats.put("deathCount", GameStats.deathCount.value);
		
		saveData.put("stats", stats);
		
		// Station properties
		JSONObject stationProperties = new JSONObject();
		stationProperties.put("centerX", GameWorld.station.center.x);
		stationProperties.put("centerY", GameWorld.station.center.y);
		
		Vector2 stationBodyPos = GameWorld.station.getStationBodyPosition();
		stationProperties.put("stationBodyX", stationBodyPos.x);
		stationProperties.put("stationBodyY", stationBodyPos.y);
		stationProperties.put("stationBodyAngle", GameWorld.station.getStationBodyAngle());
		saveData.put("stationProperties", stationProperties);
		
		// save units
		JSONArray units = new JSONArray();
		
		// Only the first units.size entries of the backing items array are live, so the loop is
		// bounded by size, not by the array length.
		for (int i = 0; i < GameWorld.station.units.size; ++i) {
			Unit unit = GameWorld.station.units.items[i];
			JSONObject unitJsObj = Serializer.toJSON(unit);
			units.put(unitJsObj);
		}
		
		saveData.put("units", units);
		
		// save level
		
		LevelManager.onSaveGame();

		saveData.put("dificultyMode", LevelManager.dificultyMode);
		
		JSONArray levels = new JSONArray();
		
		for (int i = 0; i < LevelManager.levels.length; ++i)
			levels.put(Serializer.toJSON(LevelManager.levels[i]));
		
		saveData.put("levels", levels);
		
		// actually save the file
		String game = saveData.toString();
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		preferences.putString(name, game);
		preferences.flush();
		
		return new GameData(name, saveData);
	}
	
	/**
	 * Rewrites only stats.deathCount in the stored survival save and leaves the rest of it as it
	 * was. If no survival entry exists, data stays null, the getJSONObject call throws, and the
	 * catch below prints the trace, so nothing is written.
	 */
	public static void updateDeathCountForSurvival () {
		
		try {
			String name = "survival";
			JSONObject data = null;
			
			Preferences preferences = Gdx.app.getPreferences("asteroid.saved");	
			String loadData = preferences.getString(name, "");
			
			if (!"".equals(loadData))
			{
				// Text starting with a brace is parsed as plain JSON; anything else is decrypted
				// first.
				if (loadData.startsWith("{"))
					Gdx.app.log("AD2", "Loaded "+name+" without encryption");
				else
				{
					 loadData = decrypt(loadData);
					 Gdx.app.log("AD2", "Loaded "+name+" with encryption because old data was encrypted");
				}
				data = new JSONObject(loadData);
			}
				
			final GameData gdata = new GameData(name, data);
			
			JSONObject statsJson = gdata.data.getJSONObject("stats");

			final int deathCount = GameStats.deathCount.value;
			statsJson.put("deathCount", deathCount);
			
			gdata.data.put("stats", statsJson);

			//save new data
			final String gameDataJson = gdata.data.toString();
			
			// The encrypted write runs on a new thread, so the method returns before the
			// preference is flushed. An exception there is raised on that thread and never reaches
			// the catch below.
			new Thread(new Runnable() {
				public void run() {
					try {
						Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
						
						String game = encrypt(gameDataJson);
						preferences.putString("survival", game);
						
						preferences.flush();
					} catch (Exception e) {
						throw new IllegalStateException("Unable to save game (survival mode)");
					} 
					
				}
			}).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Refreshes the stored info.date of a campaign slot. Because it goes through loadCampaign, it
	 * also restores that slot's stats and levels into the live game state. The slot must hold
	 * data, since an empty slot makes gdata null.
	 */
	public static void updateCampaignTimestamp (String name) throws Exception {
		
		DateFormat dt = DateFormat.getDateTimeInstance(
        	    DateFormat.SHORT, 
        	    DateFormat.SHORT); 
		
		GameData gdata = loadCampaign(name);
		Date now = new Date();
		
		JSONObject infoJson = gdata.data.getJSONObject("info");
		infoJson.put("date", dt.format(now));
		gdata.data.put("info", infoJson);
		

		String game = gdata.data.toString();
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");

		// Written back without encryption, in the same form saveCampaign uses.
		preferences.putString(name, game);
		preferences.flush();
		
	}
	
	/**
	 * Returns null when the key is empty. Otherwise it restores stats and levels into GameStats
	 * and LevelManager and notifies LevelManager of the recovery. The station is not rebuilt here;
	 * a caller does that with loadStation.
	 */
	public static GameData loadCampaign(String name) throws Exception {
		
		JSONObject data = null;

		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");	
		String loadData = preferences.getString(name, "");
		
		if (!"".equals(loadData))
		{
			if (loadData.startsWith("{"))
				Gdx.app.log("AD2", "Loaded "+name+" without encryption");
			else
			{
				 loadData = decrypt(loadData);
				 Gdx.app.log("AD2", "Loaded "+name+" with encryption because old data was encrypted");
			}
			data = new JSONObject(loadData);
		}
		
		GameData gameData;
		
		if (data == null)
			gameData = null;
		else
		{
			loadFromJson(data);
			LevelManager.onRecoverGame();
			
			gameData = new GameData(name, data);
		}

		return gameData;
	}
	
	/**
	 * Rebuilds campaign state from saved JSON. A missing deathCount, as in a save without that
	 * field, defaults to 0; any other missing key throws JSONException.
	 */
	private static void loadFromJson(JSONObject data) throws JSONException {
		JSONObject stats = data.getJSONObject("stats");
		
		// STATS
		GameStats.init();
		GameStats.cash.value = stats.getInt("cash");
		GameStats.score.value = stats.getInt("score");
		GameStats.xp.value = stats.getInt("xp");
		GameStats.level.value = stats.getInt("level");
		
		if (stats.has("deathCount"))
			GameStats.deathCount.value = stats.getInt("deathCount");
		else 
			GameStats.deathCount.value = 0;
		
		// changed is cleared after update(), so the restored level starts with the flag off.
		GameStats.level.update();
		GameStats.level.changed = false;

		// LEVEL		
		LevelManager.dificultyMode = data.getInt("dificultyMode");
		// dificultyMode is assigned before init, so init runs with the saved difficulty already in
		// place.
		LevelManager.init(LevelManager.CAMPAIGN_MODE);
		
		JSONArray jsonLevels = data.getJSONArray("levels");

		// Levels are matched by their stored id rather than by array position; for example, an
		// entry with id 4 updates LevelManager.getLevel(4) wherever it sits in the array.
		for (int i = 0; i < jsonLevels.length(); ++i) {

			JSONObject jsonObject = jsonLevels.getJSONObject(i);
			int id = jsonObject.getInt("id");
			Level level = LevelManager.getLevel(id);
			
			Serializer.toObject(jsonObject, level);
			// Battle time is recomputed from the restored wave count after deserialization.
			level.battle.setTimeFromWaveCount();
		}
		
		AnalyticsManager.event("Campaign.LoadFromJson", 100, "difficultyMode", LevelManager.dificultyMode);
	}	
	
	/**
	 * Builds the survival save like saveCampaign does but stores a single serialized level and no
	 * info block. The encrypted write happens on a background thread, so the returned GameData is
	 * available before the data is flushed.
	 */
	public static GameData saveSurvival() throws Exception {
		
		final Date now = new Date();

		CampaignSlotSuspensionManager.get().setSlotSuspensionInfo("survival", LevelManager.dificultyMode, now);
		// Survival does not unlock, so its unlock status is always false.
		CampaignSlotSuspensionManager.get().setSlotUnlockStatus("survival", false);  // survival does not unlock
		
		JSONObject saveData = new JSONObject();

		JSONObject stats = new JSONObject();
		stats.put("cash", GameStats.cash.value);
		stats.put("score", GameStats.score.value);
		stats.put("xp", GameStats.xp.value);
		stats.put("level", GameStats.level.value);
		stats.put("deathCount", GameStats.deathCount.value);
		saveData.put("stats", stats);
		
		// Station properties
		JSONObject stationProperties = new JSONObject();
		stationProperties.put("centerX", GameWorld.station.center.x);
		stationProperties.put("centerY", GameWorld.station.center.y);
		Vector2 stationBodyPos = GameWorld.station.getStationBodyPosition();
		stationProperties.put("stationBodyX", stationBodyPos.x);
		stationProperties.put("stationBodyY", stationBodyPos.y);
		stationProperties.put("stationBodyAngle", GameWorld.station.getStationBodyAngle());
		saveData.put("stationProperties", stationProperties);
		
		// save units
		JSONArray units = new JSONArray();
		
		for (int i = 0; i < GameWorld.station.units.size; ++i) {
			Unit unit = GameWorld.station.units.items[i];
			units.put(Serializer.toJSON(unit));
		}
		
		saveData.put("units", units);
		
		// save level
		
		saveData.put("level", Serializer.toJSON(LevelManager.level));
		
		final String jsonData = saveData.toString();
	
		new Thread(new Runnable() {
			public void run() {
				try {
					Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
					
					String game = encrypt(jsonData);
					preferences.putString("survival", game);
					
					preferences.flush();
				} catch (Exception e) {
					throw new IllegalStateException("Unable to save game (survival mode)");
				} 
				
			}
		}).start();

		return new GameData("survival", saveData);
	}
	
	public static boolean isSurvivalSaved() {
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");	

		String loadData = preferences.getString("survival", "");
		return !"".equals(loadData);
	}
	
	/**
	 * Unlike loadCampaign, this always runs decrypt and never checks for a leading brace, and it
	 * rebuilds the station itself through loadStation. An empty entry reaches decrypt as an empty
	 * string.
	 */
	public static GameData loadSurvival() throws Exception {

		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");	
		String loadData = preferences.getString("survival", "");
		
		loadData = decrypt(loadData);
		
		JSONObject data = new JSONObject(loadData);
		
		loadSurvivalFromJson(data);
		
		GameData gameData = new GameData("survival", data);
		
		loadStation(gameData);
		
		return gameData;
	}
	
	private static void loadSurvivalFromJson(JSONObject data) throws JSONException {
		JSONObject stats = data.getJSONObject("stats");
		
		// STATS
		GameStats.init();
		GameStats.cash.value = stats.getInt("cash");
		GameStats.score.value = stats.getInt("score");
		GameStats.xp.value = stats.getInt("xp");
		GameStats.level.value = stats.getInt("level");
		
		if (stats.has("deathCount"))
			GameStats.deathCount.value = stats.getInt("deathCount");
		else 
			GameStats.deathCount.value = 0;
		
		GameStats.level.update();
		GameStats.level.changed = false;
		
		// level
		LevelManager.init(LevelManager.SURVIVAL_MODE);
		LevelManager.level = new LevelSurvival();
		Serializer.toObject(data.getJSONObject("level"), LevelManager.level);
	}	
	
	/*
	 * Returns true if the given slot holds saved data
	 */
	public static boolean isSlotInitialized(String slot) {
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");	
		String loadData = preferences.getString(slot, "");
		return !"".equals(loadData);
	}
	
	/**
	 * A null GameData throws. A GameData with null data only logs an error and skips LoadStation.
	 * afterLoad runs in both non-throwing cases.
	 */
	public static void loadStation(GameData gameData) throws Exception {
		if (gameData == null)
			throw new IllegalStateException("Unable to load station, game data is null");
		
		if (gameData.data == null) {
			Gdx.app.error("AD2", "Unable to load station, "+gameData.slot+" has no data. Station will be reseted");
		} else {
		
			GameWorld.station.LoadStation(gameData);
		}
		
		GameWorld.station.afterLoad();
	}
	
	/**
	 * Clears the slot and, if a key slot+"_" exists, that entry too; for example, "slot_2" also
	 * clears "slot_2_". Both are set to empty strings rather than removed, which the emptiness
	 * checks treat as no data.
	 */
	public static void delete(String slot) {
		if (Log.verbose)
			Log.v("Delete slot: "+slot);

		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		preferences.putString(slot, "");
		
		String bkp = preferences.getString(slot+"_", null);
		if (bkp != null)
			preferences.putString(slot+"_", "");
		
		preferences.flush();
	}
	
	/**
	 * Copies the slot+"_" entry over the slot and then loads it normally. With no backup, or an
	 * empty one, it returns a GameData with null data and leaves the slot untouched.
	 */
	public static GameData recoverCampaign(String slot) throws Exception {
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		String backup = preferences.getString(slot+"_", null);
		
		if (backup == null || "".equals(backup))
			return new GameData(slot, null);
			
		preferences.putString(slot, backup);
		preferences.flush();
		
		return loadCampaign(slot);
	}
	
	/**
	 * Pairs a preference key with its parsed JSON; data is null when the slot held nothing.
	 */
	public static class GameData {
		
		public final String slot;
		public final JSONObject data;
		
		public GameData(String slot, JSONObject data) {
			super();
			this.slot = slot;
			this.data = data;
		}
	}

	/**
	 * Builds a campaign preference key; for example, index 3 gives "slot_3".
	 */
	public static String getSlotId(int slotIndex) {
		return "slot_"+slotIndex;
	}
	
	/**
	 * Summary of one campaign slot for display, filled by getInfo from the slot's info block;
	 * empty is true when the slot has no readable data.
	 */
	public static class SaveInfo {
		public String id;
		public String name;
		public String date;
		public String dificulty;
		public String level;
		public int stationLevel;
		public int battle;
		public boolean empty;
	}
	
	/**
	 * Always returns five entries, for slots 1 to 5, in order; for example, index 2 gives id
	 * "slot_2" and name "Fighter 2". A slot that fails to decrypt or parse is reported as empty
	 * instead of stopping the loop.
	 */
	public static ArrayList<SaveInfo> getInfo() throws Exception {
		
		ArrayList<SaveInfo> result = new ArrayList<LoadSaveManager.SaveInfo>(); 
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		
		String loadData;
		
		for (int slotIndex = 1; slotIndex <= 5; ++slotIndex) {
			SaveInfo saveInfo = new SaveInfo();
			
			saveInfo.id = LoadSaveManager.getSlotId(slotIndex);
			saveInfo.name =  "Fighter " + slotIndex;
			
			// the actual slot
			loadData = preferences.getString(saveInfo.id, "");
			
			if ("".equals(loadData))
				saveInfo.empty = true;
			else {
				
				try {
					if (!loadData.startsWith("{"))
					{
						Gdx.app.log("AD2", "Loading old encrypted saved game: "+saveInfo.name);
						loadData = LoadSaveManager.decrypt(loadData);
					}
					
					JSONObject info = new JSONObject(loadData).getJSONObject("info");
					
					saveInfo.date = info.getString("date");
					saveInfo.dificulty = info.getString("dificulty");
					saveInfo.level = info.getString("level");
					saveInfo.stationLevel = info.getInt("stationLevel");
					saveInfo.battle = info.getInt("battle");
					saveInfo.empty = false;
				} catch (Exception e) {
					saveInfo.empty = true;
					
					Gdx.app.log("AD2", "Unable to load campaign data", e);
					
					// The raw slot text is logged only while profiling.
					if (Profiler.IS_PROFILING) {
						Gdx.app.log("AD2", loadData);
					}
				}
			}
			
			result.add(saveInfo);
		}
		
		return result;
	}
	
	/**
	 * Stores topGunPoints and the ids of active badges only; inactive badges leave no record.
	 */
	public static void saveBadges() throws Exception {
		JSONObject jsonBadges = new JSONObject();
		
		jsonBadges.put("topGunPoints", Badges.topGunPoints);
		
		JSONArray jsonBadgesList = new JSONArray();
		
		for (int i = 0; i < Badges.badges.length; ++i)
			if (Badges.badges[i].active)
				jsonBadgesList.put(Badges.badges[i].id);
		
		jsonBadges.put("list", jsonBadgesList);
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		
		String data = jsonBadges.toString();
		
		// encrypt checks useCrypt again inside, so this outer check does not change the result.
		if (useCrypt)
			data = LoadSaveManager.encrypt(data);
		
		preferences.putString("badges", data);
		preferences.flush();
	}
	
	/**
	 * Badges.create runs first so the badges array exists before any flag is set. With no stored
	 * entry, every badge is set inactive and topGunPoints to 0.
	 */
	public static void loadBadges() throws Exception {
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		String data = preferences.getString("badges", "");
		
		Badges.create();

		if ("".equals(data)) {
			
			// no badges, reset
			Badges.topGunPoints = 0;
			
			for (int i = 0; i < Badges.badges.length; ++i) {
				Badge badge = Badges.badges[i];
				badge.active = false;
			}
			
			return;
		} else if (useCrypt) {
			data = LoadSaveManager.decrypt(data);
		}
		
		JSONObject jsonBadges = new JSONObject(data);
		
		Badges.topGunPoints = jsonBadges.getInt("topGunPoints");
		
		JSONArray jsonBadgesList = jsonBadges.getJSONArray("list");
		
		// Each badge is reset to inactive and then turned on if its id appears in the stored list.
		// For example, a list of ["a","c"] activates only the badges with ids "a" and "c". Ids in
		// the list with no matching badge are ignored.
		for (int i = 0; i < Badges.badges.length; ++i) {
			Badge badge = Badges.badges[i];
			badge.active = false; // assumed false is there is no record for it
			
			for (int j = 0; j < jsonBadgesList.length(); ++j) 
				if (badge.id.equals(jsonBadgesList.getString(j))) {
					badge.active = true;
					break;
				}
		}		
	}

	/**
	 * A missing entry is treated as an empty object, so every difficulty reads as locked. For
	 * example, stored {"2":"true"} returns true for 2 and false for 3; org.json getBoolean accepts
	 * the string "true".
	 */
	public static boolean isDifficultyUnlocked(int difficulty) throws Exception {
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		String data = preferences.getString("unlockedDifficulties", "");
		
		if ("".equals(data)) {
			data = "{}";
		} else if (useCrypt)
			data = LoadSaveManager.decrypt(data);

		JSONObject dataJson = new JSONObject(data);
		
		return !dataJson.has(Integer.toString(difficulty)) ? false : dataJson.getBoolean(Integer.toString(difficulty));
	}

	/**
	 * Reads the current map, adds this difficulty, and writes it back, so difficulties unlocked
	 * earlier are kept.
	 */
	public static void unlockDifficulty(int difficulty) throws Exception {
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		String data = preferences.getString("unlockedDifficulties", "");
		
		if ("".equals(data)) {
			data = "{}";
		} else if (useCrypt)
			data = LoadSaveManager.decrypt(data);
		
		JSONObject dataJson = new JSONObject(data);
		
		dataJson.put(Integer.toString(difficulty), Boolean.toString(true));
		
		data = dataJson.toString();
		if (useCrypt)
			data = encrypt(data);

		preferences.putString("unlockedDifficulties", data);
		preferences.flush();
	}
	
	/**
	 * Replaces the whole miscellaneous entry with an object holding only this field; any other
	 * field stored before is replaced.
	 */
	public static void saveFirstGamePlay (String field, String value) throws Exception {
		JSONObject mislaneous = new JSONObject();
		
		mislaneous.put(field, value);
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		
		String data = mislaneous.toString();
		
		if (useCrypt)
			data = LoadSaveManager.encrypt(data);
		
		preferences.putString("mislaneous", data);
		preferences.flush();
		
	}
	
	/**
	 * Returns null when the entry or the field is missing; otherwise it returns the field's string
	 * value.
	 */
	public static String loadMislaneous(String field) throws Exception {
		
		String value = null;
		// we assume that if there is no entry for the field, then return is null
		
		Preferences preferences = Gdx.app.getPreferences("asteroid.saved");
		
		if (preferences.contains("mislaneous")) {
			
			String data = preferences.getString("mislaneous", "");

			if (useCrypt)
				data = LoadSaveManager.decrypt(data);

			JSONObject mislaneous = new JSONObject(data);
			
			if (mislaneous.has(field)) {
				value = mislaneous.getString(field);
			}
			
		}
		
		return value;
		
	}
}
