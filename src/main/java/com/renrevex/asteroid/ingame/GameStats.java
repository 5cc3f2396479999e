/*
 * Holds the live counters for one game as static fields. init resets them, and GameStage calls
 * update once per frame. Each update sets a per-frame changed flag and caches display text. A
 * level change also recomputes the XP required for the next level, using a formula that depends on
 * the game mode.
 */
package com.renrevex.asteroid.ingame;

import com.renrevex.asteroid.ingame.level.LevelManager;

public class GameStats {
	
	public static Stat cash		= new Stat();
	public static Stat score	= new Stat();
	public static Stat level	= new Stat();
	public static float requiredXP;
	public static Stat xp	= new Stat();
	public static Stat deathCount	= new Stat();
	public static EnergyStat energy = new EnergyStat();
	
	/**
	 * Starts with cash 1000 and level 1. requiredXP is not reset here, but the new level Stat
	 * registers as changed on the next update, which recomputes it.
	 */
	public static void init(){
		cash		= new Stat();
		cash.value	= 1000;
		score		= new Stat();
		xp		= new Stat();
		level		= new Stat();
		level.value	= 1;
		deathCount		= new Stat();
		deathCount.value= 0;
		energy		= new EnergyStat();
	}
	
	public static void update(float dt){
		cash	.update();
		score	.update();
		xp	.update();
		level	.update();
		if (level.changed){
			if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE){
				// Example at level 1: survival gives 10·ln(0.9)+3 ≈ 1.95, while campaign gives
				// 12·ln(0.8)+3 ≈ 0.32.
				requiredXP = ((float) (10f * Math.log(0.5f + (level.value * 0.4f)))+3f);
			}else{
				requiredXP = ((float) (12f * Math.log(0.5f + (level.value * 0.3f)))+3f);
			}
		}
		energy	.update();
		deathCount		.update();
	}
	
	public static class Stat {
		public int		value;
		public String	text	= "0";
		public boolean	changed	;
		private int		lastValue;
		
		/**
		 * changed is true only on the update in which value differs from the last update. A fresh
		 * Stat compares against 0, so a nonzero starting value reports a change once.
		 */
		public void update(){
			changed	= false;
			if (value != lastValue){
				lastValue	= value;
				text		= Integer.toString(value);
				changed		= true;
			}
		}
	}
	
	public static class EnergyStat {
		public int		in;
		public int		out;
		public boolean	changed	;
		private int		lastIn, lastOut;
		
		/**
		 * Same per-update change test, but across both values, and it keeps no text.
		 */
		public void update(){
			changed	= false;
			if (in != lastIn || out != lastOut){
				lastIn	= in;
				lastOut	= out;
				changed	= true;
			}
		}
	}
}
