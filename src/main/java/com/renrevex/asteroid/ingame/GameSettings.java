/*
 * Keeps the user's settings as static fields with built-in defaults and persists them in the
 * libGDX Preferences store "asteroid.settings". load must run first, because it is what assigns
 * the store. load then overwrites each field from the store, falling back to its current value.
 * Saving is split three ways: save writes the audio, zoom and profile group, saveConfig writes the
 * display group, and saveZoom writes zoom alone. All but saveZoom then notify
 * GameContext.EVENT_HANDLER. Survival mode unlocking is kept as a fixed marker string under its
 * own key.
 */
package com.renrevex.asteroid.ingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.utils.Profiler;

public class GameSettings {

	public static boolean 	soundEnabled = true;
	public static boolean 	musicEnabled = true;
	public static boolean 	vibrateEnabled = false;
	public static boolean 	tipsEnabled = true;
	public static boolean 	autoZoom = true;
	public static boolean 	limitFrameRate = true;
	public static boolean 	unlimitParticles = true;
	public static boolean 	useTextureFilter = true;
	public static boolean 	showBackground = true;
	public static int		zoom = 50;
	public static int		brightness = 0;
	public static long		rankingId = 0;
	public static String	nickname = "My Nickname";
	public static boolean 	scoreDisplay = false;
	
	/**
	 * Assigned only in load. Any save or survival call made before load throws
	 * NullPointerException.
	 */
	private static Preferences preferences;
	
	public static void save(){
		save(null);
	}
	/**
	 * Flushes before notifying the handler. The callback is passed straight to the handler, and is
	 * null when called through save().
	 */
	public static void save(Runnable callback){
		preferences.putBoolean	("sound",					soundEnabled);
		preferences.putBoolean	("music",					musicEnabled);
		preferences.putBoolean	("tips",					tipsEnabled);
		preferences.putBoolean	("vibrate",					vibrateEnabled);
		preferences.putInteger	("zoom",					zoom);
		preferences.putBoolean	("autoZoom",				autoZoom);
		preferences.putLong		("rankingId",				rankingId);
		preferences.putString	("nickname",				nickname);
		preferences.flush();
		GameContext.EVENT_HANDLER.onChangeGameSettings(callback);
	}
	
	public static void load(){
		preferences = Gdx.app.getPreferences("asteroid.settings");
		// Each getter passes the field's current value as its default, so a missing key keeps the
		// declared default.
		soundEnabled		= 		preferences.getBoolean	("sound", 						soundEnabled);
		musicEnabled		= 		preferences.getBoolean	("music", 						musicEnabled);
		tipsEnabled			= 		preferences.getBoolean	("tips", 						tipsEnabled);
		vibrateEnabled		= 		preferences.getBoolean	("vibrate", 					vibrateEnabled);
		zoom				=		preferences.getInteger	("zoom", 						zoom);
		autoZoom			= 		preferences.getBoolean	("autoZoom", 					autoZoom);
		rankingId			=		preferences.getLong		("rankingId", 					rankingId);
		nickname			=		preferences.getString	("nickname", 					nickname);
		// These four fall back to a literal true rather than to the field.
		limitFrameRate		=		preferences.getBoolean	("limitFrameRate",				true);
		useTextureFilter	=		preferences.getBoolean	("useTextureFilter",			true);
		unlimitParticles	=		preferences.getBoolean	("unlimitParticles",			true);
		showBackground		=		preferences.getBoolean	("showBackground",				true);
		brightness			=		preferences.getInteger	("brightness",					brightness);
		
		GameContext.EVENT_HANDLER.onChangeGameSettings(null);
	}
	
	/**
	 * The just-activated flag is set only on the call that actually writes the marker. Repeat
	 * calls change nothing.
	 */
	public static void unlockSurvivalMode(){
		if (!isSurvivalModeUnlocked()){
			// The marker is written only if it is not already there.
			preferences.putString("suc", "3d68a7b6-8d5d-4c2d-96ad-af8ae13299d2");
			preferences.flush();
			GameContext.SURVIVAL_JUST_ACTIVATED = true;
		}
	}
	
	public static boolean isSurvivalModeUnlocked(){
		// With profiling on, this always reports unlocked. Otherwise the stored "suc" value must
		// equal the marker exactly, and a missing key reads as "", which never matches.
		return Profiler.IS_PROFILING ?
			   true :
			  	("3d68a7b6-8d5d-4c2d-96ad-af8ae13299d2".equals(preferences.getString("suc", "")));
	}
	
	/**
	 * Writes the display group that save() leaves out, then notifies the handler with no callback.
	 */
	public static void saveConfig(){
		preferences.putBoolean	("limitFrameRate",				limitFrameRate);
		preferences.putBoolean	("useTextureFilter",			useTextureFilter);
		preferences.putBoolean	("unlimitParticles",			unlimitParticles);
		preferences.putBoolean	("showBackground",				showBackground);
		preferences.putInteger("brightness", brightness);
		preferences.flush();
		GameContext.EVENT_HANDLER.onChangeGameSettings(null);
	}
	
	/**
	 * Unlike the other writers, this does not notify the event handler.
	 */
	public static void saveZoom(){
		preferences.putInteger	("zoom",	zoom);
		preferences.flush();
	}
	
	/**
	 * One leaderboard row with a display-ready name.
	 */
	public static class PlayerStats {
		public int		position;
		public boolean	resquestor;
		public String	name;
		public int		score;
		public PlayerStats(int position, String name, int score, boolean resquestor){
			this.position	= position;
			this.resquestor	= resquestor;
			// Names longer than 10 characters keep their first 10 plus "...", so a 14-character
			// name shows as 13 characters. A null name throws NullPointerException.
			if (name.length() > 10){
				this.name		= name.substring(0, 10) + "...";
			}else{
				this.name		= name;
			}
			this.score		= score;
		}
	}
}
