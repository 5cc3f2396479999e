package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class TipSelectSlotToCreateRepairDrone extends TipRule {

	private boolean wounded;

	public TipSelectSlotToCreateRepairDrone(Tip tipDependecy) {
		super(tipDependecy);
	}
	
	@Override
	public boolean canShowTip() {
		// Requires a paused game and battle level 3 or more, on top of the base check.
		return super.canShowTip() && LevelManager.paused && LevelManager.level.currBattleLevel >= 3;
	}

	@Override
	public void onShowTip() {
		// Raises cash to at least 300 and never lowers it.
		if (GameStats.cash.value < 300) {
			GameStats.cash.value = 300;
		}
		
		Unit unit = GameWorld.station.getOnePeripheralUnit(Unit.SOUTH);
		if (unit != null) {
			// Only the first call wounds the unit: it loses the smaller of 20% and 20 points of
			// life. For example, 200 becomes 180 and 50 becomes 40.
			if (!wounded) unit.life = Math.max(unit.life * 0.80f, unit.life - 20);
			wounded = true;
			GameWorld.station.select(unit, false);
			TipManager.unitToTap = GameWorld.station.getOneEmptyUnit();
			TipManager.hudToTap = null;
		}
	}

	@Override
	public boolean canHideTip() {
		Unit selected = GameWorld.station.selected;
		boolean canHide = false;
		
		// Hides on a type 0 selection; otherwise it reselects and points again.
		if (selected != null && selected.typeId == UnitType.EMPTY) {
			TipManager.unitToTap = null;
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
