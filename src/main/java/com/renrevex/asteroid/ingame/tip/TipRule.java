package com.renrevex.asteroid.ingame.tip;

/**
 * When a tip may appear and disappear. The plain rule shows the tip once its dependency has been
 * viewed, does nothing on show and lets the tip go at the next update.
 */
public class TipRule {
	private final Tip dependsOn;

	public TipRule(Tip dependsOn) {
		this.dependsOn = dependsOn;
	}

	boolean canShowTip() {
		return dependsOn == null || dependsOn.viewed;
	}

	void onShowTip() {
	}

	boolean canHideTip() {
		return true;
	}
}
