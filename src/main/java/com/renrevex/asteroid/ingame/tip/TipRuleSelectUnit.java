/*
 * Pauses the level and points the helper, from the right, at the first station unit whose typeId
 * matches; the tip stays until a unit of that type is selected.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.Unit;

public class TipRuleSelectUnit extends TipRule {
	private final int unitClass;

	public TipRuleSelectUnit(Tip tipDependecy, int unitClass) {
		super(tipDependecy);
		this.unitClass = unitClass;
	}
	
	@Override
	public void onShowTip() {
		Station station = GameWorld.station;
		TipManager.helperPointingFromRight = true;
		LevelManager.paused = true;
		// Searches in station.units order and stops at the first match; with no match, unitToTap
		// keeps its old value.
		for (int i = 0; i < station.units.size; i++) {
			Unit unit = station.units.get(i);
			if (unitClass == unit.typeId) {
				TipManager.unitToTap = unit;
				return;
			}
		}
	}

	@Override
	public boolean canHideTip() {
		// Selecting the wrong type re-runs onShowTip() to pause and point again; with nothing
		// selected, the tip just waits.
		if (GameWorld.station.selected != null) {
			if (unitClass == GameWorld.station.selected.typeId) {
				return true;
			}
			else {
				onShowTip();
			}
		}
		
		return false;
	}
}
