/*
 * Steers the player to select a blaster gun for upgrading: it grants enough cash, points the
 * helper from the left at a gun, and keeps re-pointing until the right gun is selected.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipSelectBlasterGunToUpgrade extends TipRule {

	public TipSelectBlasterGunToUpgrade(Tip tipDependecy) {
		super(tipDependecy);
	}
	
	@Override
	public boolean canShowTip() {
		boolean shown = false;
		// Besides the base rule, the tip needs battle level 4 or more, a paused level, and a unit
		// from getOneUnit(BLASTER_GUN, 0).
		if (super.canShowTip() && LevelManager.level.currBattleLevel >= 4 && LevelManager.paused) {
			Unit unit = GameWorld.station.getOneUnit(UnitType.BLASTER_GUN, 0);
			if (unit != null) {
				shown = true;
			}
		}
		return shown;
	}

	@Override
	public void onShowTip() {
		
		// Raises cash to at least 50, so 30 becomes 50 and 80 stays 80.
		int price = 50;
		if (GameStats.cash.value < price) {
			GameStats.cash.value = price;
		}

		TipManager.hudToTap = null;
		Unit unit = GameWorld.station.getOneUnit(UnitType.BLASTER_GUN, 0);
		if (unit != null) {
			TipManager.unitToTap = unit;
			TipManager.helperPointingFromRight = false;
		}
	}

	@Override
	public boolean canHideTip() {			
		Unit selected = GameWorld.station.selected;
		boolean canHide = false;
		
		// Hides once a blaster gun at level 0 is selected. Selecting a blaster at another level
		// keeps the tip without re-pointing, and any other selection re-runs onShowTip().
		if (selected != null && selected.typeId == UnitType.BLASTER_GUN && selected.level == 0) {
			TipManager.unitToTap = null;
			canHide = true;
		}
		else if (selected != null && selected.typeId == UnitType.BLASTER_GUN) {
		}
		else {
			onShowTip();
		}
		
		return canHide;
	}
		

}
