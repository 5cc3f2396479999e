/*
 * General form of the build tutorial, with the unit type to build passed in as unitClass.
 * onShowTip forces that type in the HUD and points at its build button from the right. canHideTip
 * returns true once a unit of that type exists while something is selected. Until then it keeps
 * the player directed either at an empty slot or at the build button.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipCreateUnit extends TipRule {

	/**
	 * UnitType id that each unit's typeId is compared against and that is passed to UnitType.get.
	 */
	private final int unitClass;

	public TipCreateUnit(Tip depends, int unitClass) {
		super(depends);
		this.unitClass = unitClass;
	}

	@Override
	public void onShowTip() {
		UnitHud.enforceBuildUnit(UnitType.get(unitClass));

		TipManager.hudToTap = UnitHud.getEnforcedUnitBuildButton();
		TipManager.helperPointingFromRight = true;
	}

	@Override
	public boolean canHideTip() {
		Unit sel = GameWorld.station.selected;
		if (sel != null) {
			for (int i = 0; i < GameWorld.station.units.size; i++) {
				Unit unit = GameWorld.station.units.items[i];
				if (unit.typeId == unitClass) {
					// Clearing the forced build and the pointer before returning true removes the
					// highlight once the unit exists.
					UnitHud.enforceBuildUnit(null);
					TipManager.hudToTap = null;
					return true;
				}
			}
		}

		// With type 0 selected, the pointer from onShowTip points at the build button again. A type
		// 2 selection is kept; otherwise the first command center is selected.
		if (sel == null || sel.typeId != UnitType.EMPTY) {
			if (sel == null || sel.typeId != UnitType.COMMAND_CENTER) {
				// select cc
				GameWorld.station.select(GameWorld.station.commandCenters.get(0), true);
			}

			// After any selection change the pointer moves off the HUD to an empty unit.
			TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
			TipManager.hudToTap = null;
		} else {
			TipManager.unitToTap = null;
			// enforceBuildUnit is not called again here, so the type forced by onShowTip stays in
			// place.
			TipManager.hudToTap = UnitHud.getEnforcedUnitBuildButton();
		}

		return false;
	}
}
