/*
 * Tutorial rule for building a repair drone. onShowTip forces the HUD to offer it and points at
 * its build button. canHideTip returns true, clearing the highlight, once a repair drone exists
 * among the station's units.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipCreateRepairDrone extends TipRule {

	public TipCreateRepairDrone(Tip dependsOn) {
		super(dependsOn);
	}

	@Override
	public void onShowTip() {
		UnitHud.enforceBuildUnit(UnitType.get(UnitType.REPAIR_DRONE));

		TipManager.hudToTap = UnitHud.getEnforcedUnitBuildButton();
	}

	@Override
	public boolean canHideTip() {
		Unit sel = GameWorld.station.selected;
		// Existing drones are checked only while a unit is selected, so with nothing selected the
		// tip stays up.
		if (sel != null) {
			for (int i = 0; i < GameWorld.station.units.size; i++) {
				Unit unit = GameWorld.station.units.items[i];
				if (unit.typeId == UnitType.REPAIR_DRONE) {
					TipManager.hudToTap = null;
					UnitHud.enforceBuildUnit(null);
					return true;
				}
			}
		}

		// Nothing is selected here on the player's behalf. Selecting an empty slot restores the
		// build-button pointer; any other case just drops it.
		if (sel != null && sel.typeId == UnitType.EMPTY) {
			onShowTip();
		} else {
			TipManager.hudToTap = null;
		}

		return false;
	}
}
