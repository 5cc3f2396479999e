/*
 * Builds and holds a static table of unit definitions for the game, indexed by unit id and upgrade
 * level. create() allocates the table and constructs each level-0 unit with its stats,
 * upgrade-monitor position, targeting and shot class. It then calls setUpgradeChain, which reads
 * data/weapons.json to set base battle levels and derive higher levels from the level below
 * through the private copy constructor. Both constructors write themselves into MAP, so create()
 * must run before any lookup, and dispose() empties the table again.
 */
package com.renrevex.asteroid.ingame.unit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.unit.shot.BHGShot;
import com.renrevex.asteroid.ingame.unit.shot.BlasterShot;
import com.renrevex.asteroid.ingame.unit.shot.BlizzardShot;
import com.renrevex.asteroid.ingame.unit.shot.BombShot;
import com.renrevex.asteroid.ingame.unit.shot.DevastatorShot;
import com.renrevex.asteroid.ingame.unit.shot.ElectronShot;
import com.renrevex.asteroid.ingame.unit.shot.FlameThrowerShot;
import com.renrevex.asteroid.ingame.unit.shot.FreezeShot;
import com.renrevex.asteroid.ingame.unit.shot.GatlingShot;
import com.renrevex.asteroid.ingame.unit.shot.RainShot;
import com.renrevex.asteroid.ingame.unit.shot.RocketShot;
import com.renrevex.asteroid.ingame.unit.shot.ShrinkLaserShot;
import com.renrevex.asteroid.ingame.unit.shot.SplitLaserShot;
import com.renrevex.asteroid.ingame.unit.shot.TimeWarpShot;
import com.renrevex.asteroid.ingame.unit.shot.UnitShot;
import com.renrevex.asteroid.ingame.unit.shot.ZeusShot;
import com.renrevex.asteroid.ingame.unit.targeting.AttackDroneTargeting;
import com.renrevex.asteroid.ingame.unit.targeting.ClosestTargeting;
import com.renrevex.asteroid.ingame.unit.targeting.RandomTargeting;
import com.renrevex.asteroid.ingame.unit.targeting.RepairDroneTargeting;
import com.renrevex.asteroid.ingame.unit.targeting.SuperDroneTargeting;
import com.renrevex.asteroid.ingame.unit.targeting.Targeting;
import com.renrevex.translation.Translate;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitType
{
    /**
     * Size of the first MAP dimension, so every unit id passed to the constructors must be below
     * 50.
     */
    public final static int						MAX_UNITS   	                    = 50;
    public final static int						MAX_UPGRADES                        = 4;

    /**
     * Unit ids, used directly as the first index into MAP; ids 11 to 14 get no definition in
     * create(), so get() returns null for them.
     */
    public final static int						EMPTY								= 0;
    public final static int						PLACEHOLDER							= 1;
    public final static int						COMMAND_CENTER						= 2;
    public final static int						SOLAR_PANELS						= 3;
    public final static int						NUCLEAR_REACTOR						= 4;
    public final static int						SHIELD								= 5;
    public final static int						DEFLECTOR							= 6;
    public final static int						MINE								= 7;
    public final static int						REPAIR_DRONE						= 8;
    public final static int						ATTACK_DRONE						= 9;
    public final static int						SUPER_DRONE							= 10;
    public final static int						BLASTER_GUN							= 15;
    public final static int						GATLING_GUN							= 16;
    public final static int						ROCKET_LAUCHER						= 17;
    public final static int						BOMB_LAUNCHER						= 18;
    public final static int						FREEZE_CANNON						= 19;
    public final static int						TIMEWARP_CANNON						= 20;
    public final static int						SPLIT_LASER							= 21;
    public final static int						SHRINK_LASER						= 22;
    public final static int						FLAMETHROWER                        = 23;
    public final static int 					ELECTRON                            = 24;
    public final static int 					RAIN_GUN                            = 25;
    public final static int 					DEVASTATOR                          = 26;
    public final static int 					BHG                                 = 27;
    public final static int 					BLIZZARD                            = 28;
    public final static int 					ZEUS                                = 29;

    /**
     * Category codes stored in the type field, separate from the ids above; several ids share one
     * category, for example SHIELD and DEFLECTOR are both TYPE_SHIELD and most guns are
     * TYPE_ATTACK.
     */
    public final static int						TYPE_EMPTY							= 0;
    public final static int						TYPE_PLACEHOLDER					= 1;
    public final static int						TYPE_DEFENSE						= 2;
    public final static int						TYPE_ATTACK						    = 3;
    public final static int						TYPE_REPAIR_DRONE				    = 4;
    public final static int						TYPE_ATTACK_DRONE					= 5;
    public final static int						TYPE_SUPER_DRONE				    = 6;
    public final static int						TYPE_SHIELD					    	= 7;

    /**
     * Named constants for the repair drone, blaster and shield values that create() assigns; the
     * other units use literal numbers there.
     */
    public final static int                     REPAIR_DRONE_MIN_BATTLE_LEVEL       = 4;

    public final static float                   UPGRADE_PRICE_INCR_PERC             = 0.5f;

    public final static int			            REPAIR_DRONE_PRICE                  = 300;

    public final static int			            BLASTER_UPGRADE_MIN_BATTLE_LEVEL    = 5;
	public final static int			            BLASTER_GUN_PRICE                   = 100;

    public final static int			            SHIELD_MIN_BATTLE_LEVEL             = 3;
	public final static int			            SHIELD_PRICE                        = 100;

    /**
     * Indexed as MAP[id][level] with 8 levels per id, so an upgrade chain can reach level 7 at
     * most; a longer chain in the JSON would throw ArrayIndexOutOfBoundsException inside
     * setUpgradeChain. It is null before create() and after dispose().
     */
    private static UnitType[][]					MAP;

    public final int							    id;
    public final int							    level;
    public final String    				    	    name;
    public final int							    type;
    public String    					    	    description;
    /**
     * Stays 0 for every unit except the mine, which sets it to DamageType.BOMB; the copy
     * constructor carries it into each upgrade level.
     */
    public int                                      impactDamageType                    = 0;

    /**
     * Next step in this unit's upgrade chain: either the next level of the same id, or, for a
     * special chain from the JSON, the level-0 type of another unit. It stays null on the last
     * step.
     */
    public UnitType					    	    upgrade;

    /**
     * The first pair holds the position divided by 128, and the second pair holds the same
     * position in pixels; both are set by upgradeMonitorPos, and upgrades copy them unchanged.
     */
    public float								    upgradeMonitorX, upgradeMonitorY;
    public float								    upgradeMonitorXpx, upgradeMonitorYpx;

    /**
     * Holds a class rather than an instance. It stays null for units that never set it, such as
     * the mine, drones and shield, and upgrades copy it by reference.
     */
    public Class<? extends UnitShot>				shotBehaviour;
    /**
     * The ClosestTargeting and RandomTargeting objects from create() are each shared by every
     * weapon that uses them and by all their upgrades. The drones each get their own instance.
     */
    public Targeting							    targetingStrategy;

    /**
     * Raw stats, copied and scaled by the copy constructor. energy is positive for producers
     * (solar panels 15, reactor 50) and negative for consumers (blaster -1, deflector -30).
     */
    public float         					        price;
    public int                                      levelState;
    public int                                      minBattleLevel;
    public float                                    energy;
    public float                                    defense;
    public float                                    range;
    public float                                    rate;
    public float                                    damage;
    public float                                    speed;

    /**
     * Must run before any get() call or constructor, because both read and write MAP. Units are
     * built in a fixed order here, and setUpgradeChain runs last since it looks up these level-0
     * types by id.
     */
    public static void create()
    {
        // Allocated before the first constructor call; every constructor writes into MAP, and
        // would throw NullPointerException if it were still null.
        MAP									= new UnitType[MAX_UNITS][8];

        // One instance of each strategy, shared by all weapons below that target the closest or a
        // random enemy.
        Targeting closest					= new ClosestTargeting();
        Targeting random					= new RandomTargeting();

        // Registered only with id, category and name, so all their stats keep the field defaults
        // of 0 or null.
        new UnitType(EMPTY, TYPE_EMPTY, "unit_empty");
        new UnitType(PLACEHOLDER, TYPE_PLACEHOLDER, "unit_empty");

        // DEFENSE
        UnitType commandCenter	            = new UnitType(COMMAND_CENTER, TYPE_DEFENSE, "unit_command_center");
        // Traced through upgradeMonitorPos with (53, 66): upgradeMonitorX = 53/128 ≈ 0.414,
        // upgradeMonitorYpx = 128 - 66 - 32 = 30, upgradeMonitorY = 30/128 ≈ 0.234.
        commandCenter.upgradeMonitorPos(53, 66);
        commandCenter.price		            = 5000f;
        commandCenter.energy                = 0f;
        commandCenter.defense				= 50f;
        commandCenter.description	        = Translate.fromTag("tip_unit_command_center");

        UnitType solarPanels                = new UnitType(SOLAR_PANELS, TYPE_DEFENSE, "unit_solar_panels");
        solarPanels.upgradeMonitorPos(44, 46);
        solarPanels.price		            = 100f;
        solarPanels.energy                  = 15f;
        solarPanels.defense				    = 1f;
        solarPanels.description	            = Translate.fromTag("tip_unit_solar_panel");

        UnitType nuclearReactor             = new UnitType(NUCLEAR_REACTOR, TYPE_DEFENSE, "unit_nuclear_reactor");
        nuclearReactor.upgradeMonitorPos(3, 44);
        nuclearReactor.price		        = 500f;
        nuclearReactor.energy               = 50f;
        nuclearReactor.defense				= 30f;
        // Any unit listed in the JSON upgrades section has this value replaced by the first entry
        // of its array in setUpgradeChain.
        nuclearReactor.minBattleLevel		= 14;
        nuclearReactor.description	        = Translate.fromTag("tip_unit_nuclear_reactor");

        UnitType shield			            = new UnitType(SHIELD, TYPE_SHIELD, "unit_shield");
        shield.upgradeMonitorPos(48, 72);
        shield.price				        = SHIELD_PRICE;
        // A fractional negative energy, so the shield draws half a unit of energy rather than a
        // whole one.
        shield.energy				        = -0.5f;
        shield.defense				        = 3f;
        shield.minBattleLevel		        = SHIELD_MIN_BATTLE_LEVEL;
        shield.range				        = 1.75f;
        shield.rate				            = 0.5f;
        shield.speed				        = 0.6f;
        shield.description	                = Translate.fromTag("tip_unit_shield");

        UnitType deflector		            = new UnitType(DEFLECTOR, TYPE_SHIELD, "unit_deflector");
        deflector.upgradeMonitorPos(48, 72);
        deflector.price				        = 1000f;
        deflector.energy				    = -30f;
        deflector.defense				    = 6f;
        deflector.minBattleLevel		    = 15;
        deflector.speed				        = 0.6f;
        deflector.rate				        = 0.5f;
        deflector.damage                    = 15f;
        // The deflector reuses the electron weapon's shot class while keeping the TYPE_SHIELD
        // category.
        deflector.shotBehaviour             = ElectronShot.class;
        deflector.range				        = 2f;
        deflector.description               = Translate.fromTag("tip_unit_deflector");

        UnitType repairDrone	            = new UnitType(REPAIR_DRONE, TYPE_REPAIR_DRONE, "unit_repair_drone");
        // The call sets the normalized values from (-1, 50), giving X = -1/128 and Y = 46/128. The
        // two lines that follow then overwrite only the pixel pair with -26 and 0, so the pixel
        // and normalized positions no longer match for the drones.
        repairDrone.upgradeMonitorPos(-1, 50);
        repairDrone.upgradeMonitorXpx		= -26;
        repairDrone.upgradeMonitorYpx		= 0;
        repairDrone.price			        = REPAIR_DRONE_PRICE;
        repairDrone.energy				    = 0f;
        repairDrone.defense                 = 5f;
        repairDrone.minBattleLevel   	    = REPAIR_DRONE_MIN_BATTLE_LEVEL;
        repairDrone.rate			        = 0.75f;
        repairDrone.damage			        = 5f;
        repairDrone.range			        = 7f;
        repairDrone.description	            = Translate.fromTag("tip_unit_repair_drone");
        // Each drone kind gets its own targeting instance instead of one of the shared ones.
        repairDrone.targetingStrategy		= new RepairDroneTargeting();

        UnitType attackDrone		        = new UnitType(ATTACK_DRONE, TYPE_ATTACK_DRONE, "unit_attack_drone");
        attackDrone.upgradeMonitorPos(-1, 50);
        attackDrone.upgradeMonitorXpx		= -26;
        attackDrone.upgradeMonitorYpx		= 0;
        attackDrone.price			        = 600f;
        attackDrone.energy				    = -7f;
        attackDrone.defense				    = 5f;
        attackDrone.minBattleLevel		    = 13;
        attackDrone.rate				    = 0.4f;
        attackDrone.damage				    = 7f;
        attackDrone.speed				    = 60f;
        attackDrone.range				    = 15f;
        attackDrone.description	            = Translate.fromTag("tip_unit_attack_drone");
        attackDrone.targetingStrategy		= new AttackDroneTargeting();

        UnitType superDrone				    = new UnitType(SUPER_DRONE, TYPE_SUPER_DRONE, "unit_super_drone");
        superDrone.upgradeMonitorPos(-1, 50);
        superDrone.upgradeMonitorXpx		= -26;
        superDrone.upgradeMonitorYpx		= 0;
        superDrone.price				    = 1500f;
        superDrone.energy				    = -10f;
        superDrone.defense				    = 5f;
        superDrone.minBattleLevel		    = 20;
        superDrone.rate				        = 0.5f;
        superDrone.damage				    = 50f;
        superDrone.speed				    = 4f;
        superDrone.range				    = 20f;
        superDrone.description	            = Translate.fromTag("tip_unit_super_drone");
        superDrone.targetingStrategy		= new SuperDroneTargeting();

        UnitType mine					    = new UnitType(MINE, TYPE_DEFENSE, "unit_mine");
        mine.upgradeMonitorPos(71, 32);
        mine.price = 150f;
        mine.energy					        = -1f;
        mine.minBattleLevel			        = 7;
        // The mine is the only unit with a non-zero impact damage type. Its upgrades inherit BOMB
        // through the copy constructor.
        mine.impactDamageType			    = DamageType.BOMB;
        mine.damage					        = 1000f;
        mine.defense					    = 0f;
        mine.range					        = 4f;
        mine.description	                = Translate.fromTag("tip_unit_mine");

        // WEAPONS
        UnitType blaster 			        = new UnitType(BLASTER_GUN, TYPE_ATTACK, "unit_blaster");
        blaster.upgradeMonitorPos(48, 60);
        // Uses the named constants declared above instead of literals. The copy constructor also
        // exempts this id from energy scaling, so blaster upgrades keep energy at -1.
        blaster.price				        = BLASTER_GUN_PRICE;
        blaster.energy				        = -1f;
        blaster.defense				        = 5f;
        blaster.minBattleLevel		        = 0;
        blaster.range				        = 6f;
        blaster.rate				        = 0.4f;
        blaster.speed				        = 10f;
        blaster.damage				        = 15f;
        // The shared closest-target strategy; every weapon assigned `closest` points at this same
        // object.
        blaster.targetingStrategy	        = closest;
        blaster.shotBehaviour		        = BlasterShot.class;
        blaster.description	                = Translate.fromTag("tip_unit_blaster");

        UnitType gatling			        = new UnitType(GATLING_GUN, TYPE_ATTACK, "unit_gatling");
        gatling.upgradeMonitorPos(75, 70);
        gatling.price				        = 300;
        gatling.energy				        = -4f;
        gatling.defense				        = 10f;
        gatling.minBattleLevel		        = 6;
        gatling.range				        = 7f;
        gatling.rate				        = 0.2f;
        gatling.speed				        = 15f;
        gatling.damage				        = 15f;
        gatling.targetingStrategy	        = closest;
        gatling.shotBehaviour		        = GatlingShot.class;
        gatling.description	                = Translate.fromTag("tip_unit_gatling");

        UnitType rain                       = new UnitType(RAIN_GUN, TYPE_ATTACK, "unit_rain");
        rain.upgradeMonitorPos(91, 63);
        rain.price				            = 750;
        rain.energy				            = -10;
        rain.defense				        = 15f;
        rain.minBattleLevel		            = 10;
        rain.range				            = 8f;
        rain.rate				            = 0.1f;
        rain.speed				            = 15f;
        rain.damage				            = 20f;
        rain.targetingStrategy	            = closest;
        rain.shotBehaviour		            = RainShot.class;
        rain.description	                = Translate.fromTag("tip_unit_rain");

        UnitType rockets			        = new UnitType(ROCKET_LAUCHER, TYPE_ATTACK, "unit_rocket_launcher");
        rockets.upgradeMonitorPos(48, 54);
        rockets.price				        = 200;
        rockets.energy				        = -2;
        rockets.defense				        = 5f;
        rockets.minBattleLevel		        = 1;
        rockets.range				        = 7f;
        rockets.rate				        = 1f;
        rockets.speed				        = 6f;
        rockets.damage				        = 30f;
        rockets.targetingStrategy	        = closest;
        rockets.shotBehaviour		        = RocketShot.class;
        rockets.description	                = Translate.fromTag("tip_unit_rocket_launcher");

        UnitType bomb				        = new UnitType(BOMB_LAUNCHER, TYPE_ATTACK, "unit_bomb");
        bomb.upgradeMonitorPos(97, 65);
        bomb.price					        = 500;
        bomb.energy					        = -4;
        bomb.defense					    = 5f;
        bomb.minBattleLevel			        = 9;
        bomb.range					        = 10f;
        bomb.rate						    = 5f;
        bomb.speed					        = 3f;
        bomb.damage					        = 100f;
        bomb.targetingStrategy		        = closest;
        bomb.shotBehaviour			        = BombShot.class;
        bomb.description	                = Translate.fromTag("tip_unit_bomb");

        UnitType devastator			        = new UnitType(DEVASTATOR, TYPE_ATTACK, "unit_devastator");
        devastator.upgradeMonitorPos(47, 82);
        devastator.price				    = 1000;
        devastator.energy				    = -15;
        devastator.defense				    = 10f;
        devastator.minBattleLevel		    = 18;
        devastator.range				    = 10f;
        devastator.rate				        = 5f;
        devastator.speed				    = 25f;
        devastator.damage				    = 1000f;
        devastator.targetingStrategy	    = closest;
        devastator.shotBehaviour		    = DevastatorShot.class;
        devastator.description	            = Translate.fromTag("tip_unit_devastator");

        UnitType freezeGun                  = new UnitType(FREEZE_CANNON, TYPE_ATTACK, "unit_freeze");
        freezeGun.upgradeMonitorPos(48, 54);
        freezeGun.price					    = 300;
        freezeGun.energy					= -2;
        freezeGun.defense					= 5f;
        freezeGun.minBattleLevel			= 3;
        freezeGun.range					    = 7f;
        freezeGun.rate					    = 0.6f;
        freezeGun.speed					    = 20f;
        freezeGun.damage					= 20f;
        // The shared random strategy, handed to this and the other random-targeting weapons.
        freezeGun.targetingStrategy		    = random;
        freezeGun.shotBehaviour			    = FreezeShot.class;
        freezeGun.description	            = Translate.fromTag("tip_unit_freeze");

        UnitType timeWarp			        = new UnitType(TIMEWARP_CANNON, TYPE_ATTACK, "unit_timewarp");
        timeWarp.upgradeMonitorPos(22, 32);
        timeWarp.price					    = 600;
        timeWarp.energy					    = -4;
        timeWarp.defense					= 0f;
        timeWarp.minBattleLevel			    = 12;
        timeWarp.range					    = 8f;
        timeWarp.rate						= 5f;
        timeWarp.speed					    = 10f;
        timeWarp.damage					    = 5f;
        timeWarp.targetingStrategy		    = random;
        timeWarp.shotBehaviour			    = TimeWarpShot.class;
        timeWarp.description	            = Translate.fromTag("tip_unit_timewarp");

        UnitType blizzard			        = new UnitType(BLIZZARD, TYPE_ATTACK, "unit_blizzard");
        blizzard.upgradeMonitorPos(19, 54);
        blizzard.price				        = 1000;
        blizzard.energy				        = -15;
        blizzard.defense				    = 0f;
        blizzard.minBattleLevel		        = 17;
        blizzard.range				        = 10f;
        blizzard.rate					    = 5f;
        blizzard.speed				        = 25f;
        blizzard.damage				        = 80f;
        blizzard.targetingStrategy	        = random;
        blizzard.shotBehaviour		        = BlizzardShot.class;
        blizzard.description	            = Translate.fromTag("tip_unit_blizzard");

        UnitType splitLaser			        = new UnitType(SPLIT_LASER, TYPE_ATTACK, "unit_split_laser");
        splitLaser.upgradeMonitorPos(46, 76);
        splitLaser.price					= 300;
        splitLaser.energy					= -2;
        splitLaser.defense					= 5f;
        splitLaser.minBattleLevel			= 5;
        splitLaser.range					= 8f;
        splitLaser.rate					    = 1.5f;
        splitLaser.speed					= 20f;
        splitLaser.damage					= 20f;
        splitLaser.targetingStrategy		= random;
        splitLaser.shotBehaviour			= SplitLaserShot.class;
        splitLaser.description	            = Translate.fromTag("tip_unit_split_laser");

        UnitType shrinkRay			        = new UnitType(SHRINK_LASER, TYPE_ATTACK, "unit_shrink_ray");
        shrinkRay.upgradeMonitorPos(85, 54);
        shrinkRay.price					    = 400;
        shrinkRay.energy					= -5;
        shrinkRay.defense					= 7f;
        shrinkRay.minBattleLevel			= 11;
        shrinkRay.range					    = 10f;
        shrinkRay.rate						= 2f;
        shrinkRay.speed					    = 20f;
        shrinkRay.damage					= 0.5f;
        shrinkRay.targetingStrategy		    = random;
        shrinkRay.shotBehaviour			    = ShrinkLaserShot.class;
        shrinkRay.description	            = Translate.fromTag("tip_unit_shrink_ray");

        UnitType bhg		    		    = new UnitType(BHG, TYPE_ATTACK, "unit_bhg");
        bhg.upgradeMonitorPos(55, 48);
        bhg.price					        = 5000;
        bhg.energy					        = -20;
        bhg.defense					        = 5f;
        bhg.minBattleLevel			        = 24;
        bhg.range					        = 10f;
        bhg.rate							= 7f;
        bhg.speed					        = 20f;
        bhg.damage					        = 1f;
        bhg.targetingStrategy		        = random;
        bhg.shotBehaviour			        = BHGShot.class;
        bhg.description	                    = Translate.fromTag("tip_unit_bhg");

        UnitType flameThrower               = new UnitType(FLAMETHROWER, TYPE_ATTACK, "unit_flamethrower");
        flameThrower.upgradeMonitorPos(22, 61);
        flameThrower.price					= 500;
        flameThrower.energy					= -3;
        flameThrower.defense				= 5f;
        flameThrower.minBattleLevel		    = 8;
        flameThrower.range					= 10f;
        flameThrower.rate					= 1.0f;
        flameThrower.speed					= 2f;
        flameThrower.damage					= 35f;
        flameThrower.targetingStrategy		= closest;
        flameThrower.shotBehaviour			= FlameThrowerShot.class;
        flameThrower.description	        = Translate.fromTag("tip_unit_flamethrower");

        UnitType electron			        = new UnitType(ELECTRON, TYPE_ATTACK, "unit_electron");
        electron.upgradeMonitorPos(47, 58);
        electron.price					    = 800;
        electron.energy					    = -10;
        electron.defense					= 5f;
        electron.minBattleLevel			    = 16;
        electron.range					    = 10f;
        electron.rate						= 4f;
        // Speed 0, like zeus; scaling upgrades multiply it by 1.1, so it stays 0 at every level.
        electron.speed					    = 0;
        electron.damage					    = 50f;
        electron.targetingStrategy		    = random;
        electron.shotBehaviour			    = ElectronShot.class;
        electron.description	            = Translate.fromTag("tip_unit_electron");

        UnitType zeus				        = new UnitType(ZEUS, TYPE_ATTACK, "unit_zeus");
        zeus.upgradeMonitorPos(27, 63);
        zeus.price					        = 2000;
        zeus.energy					        = -30;
        zeus.defense				        = 20f;
        zeus.minBattleLevel			        = 30;
        zeus.range					        = 10f;
        zeus.rate							= 5f;
        zeus.speed					        = 0;
        zeus.damage					        = 60f;
        zeus.targetingStrategy		        = random;
        zeus.shotBehaviour			        = ZeusShot.class;
        zeus.description	                = Translate.fromTag("tip_unit_zeus");

        // Runs after every level-0 type exists, because it resolves JSON names to ids through
        // get(). For units listed there, it overwrites the minBattleLevel values set above.
        setUpgradeChain();
    }

    /**
     * Drops the whole table; any get() call after this throws NullPointerException until create()
     * runs again.
     */
    public static void dispose()
    {
        MAP									= null;
    }

    /**
     * Returns the level-0 definition of the id, or null if no unit was constructed for it.
     */
    public static UnitType get(int id)
    {
        return MAP[id][0];
    }
    /**
     * Returns null for levels not built from the JSON; ids or levels outside 50 x 8 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static UnitType get(int id, int level)
    {
        return MAP[id][level];
    }


    /**
     * Expects three objects in the JSON. "names" maps keys to unit ids. "upgrades" maps keys to
     * integer arrays. "chains" maps a key to another key from names. For an upgrades array [5, 10,
     * 15], level 0 gets minBattleLevel 5, level 1 is built from it with 10, and level 2 from level
     * 1 with 15. Then, if the key appears in chains, the last level links to the other unit's
     * level 0.
     */
    private static void setUpgradeChain()
    {
        // The file is read before the try block, so a read failure here is not wrapped into the
        // IllegalStateException below.
        FileHandle jsonFile                 = Gdx.files.internal("data/weapons.json");
        String data                         = jsonFile.readString();

        try
        {
            JSONObject jsonData             = new JSONObject(data);
            JSONObject jsonNames            = jsonData.getJSONObject("names");
            // Built from "names" so the keys used in "upgrades" and "chains" can be turned into
            // unit ids.
            Hashtable<String, Integer> namesTable = new Hashtable<String, Integer>();

            Iterator<String> iter           = jsonNames.keys();
            while (iter.hasNext())
            {
                String key                  = iter.next();
                namesTable.put(key, jsonNames.getInt(key));
            }

            JSONObject jsonChains           = jsonData.getJSONObject("chains");
            // Maps an upgrades key to the names key of the unit that should follow its last level.
            Hashtable<String, String> chainsTable = new Hashtable<String, String>();

            iter                            = jsonChains.keys();
            while (iter.hasNext())
            {
                String key                  = iter.next();
                chainsTable.put(key, jsonChains.getString(key));
            }

            JSONObject jsonUpgrades         = jsonData.getJSONObject("upgrades");
            iter                            = jsonUpgrades.keys();
            while (iter.hasNext())
            {
                String key                  = iter.next();
                JSONArray jsonUpgrade       = jsonUpgrades.getJSONArray(key);
                // namesTable.get returns null for a key missing from "names", and unboxing it into
                // get(int) throws NullPointerException. The catch below then reports that as a
                // failed upgrade chain.
                UnitType type               = get(namesTable.get(key));
                for (int i=0; i < jsonUpgrade.length(); i++)
                {
                    int lvl                 = jsonUpgrade.getInt(i);
                    // The first array entry does not create a level; it only sets the battle level
                    // of the existing level-0 type, so an array of length 1 adds no upgrades.
                    if (i == 0)
                    {
                        type.minBattleLevel = lvl;
                    }
                    else
                    {
                        // type is reassigned at each step, so after the loop it refers to the
                        // highest level built. The explicit level replaces the +5 minBattleLevel
                        // the copy constructor computed.
                        type            = type.upgrade(lvl);
                    }
                }

                // Only a key that also appears in "chains" gets this extra link; other chains end
                // with upgrade left null.
                if (chainsTable.containsKey(key))
                {
                    // create special chain
                    UnitType newType        = get(namesTable.get(chainsTable.get(key)));
                    // Links by reference without copying, so the target keeps its own id, level 0
                    // and stats rather than being scaled from this level.
                    type.upgrade(newType);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing, missing JSON keys, bad ids or a level beyond the MAP
            // bounds ends up here, with the original as cause.
            throw new IllegalStateException("Unable to read upgrade chain", e);
        }
    }

    /**
     * Always registers at level 0, so constructing a second unit with the same id replaces the
     * earlier entry in MAP. name is the translated text of the tag, not the tag itself.
     */
    public UnitType(int id, int type, String name)
    {
        // level is assigned before the MAP write below because it is the second index there.
        level								= 0;

        this.id								= id;
        MAP[id][level]						= this;

        this.type							= type;
        this.name							= Translate.fromTag(name);
    }

    /**
     * Derives level prev.level + 1 from prev and registers it at MAP[id][level]. For the blaster
     * from level 0: energy stays -1, defense 5 becomes 6.25, damage 15 becomes 22.5, range 6
     * becomes 6.6, price 100 becomes 50, and minBattleLevel 0 becomes 5 unless upgrade(int)
     * overrides it.
     */
    private UnitType(UnitType prev)
    {
        id									= prev.id;
        type								= prev.type;
        level								= prev.level + 1;
        MAP[id][level]						= this;

        upgradeMonitorX						= prev.upgradeMonitorX;
        upgradeMonitorY						= prev.upgradeMonitorY;
        upgradeMonitorXpx					= prev.upgradeMonitorXpx;
        upgradeMonitorYpx					= prev.upgradeMonitorYpx;

        name								= prev.name;
        description                         = prev.description;

        // The blaster is the only id whose energy is copied unchanged; every other unit multiplies
        // it by 1.5.
        if (prev.id== UnitType.BLASTER_GUN)
        {
            energy = prev.energy;
        }
        else
        {
            // Scales both signs: gatling consumption -4 becomes -6, while solar panel production
            // 15 becomes 22.5.
            energy                          = prev.energy * 1.5f;
        }
        // Multiplied by 1.25 per level and capped at 90: the command center goes 50, 62.5, 78.125,
        // then 97.66 which is cut to 90.
        defense								= prev.defense * 1.25f;
        if (defense > 90f)
        {
            defense							= 90f;
        }

        // Grows by 2 per level from 0, giving 0, 2, 4 for levels 0, 1, 2.
        levelState                          = prev.levelState + 2;
        // Default of prev + 5, which upgrade(int) overwrites right after construction.
        minBattleLevel						= prev.minBattleLevel + 5;

        // The first upgrade costs half the base price, and every later one costs 1.5 times the
        // previous level. A 300 base gives 150, then 225, then 337.5.
        if (level == 1)
        {
            price                           = prev.price * 0.5f;
        }
        else
        {
            price                           = prev.price * 1.5f;
        }
        range				                = prev.range * 1.1f;
        // rate is multiplied by 1.1 just like range and speed, so it grows by the same factor as
        // they do.
        rate				                = prev.rate * 1.1f;
        damage				                = prev.damage * 1.5f;
        speed				                = prev.speed * 1.1f;

        // These three are copied by reference, so all levels of a unit share the same shot class,
        // targeting object and damage type.
        shotBehaviour						= prev.shotBehaviour;
        targetingStrategy					= prev.targetingStrategy;
        impactDamageType                    = prev.impactDamageType;
    }

    private UnitType upgrade()
    {
        upgrade								= new UnitType(this);

        return upgrade;
    }

    /**
     * Builds the next level from this one and pins its battle level to minLevel. The new level is
     * stored in this.upgrade, which links the chain forward.
     */
    private UnitType upgrade(int minLevel)
    {
        upgrade								= new UnitType(this);
        upgrade.minBattleLevel				= minLevel;

        return upgrade;
    }

    /**
     * Unlike the other overloads, this one builds nothing and writes nothing to MAP; it only
     * points this level at an existing type.
     */
    private UnitType upgrade(UnitType upgrade)
    {
        this.upgrade						= upgrade;

        return upgrade;
    }

    /**
     * py is counted down from the top of a 128-unit area; it is flipped to count up from the
     * bottom and shifted by 32. The pixel pair keeps px and the flipped value, and the other pair
     * divides them by 128. For (48, 72), the flipped value is 24 and the normalized position is
     * 0.375, 0.1875.
     */
    private UnitType upgradeMonitorPos(float px, float py)
    {
        upgradeMonitorX						= px / 128f;
        upgradeMonitorY						= (128 - py - 32) / 128f;

        upgradeMonitorXpx					= px;
        upgradeMonitorYpx					= ((128 - py) - 32);

        return this;
    }
}
