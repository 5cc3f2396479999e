/*
 * Points the helper, from the left, at the upgrade button and keeps it there until the station
 * holds a unit returned by getOneUnit(BLASTER_GUN, 1).
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipUpgradeBlasterGun extends TipRule {

	public TipUpgradeBlasterGun(Tip tipDependecy) {
		super(tipDependecy);
	}

	@Override
	public void onShowTip() {
		TipManager.unitToTap = null;
		TipManager.hudToTap = UnitHud.getUpgradeUnitButton();
		TipManager.helperPointingFromRight = false;
	}

	@Override
	public boolean canHideTip() {
		boolean gunUpgraded = true;
		
		// Until that unit exists, each poll selects the unit from getOneUnit(BLASTER_GUN, 0), if
		// there is one, and re-points at the upgrade button.
		Unit upgradedUnit = GameWorld.station.getOneUnit(UnitType.BLASTER_GUN, 1);
		if (upgradedUnit != null) {
			TipManager.hudToTap = null;
		}
		else {
			Unit unit = GameWorld.station.getOneUnit(UnitType.BLASTER_GUN, 0);
			if (unit != null) {
				GameWorld.station.select(unit, true);
				onShowTip();
			}
			gunUpgraded = false;
		}
		
		return gunUpgraded;
	}
}
