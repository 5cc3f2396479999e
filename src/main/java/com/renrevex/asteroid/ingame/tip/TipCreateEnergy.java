/*
 * Tutorial rule that guides the player to build solar panels. onShowTip forces the unit HUD to
 * offer that unit and points at its build button. canHideTip returns true once any solar panel
 * exists; until then it steers the selection and the pointers toward an empty unit slot.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipCreateEnergy extends TipRule {

	public TipCreateEnergy(Tip dependsOn) {
		super(dependsOn);
	}

	@Override
	public void onShowTip() {
		// pick energy to highlight
		UnitHud.enforceBuildUnit(UnitType.get(UnitType.SOLAR_PANELS));

		TipManager.hudToTap = UnitHud.getEnforcedUnitBuildButton();
	}

	@Override
	public boolean canHideTip() {
		// The search for a solar panel runs only while something is selected. With nothing
		// selected, the first command center is selected, and the check succeeds on a later call.
		Unit sel = GameWorld.station.selected;
		if (sel != null) {
			for (int i = 0; i < GameWorld.station.units.size; i++) {
				Unit unit = GameWorld.station.units.items[i];
				if (unit.typeId == UnitType.SOLAR_PANELS) {
					TipManager.hudToTap = null;
					// Clearing the forced build and the HUD pointer before returning true leaves
					// no tutorial highlight behind.
					UnitHud.enforceBuildUnit(null);
					return true;
				}
			}
		}

		if (sel == null) {
			// select cc
			GameWorld.station.select(GameWorld.station.commandCenters.get(0), true);
			TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
			TipManager.hudToTap = null;
		} else if (sel.typeId == UnitType.EMPTY) {
			// show this tip again
			onShowTip();
		} else {
			TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
			TipManager.hudToTap = null;
		}

		return false;
	}

}
