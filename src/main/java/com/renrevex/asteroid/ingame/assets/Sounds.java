package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;
import com.renrevex.asteroid.ingame.GameSettings;

/**
 * Sound effects (data/sounds/<name>.wav, indexed by the constants below) and one music track at a
 * time (the MUSIC_ constants are its paths). Both honour the settings in GameSettings.
 */
public class Sounds {
	
	public static final int CLICK				= 0;
	public static final int SHOT_BLASTER		= 1;
	public static final int SHOT_GATLING		= 2;
	public static final int SHOT_ROCKET			= 3;
	public static final int SHOT_BOMB			= 4;
	public static final int SHOT_FREEZE			= 5;
	public static final int SHOT_LASER			= 6;
	public static final int SHOT_ELECTRIC		= 7;
	public static final int SHOT_TIMEWARP		= 8;
	public static final int SHOT_VORTEX			= 9;
	public static final int SHOT_FLAME			= 10;
	public static final int HIT_DEFLECTOR		= 11;
	public static final int HIT_UNIT			= 12;
	public static final int HIT_FREEZE			= 13;
	public static final int HIT_IMPACT			= 14;
	public static final int HIT_ALIEN			= 15;
	public static final int EXPLODE_UNIT		= 16;
	public static final int EXPLODE_ROCKET		= 17;
	public static final int EXPLODE_ASTEROID	= 18;
	public static final int EXPLODE_ALIEN		= 19;
	public static final int STATION_POWER_DOWN	= 20;
	public static final int STATION_POWER_UP	= 21;
	public static final int STATION_BUILD		= 22;
	public static final int STATION_SELL		= 23;
	public static final int STATION_REPAIR		= 24;
	public static final int STATION_UPGRADE		= 25;
	
	private static final String[] NAMES = {"click", "shot_blaster", "shot_gatling", "shot_rocket",
			"shot_bomb", "shot_freeze", "shot_laser", "shot_electric", "shot_timewarp", "shot_vortex",
			"shot_flame", "hit_deflector", "hit_unit", "hit_freeze", "hit_impact", "hit_alien",
			"explode_unit", "explode_rocket", "explode_asteroid", "explode_alien", "station_power_down",
			"station_power_up", "station_build", "station_sell", "station_repair", "station_upgrade"};
	
	private static final Sound[] SOUNDS = new Sound[NAMES.length];
	
	public static final String MUSIC_MENU	= "data/music/menu.wav";
	public static final String MUSIC_INGAME	= "data/music/ingame.wav";
	public static final String MUSIC_BOSS	= "data/music/boss.wav";
	private static final String MUSIC_WIN	= "data/music/win.wav";
	
	/**
	 * Volume of effects played by play(s) and of the music when nothing lowers it.
	 */
	private static final float VOLUME = 0.8f;
	private static final float FADE_STEP = 0.04f;
	
	/**
	 * The current track (one of the MUSIC_ constants), null until the first one starts. It stays
	 * set while the music setting is off.
	 */
	public static String music;
	private static Music track;
	private static float volume;
	private static float target;
	/**
	 * Track that fadeToMusic starts once the current one has faded out.
	 */
	private static String pending;
	
	/**
	 * Every 1/30 s moves the volume one step towards target; at silence switches to the pending
	 * track and fades it in.
	 */
	private static final Timer.Task FADER = new Timer.Task() {
		@Override
		public void run() {
			volume = target > volume ? Math.min(target, volume + FADE_STEP) : Math.max(target, volume - FADE_STEP);
			if (volume == 0 && pending != null) {
				open(pending, true);
				pending = null;
				target = VOLUME;
			} else if (volume == target) {
				cancel();
			}
			if (track != null)
				track.setVolume(volume);
		}
	};
	
	/**
	 * Only the click, for the menus. Loads nothing already loaded.
	 */
	public static void createMinimal() {
		load(CLICK);
	}
	
	/**
	 * All the effects. Loads nothing already loaded.
	 */
	public static void create() {
		for (int i = 0; i < NAMES.length; i++)
			load(i);
	}
	
	private static void load(int s) {
		if (SOUNDS[s] == null)
			SOUNDS[s] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/" + NAMES[s] + ".wav"));
	}
	
	public static void play(int s) {
		play(s, VOLUME);
	}
	
	public static void play(int s, float vol) {
		if (GameSettings.soundEnabled)
			SOUNDS[s].play(vol);
	}
	
	public static void playLoud(int s) {
		play(s, 1);
	}
	
	/**
	 * Stops the effects still sounding once sound is turned off.
	 */
	public static void updateSounds() {
		if (!GameSettings.soundEnabled)
			for (Sound sound : SOUNDS)
				if (sound != null)
					sound.stop();
	}
	
	public static void vibrate(int ms) {
		if (GameSettings.vibrateEnabled)
			Gdx.input.vibrate(ms);
	}
	
	/**
	 * Replaces the track by m at the current volume, playing if music is on.
	 */
	private static void open(String m, boolean loop) {
		if (track != null)
			track.dispose();
		music = m;
		track = Gdx.audio.newMusic(Gdx.files.internal(m));
		track.setLooping(loop);
		track.setVolume(volume);
		updateMusic();
	}
	
	/**
	 * Switches to m at once, or only restores the full volume if m is already the track.
	 */
	public static void startMusic(String m) {
		FADER.cancel();
		pending = null;
		volume = target = VOLUME;
		if (m != music)
			open(m, true);
		else
			track.setVolume(volume);
	}
	
	/**
	 * Fades the current track out and m in, or only fades back to full volume if m is already the
	 * track.
	 */
	public static void fadeToMusic(String m) {
		pending = m == music ? null : m;
		if (track == null)
			volume = 0;
		target = pending == null ? VOLUME : 0;
		if (!FADER.isScheduled())
			Timer.schedule(FADER, 0, 1 / 30f);
	}
	
	/**
	 * Sets the volume of m if it is the current track, ending any fade.
	 */
	public static void setVolume(String m, float vol) {
		if (m == music) {
			FADER.cancel();
			pending = null;
			volume = target = vol;
			track.setVolume(vol);
		}
	}
	
	/**
	 * The win jingle, once, in place of the current track.
	 */
	public static void playWin() {
		FADER.cancel();
		pending = null;
		volume = target = VOLUME;
		open(MUSIC_WIN, false);
	}
	
	/**
	 * Plays or pauses the track after the music setting changed.
	 */
	public static void updateMusic() {
		if (track != null) {
			if (GameSettings.musicEnabled)
				track.play();
			else
				track.pause();
		}
	}
	
}
