/*
 * Frame profiler with one static instance, created by init, that holds an FPS counter and three
 * timers for render, logic and HUD work. Callers wrap each phase in start and stop on the static
 * TimeStats. update, called once per frame, then refreshes the stats; once at least a second of
 * frame time has built up, it rebuilds the text in sb with the FPS and each timer's share of the
 * common totalTime.
 */
package com.renrevex.asteroid.utils;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Profiler {
	public static final String TAG = "Profiler";
	public static final int LEVEL_TESTING = 1;
	public static final int LEVEL_DEVELOPMENT = 2;
	public static final int LEVEL_EDITING = 3;
	
	public static TimeStats RENDER_STATS;
	public static TimeStats LOGIC_STATS;
	public static TimeStats HUD_STATS;
	public static FpsStats FPS_STATS;
	
	public static boolean IS_PROFILING = false;
	private float time;
	
	public int level = LEVEL_DEVELOPMENT;	
	StringBuilder sb = new StringBuilder();

	/**
	 * True only when profiling is on and the level equals which exactly; isAtLeast instead accepts
	 * any current level at or above its argument.
	 */
	public static boolean is(int which) {
		return (profiler != null && which == profiler.level);
	}

	public static boolean isAtLeast(int atLeast) {
		return (profiler != null && atLeast <= profiler.level);
	}
	
	private static Profiler profiler;
	/**
	 * Creating the instance switches IS_PROFILING on; later calls only change the level.
	 */
	public static Profiler init(int level) {
		if(profiler == null) {
			profiler = new Profiler();
			IS_PROFILING = true;
		}
		
		profiler.level = level;
		return profiler;
	}
	
	public static Profiler get() {
		return profiler;
	}
	
	public static void update() {
		if(profiler != null) {
			profiler.updateFrame();
		}
	}
	
	public ArrayList<Stats> stats;
	private Profiler() {
		// The static stats fields stay null until init runs here, so calling start or stop on them
		// earlier throws.
		FPS_STATS = new FpsStats();
		RENDER_STATS = new TimeStats("Render ");
		LOGIC_STATS = new TimeStats("Logic ");
		HUD_STATS = new TimeStats("Hud ");
		level =  LEVEL_DEVELOPMENT;
		stats = new ArrayList<Stats>();
		
		stats.add(FPS_STATS);
		stats.add(RENDER_STATS);
		stats.add(HUD_STATS);
		stats.add(LOGIC_STATS);
	}
	
	private static long totalTime;
	private void updateFrame() {
		// Frame deltas accumulate; for example, sixty frames of about 0.0167 s reach 1 and trigger
		// a text rebuild.
		time += Gdx.graphics.getDeltaTime();
		int len = stats.size();
		for(int i=0; i<len; i++) {
			stats.get(i).updateStats();
		}
		if(time >= 1) {
			time = 0;
			sb.setLength(0);
			len = stats.size();
			for(int i=0; i<len; i++) {
				stats.get(i).displayStats(sb);
				sb.append(" | ");
			}
		}
		// Zeroed every frame, so percentages cover only the phases stopped since the previous
		// update.
		totalTime = 0;
	}
	
	//------------------------
	// STATS
	public interface Stats {
		public void updateStats();
		public void displayStats(StringBuilder sb);
	}
	public static class FpsStats implements Stats {

		public FpsStats() { }
		public void updateStats() { }
		public void displayStats(StringBuilder sb) { 
			sb.append("FPS ");
			StringUtils.append(sb, Gdx.graphics.getFramesPerSecond());
		}
	}
	public static class TimeStats implements Stats {
		private final String name;
		private long startTime;
		private long endTime;
		public TimeStats(String name) {
			this.name = name;
		}
		public void displayStats(StringBuilder sb) {
			sb.append(name);
			int percent = 0;
			// Uses each timer's last duration: render 6 ms, logic 3 ms and HUD 1 ms give a total
			// of 10 ms, so Render shows 60%.
			if(totalTime > 0)  percent = (int) ((endTime / (float)totalTime) * 100);
			StringUtils.append(sb, percent);
			sb.append("%");
		}
		public void updateStats() {
			startTime = System.nanoTime();
		}
		public void start() {
			startTime = System.nanoTime();
		}
		
		public void stop() {
			// endTime holds a duration, not a timestamp; each stop also adds it to the total that
			// all timers share.
			endTime = System.nanoTime() - startTime;
			totalTime += endTime;		
		}
	}

}
