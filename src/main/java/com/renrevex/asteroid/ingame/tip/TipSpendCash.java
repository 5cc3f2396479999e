/*
 * Forces the build menu to the blaster gun and keeps the player on the command center until cash
 * drops to 50 or below or the station holds three attack units.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipSpendCash extends TipRule {

	public TipSpendCash(Tip tipDependecy) {
		super(tipDependecy);
	}
	
	@Override
	void onShowTip() {
		Unit selected = GameWorld.station.selected;
		UnitHud.enforceBuildUnit(UnitType.get(UnitType.BLASTER_GUN));
		// Re-selects the command center and re-points only when it is not already selected, so an
		// open command center is left as it is.
		if (selected == null || selected.typeId != UnitType.COMMAND_CENTER) {
			GameWorld.station.select(GameWorld.station.commandCenters.get(0), true);
			TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
		}		
		
	}
	
	@Override
	boolean canHideTip() {
		// Cash of 50 ends the step, while 51 keeps it running; the forced build is lifted on both
		// exits.
		if (GameStats.cash.value <= 50) {
			UnitHud.enforceBuildUnit(null);
			return true;
		}
		
		int gunCount = 0;
		// Counts every unit whose def.type is TYPE_ATTACK, including guns built before this step.
		for (int i = 0; i < GameWorld.station.units.size; i++) {
			Unit unit = GameWorld.station.units.get(i);
			if (unit.def.type == UnitType.TYPE_ATTACK) {
				gunCount++;
			}
		}
		if (gunCount >= 3) {
			UnitHud.enforceBuildUnit(null);
			return true;
		}
		
		TipManager.unitToTap = null;
		
		Unit selected = GameWorld.station.selected;		
		// An EMPTY slot selected is left alone so the player can build; any other selection
		// re-runs onShowTip().
		if (selected != null && selected.typeId == UnitType.EMPTY) {
		}
		else {
			onShowTip();
		}
		
		return false;
	}
}
