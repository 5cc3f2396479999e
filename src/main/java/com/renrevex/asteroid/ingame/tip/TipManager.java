/*
 * Runs a global tutorial queue of Tip actors, each paired with a TipRule that decides when the tip
 * may appear (canShowTip), sets up the scene when it does (onShowTip) and decides when it may
 * leave (canHideTip). create() must run first because it allocates the queue. tutorial() then
 * fills the queue in display order, and show() adds one-off tips. update() drives everything: it
 * tries to dismiss the current tip, then may show the head of the queue. Rules point the player at
 * targets through the shared static fields unitToTap, hudToTap and helperPointingFromRight, and a
 * short WaitThread blocks changes right after a tip appears.
 */
package com.renrevex.asteroid.ingame.tip;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.ui.UI;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;

public class TipManager {

	/**
	 * Volatile because WaitThread clears it on its own thread while update() and show() read it on
	 * the caller's thread; while it is true, both do nothing.
	 */
	private static volatile boolean waiting;
	/**
	 * First in, first out: only the tip at index 0 can be shown, and it leaves the queue only when
	 * it is displayed.
	 */
	private static Array<Tip> queue;
	/**
	 * The tip on screen, or null; no other tip is shown until its rule's canHideTip() returns
	 * true.
	 */
	public static Tip current;
	public static boolean helperPointingFromRight = true;
	/**
	 * Set by rules in onShowTip(); update() clears it when a tip is dismissed, while hudToTap is
	 * reset only by the rules themselves.
	 */
	public static Unit unitToTap;
	public static UI hudToTap;

	public static boolean initialized;

	private static Tip MORE_WEAPONS;
	public static Tip SWIPE_PHONE;
	private static Tip CONTINUE_TO_ADD_WEAPONS;
	private static Tip SELECT_SLOT_TO_CREATE_SHIELD;
	private static Tip CREATE_SHIELD;
	private static Tip SELECT_SLOT_TO_CREATE_REPAIR_DRONE;
	private static Tip CREATE_REPAIR_DRONE;
	private static Tip UPGRADE_BLASTER_GUN;
	private static Tip SELECT_BLASTER_GUN_TO_UPGRADE;
	public static Tip START;	
	public static Tip BUILD;
	public static Tip POWER_DOWN;
	public static Tip READY;
	public static Tip BONUS;
	public static Tip FIRST_SOLAR_PANEL;
	public static Tip SELECT_SLOT_TO_CREATE_ENERGY;
	public static Tip FIRST_WEAPON;
	
	/**
	 * Resets all state and allocates the queue, so it must run before tutorial(), show() or
	 * update(), which all use the queue.
	 */
	public static void create() {
		initialized = true;
		waiting = false;
		current = null;
		queue = new Array<Tip>();
		// Gives the queue a fresh 16-slot backing array, enough for the 14 tips tutorial() adds
		// without growing.
		queue.items = new Tip[16];
	}

	/**
	 * Releases the queue only after tutorial() has run (START is set); otherwise only the
	 * initialized flag changes.
	 */
	public static void dispose() {
		initialized = false;
		
		if (START != null) {
			queue.clear();
			queue = null;
			START = null;
			BUILD = null;
			POWER_DOWN = null;		
		}
	}
	
	/**
	 * Each rule gets the previous step's tip as its dependency, which chains the steps. BONUS is
	 * created but not queued, so it can reach the screen only through show().
	 */
	public static void tutorial() {
		
		START = queue(new Tip(EntityAssets.units[UnitType.COMMAND_CENTER], Translate.fromTag("tip_select_command_center")), new TipRuleSelectUnit(null, UnitType.COMMAND_CENTER));
		BUILD = queue(new Tip(EntityAssets.unitSlot, Translate.fromTag("tip_build_new_unit")), new TipRuleSelectUnit(START, UnitType.EMPTY));
		
		FIRST_WEAPON = queue(new Tip(EntityAssets.units[UnitType.BLASTER_GUN], Translate.fromTag("tip_create_blaster_single_click")), new TipCreateUnit(BUILD, UnitType.BLASTER_GUN));		

		SELECT_SLOT_TO_CREATE_ENERGY = queue(new Tip(EntityAssets.units[UnitType.SOLAR_PANELS], Translate.fromTag("tip_power_down")), new TipSelectSlotToCreateEnergy(FIRST_WEAPON));

		FIRST_SOLAR_PANEL = queue(new Tip(EntityAssets.units[UnitType.SOLAR_PANELS], Translate.fromTag("tip_power_down")), new TipCreateEnergy(SELECT_SLOT_TO_CREATE_ENERGY));
		
		MORE_WEAPONS = queue(new Tip(EntityAssets.units[UnitType.BLASTER_GUN], Translate.fromTag("tip_more_guns")), new TipSpendCash(FIRST_SOLAR_PANEL));
		
		SWIPE_PHONE = queue(new Tip(EntityAssets.units[UnitType.COMMAND_CENTER], Translate.fromTag("tip_swipe_phone")), new TipRuleTiltPhone(MORE_WEAPONS));
		
		CONTINUE_TO_ADD_WEAPONS = queue(new Tip(EntityAssets.units[UnitType.BLASTER_GUN], Translate.fromTag("tip_continue_to_add_weapons")), new TipRuleContinueToAddWeapons(SWIPE_PHONE));
		
		SELECT_SLOT_TO_CREATE_SHIELD = queue(new Tip(EntityAssets.units[UnitType.SHIELD], Translate.fromTag("tip_select_unit_to_shield")), new TipSelectSlotToCreateShield(CONTINUE_TO_ADD_WEAPONS));
		// This step and the two other select steps turn tapToShowTip off; the remaining queued
		// tips keep the default.
		SELECT_SLOT_TO_CREATE_SHIELD.tapToShowTip = false;

		CREATE_SHIELD = queue(new Tip(EntityAssets.units[UnitType.SHIELD], Translate.fromTag("tip_add_shield")), new TipCreateShield(SELECT_SLOT_TO_CREATE_SHIELD));

		SELECT_SLOT_TO_CREATE_REPAIR_DRONE = queue(new Tip(EntityAssets.units[UnitType.REPAIR_DRONE], Translate.fromTag("tip_select_unit_to_repair")), new TipSelectSlotToCreateRepairDrone(CREATE_SHIELD));
		SELECT_SLOT_TO_CREATE_REPAIR_DRONE.tapToShowTip = false;		

		CREATE_REPAIR_DRONE = queue(new Tip(EntityAssets.units[UnitType.REPAIR_DRONE], Translate.fromTag("tip_repair_drone")), new TipCreateRepairDrone(SELECT_SLOT_TO_CREATE_REPAIR_DRONE));

		SELECT_BLASTER_GUN_TO_UPGRADE = queue(new Tip(EntityAssets.units[UnitType.BLASTER_GUN], Translate.fromTag("tip_select_blaster_gun_to_upgrade")), new TipSelectBlasterGunToUpgrade(CREATE_REPAIR_DRONE));		
		SELECT_BLASTER_GUN_TO_UPGRADE.tapToShowTip = false;

		UPGRADE_BLASTER_GUN = queue(new Tip(EntityAssets.units[UnitType.BLASTER_GUN], Translate.fromTag("tip_upgrade_blaster_gun")), new TipUpgradeBlasterGun(SELECT_BLASTER_GUN_TO_UPGRADE));			

		BONUS = new Tip(HudAssets.bonus[1], Translate.fromTag("tip_collect_bonus"));
	}

	/**
	 * Appends the tip and attaches its rule, then returns the tip so the caller can keep it in a
	 * static field.
	 */
	private static Tip queue(Tip tip, TipRule rule) {
		queue.add(tip);
		tip.rule = rule;
		return tip;
	}
	
	/**
	 * A one-off tip is accepted only when the queue is empty, the tip is not on screen, has not
	 * been viewed and no wait is active. It gets a plain TipRule(null), and update(true) tries to
	 * show it at once.
	 */
	public static void show(Tip tip) {
		if (current != tip && queue.size == 0 && !tip.viewed && !waiting) {
			queue.add(tip);
			tip.rule = new TipRule(null);
			update(true);
		}
	}
	
	public static Tip getNextTip() {
		return queue.size == 0? null : queue.get(0);
	}
	
	/**
	 * Dismissal comes before showing, so a tip is replaced only within a single call once its rule
	 * releases it.
	 */
	public static void update(boolean showNextTip) {

		if (waiting) {
			return;
		}
		
		if (current != null) {
			// The rules' canHideTip() may also re-select units and re-point the helper, so this
			// call has side effects on every poll.
			if (!current.rule.canHideTip()) {
				return;
			}
            
			unitToTap = null;
            
			current.viewed = true;
			// Slides the tip off to x = -512 at y = 450 over 0.4 s, then removes the actor; viewed
			// keeps show() from queueing it again.
			current.addAction(Actions.sequence(Actions.moveTo(-512, 450, 0.4f), Actions.removeActor()));
			current = null;
		}

		// With tips disabled, a showing tip can still be dismissed, but no new one is shown.
		if (!GameSettings.tipsEnabled) {
			return;
		}
		
		if (!showNextTip) {
			return;
		}
		
		if (queue.size > 0) {
			Tip tip = queue.get(0);
			// The head blocks all later tips until its own rule allows it, because nothing is
			// skipped.
			if (tip.rule.canShowTip()) {
				UnitHud.stage.add(tip);
				// Places the tip at x = 512 and slides it to x = 0 over 0.4 s.
				tip.addAction(Actions.sequence(Actions.moveTo(512, 450, 0), Actions.moveTo(0, 450, 0.4f)));
				tip.rule.onShowTip();
				current = tip;				
				queue.removeIndex(0);
				// The WaitThread constructor sets waiting before start(), so later update() calls
				// return early until its sleep ends.
				new WaitThread().start();
				recordTutorialEvent(tip);
			}
		}
	}

	private static void recordTutorialEvent(Tip tip) {
	}

	/**
	 * Drops the queue and the current tip at once, with no slide-out, and also unpauses the level
	 * and lifts the forced build choice.
	 */
	public static void clear() {
		waiting = false;
		queue.clear();
		if (current != null) {
			current.remove();
			current = null;
		}
		unitToTap = null;
		LevelManager.paused = false;
		UnitHud.enforceBuildUnit(null);
	}
	
	// Blocks tip changes until the thread has finished its short sleep.
	private static class WaitThread extends Thread {
		
		/**
		 * Runs on the creating thread, so the block is already in force before the thread starts.
		 */
		public WaitThread() {
			waiting = true;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
			waiting = false;
		}
		
	}
}
