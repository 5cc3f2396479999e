/*
 * Selects the first command center and points at an empty slot, repeating this until the player
 * selects a slot of type EMPTY.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipSelectSlotToCreateEnergy extends TipRule {

	public TipSelectSlotToCreateEnergy(Tip tipDependecy) {
		super(tipDependecy);
	}
	
	@Override
	public void onShowTip() {
		// Needs at least one command center, because get(0) is read without a check.
		GameWorld.station.select(GameWorld.station.commandCenters.get(0), true); //select command center
		TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
	}

	@Override
	public boolean canHideTip() {
		Unit selected = GameWorld.station.selected;
		boolean canHide = false;
		
		// On any selection other than an EMPTY slot, including none, onShowTip() runs again and
		// re-selects the command center on every poll.
		if (selected != null && selected.typeId == UnitType.EMPTY) {
			canHide = true;
		}
		else if (selected != null && selected.typeId == UnitType.EMPTY) {
		}
		else {
			onShowTip();
		}
		
		return canHide;
	}

}
