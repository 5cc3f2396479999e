/*
 * Holds one cell of a station grid and, each frame, advances that cell's timers, effects and
 * combat, then queues it for drawing. init resets every per-unit field and binds the unit to a
 * station, a type and a grid cell. update then branches on the type: empty cells do nothing, and
 * placeholders only grow in, draw, and explode if orphaned. Every other unit runs orphan drift,
 * debuffs, drone movement, weapon or shield firing, energy accounting and damage smoke. Shots go
 * to ShotManager through a UnitShot created on first use, and incoming hits pass through hit,
 * which routes physical damage into damage and sets debuff timers otherwise.
 */
package com.renrevex.asteroid.ingame.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.shot.ShotManager;
import com.renrevex.asteroid.ingame.unit.shot.DroneShot;
import com.renrevex.asteroid.ingame.unit.shot.SuperDroneShot;
import com.renrevex.asteroid.ingame.unit.shot.UnitShot;
import com.renrevex.asteroid.ingame.unit.targeting.DirectTargeting;
import com.renrevex.asteroid.utils.AngleUtils;
import com.renrevex.asteroid.utils.Cull;
import com.lorrevan.analytics.AnalyticsManager;

public class Unit extends Entity {
	
	/**
	 * Current type definition, replaced by switchTo on upgrade or when the cell becomes a
	 * placeholder; typeId and level are kept as non-transient copies of its id and level.
	 */
	public transient UnitType def;
	public int typeId;
	public transient Fixture fixture;
	public transient Station station;
	
	/**
	 * Cell coordinates in the station grid, given by init.
	 */
	public int arrayX;
	public int arrayY;
	public int level;
	public float light;
	/**
	 * Total paid for this unit: it starts at the type's price and grows by the new type's price on
	 * each upgrade, and sellPrice and repairPrice both derive from it.
	 */
	public float accummulatedPrice;
	public boolean sellable;
	/**
	 * When true, update detaches the unit once and then lets it drift while its life drains; an
	 * orphaned placeholder explodes instead.
	 */
	public boolean orphan;
	
	/**
	 * Health on a 0 to 100 scale; update calls explode once it reaches zero or below.
	 */
	public float life;
	/**
	 * Grow-in factor: init sets it to 0.01 and update raises it by 2 per second up to 1.
	 */
	public transient float scale;
	
	/**
	 * Recomputed each update: a station power loss affects only units that consume energy, and an
	 * electric debuff forces it on.
	 */
	public transient boolean powerDown;
	/**
	 * Debuff countdowns in seconds, set from the damage value in hit; the Total fields keep the
	 * starting duration.
	 */
	public float electricTime;
	public float freezeTimeTotal;
	public float freezeTime;
	public float radioTimeTotal;
	public float radioTime;
	public float damageParticleTime;
	public float damageTime;
	
	
	//Physics stuff
	public transient float angle;
	/**
	 * Orphan drift: x and y are linear velocity, and z is the spin rate added to angle.
	 */
	public final transient Vector3 impulse = new Vector3();
	
	//Direction to the enemy
	public transient Vector2 targetDir = new Vector2();
	/**
	 * targetAngle eases toward targetNewAngle in updateWeapon, so the turret turns smoothly rather
	 * than snapping.
	 */
	public transient float targetAngle;
	public transient float targetNewAngle;
	
	/**
	 * Shared timer: it counts up toward def.rate for weapons and shields and counts down for the
	 * drone cooldown and retargeting.
	 */
	public transient float time;
	public transient Entity target;
	
	private transient UnitShot shotBehaviour;
	/**
	 * Alternates between 0 and 1 on every fire call.
	 */
	public transient int shotState;
	
	//drones
	public transient Vector2 dronePos = new Vector2();
	public transient float droneAngle;
	public transient Vector2 droneVel = new Vector2();
	private transient float droneSpeed;
	/**
	 * While true, dronePos is pinned to pos and no drone motion is applied.
	 */
	public transient boolean droneParked;
	private transient UnitShot droneShotBehavior;
	
	/**
	 * Scratch vector shared by all units; its contents are valid only within a single method call.
	 */
	private static final Vector2 tmp = new Vector2();
	/**
	 * Set by free and cleared by init.
	 */
	protected transient boolean markedToRemove;
	private static final DirectTargeting DIRECT_TARGETING = new DirectTargeting();
	
	public Unit() {
		
	
	}
	
	public static final float UPGRADE_MONITOR_SIZE = 0.25f;
	public static final float UPGRADE_MONITOR_HSIZE = 0.5f * UPGRADE_MONITOR_SIZE;
	

	
	/**
	 * Life starts at 100 and scale starts small so the unit grows in; the drone starts parked on
	 * the unit centre.
	 */
	public void init(Station station, UnitType def, float centerX, float centerY, int arrayX, int arrayY) {
		
		this.markedToRemove = false;
		
		this.station = station;
		this.def = def;
		this.typeId = def.id;
		this.level = def.level;
		
		this.pos.x = centerX;
		this.pos.y = centerY;
		
		this.arrayX = arrayX;
		this.arrayY = arrayY;
		this.sellable = true;
		
		life = 100;
		accummulatedPrice = def.price;
		
		active = true;
		
		orphan = false;
		
		light = 1;
		
		electricTime = 0;
		freezeTime = 0;
		freezeTimeTotal = 0;
		radioTime = 0;
		radioTimeTotal = 0;
		damageParticleTime = 0;
		damageTime = 0;
		
		angle = 0;
		scale = 0.01f;
		
		impulse.set(0, 0, 0);
		
		target = null;
		time = 0;
		shotBehaviour = null;
		droneShotBehavior = null;
		
		target = null;
		targetDir.set(0, 0);
		targetAngle = 0;
		targetNewAngle = 0;
		
		dronePos.set(centerX, centerY);
		droneAngle = 0;
		droneVel.set(0, 0);
		
		// type 6 drones move faster
		droneSpeed = def.type==UnitType.TYPE_SUPER_DRONE ? 1.5f : 0.8f;
		
		droneParked = true;
		
	}
	
	public static final float UNIT_SIZE = 1;
	public static final float UNIT_HALF_SIZE = 0.5f * UNIT_SIZE;
	
	

	public static final int NORTH = 0;
	public static final int SOUTH  = 1;
	public static final int EAST  = 2;
	public static final int WEST  = 3;
	
	
	/**
	 * Shifts the drone by the same amount so it keeps its offset from the unit.
	 */
	public void move(float deltaX, float deltaY) {
		
		pos.x+= deltaX;
		pos.y+= deltaY;
		
		dronePos.x+= deltaX;
		dronePos.y+= deltaY;
		
		
	}
	
	public void update(float dt) {
		
		if (def.type == UnitType.TYPE_EMPTY) {
			
			return;
		}
		else if (def.type == UnitType.TYPE_PLACEHOLDER) {
			
			// At 2 per second from 0.01, the unit reaches full size after about half a second.
			if (scale < 1) {
				scale += 2*dt;
				if (scale > 1) {
					scale = 1;
				}
			}
			
			light = 1;
			
			if (orphan && active) {
				explode();
			}
			
			if (Cull.visible(pos, UNIT_SIZE)) {
				
				GameRenderer.UNIT_LAYER.add(this);
				
			}
			
			
			return;
		}
		
		
		//Calc physics
		if (orphan) {
			
			if (active) {
				detachAsOrphan();
				
			}
			
			life-= 10 * dt;
			
			pos.x+= impulse.x*dt;
			pos.y+= impulse.y*dt;
			angle+= impulse.z*dt;
			
			
		}
		
		
		//scale
		if (scale < 1) {
			scale += 2 * dt;
			if (scale > 1) scale = 1;
		}
		
		
		powerDown = station.powerDown && (def.energy < 0);
		
		
		//DEBUFFS
		if (electricTime > 0) {
			electricTime -= dt;
			// This gives about a 1 percent chance per frame of a flicker while the unit is
			// electrified.
			if (MathUtils.random() > 0.99f) {
				light = MathUtils.random(0.25f, 0.5f);
			}
			powerDown = true;
		}
		if (freezeTime > 0) {
			freezeTime -= dt;
		}
		if (radioTime > 0) {
			radioTime -= dt;
			// Radiation costs 10 life per second and stacks with the orphan drain.
			life -= 10*dt;
			// Keeps the HUD numbers live while the shrinking life belongs to the selected unit.
			if (station.selected == this) {
				UnitHud.updateUnitStats(this);
			}
		}
		if (damageTime > 0) {
			light = MathUtils.random(0.1f, 0.3f);
			damageTime -= dt;
		}
		
		
		// drone types
		if (def.type == UnitType.TYPE_REPAIR_DRONE ||
			def.type == UnitType.TYPE_ATTACK_DRONE ||
			def.type == UnitType.TYPE_SUPER_DRONE) {
			
			updateDrone(dt);
			
		}
		
		//Update actual stats
		
		if (active && !powerDown) {
			
			if (light < 1) {
				light += dt;
				if (light >= 1) {
					light = 1f;
				}
			}
			
			// Only attack and shield types act here; drones were already updated above, whether or
			// not the unit has power.
			if(def.type==UnitType.TYPE_ATTACK) updateWeapon(dt);
			else if(def.type==UnitType.TYPE_SHIELD) updateShield(dt);
			
		}
		else {
			
			// Unpowered or inactive units dim to half brightness at a rate of 0.5 per second.
			if (light > 0.5f) {
			
				light -= dt * 0.5f;
				
				if (light <= 0.5f) {
					light = 0.5f;
				}
			
			}
			
		}
		
		
		// At life 50 or less, an active unit emits a fire puff every 0.25 seconds;
		// damageParticleTime starts at 0, so the first puff comes on the second frame.
		if (life <= 0) {
			explode();
		}
		else if (life <= 50) {
			if (active) {
				
				if (damageParticleTime < 0) {
					damageParticleTime = 0.25f;
					ParticleManager.emit(pos.x, pos.y - 0.35f, 0.5f, ParticleManager.DAMAGE_FIRE);
					
				} else {
					damageParticleTime -= dt;
				}
				
			}
		}
		
		
		// Each active, non-electrified frame adds the type's energy to the station totals: a
		// positive value counts as production, and a negative one as consumption, so -3 adds 3 to
		// out.
		if (active) {
			
			if (electricTime <= 0) {
				
				if (def.energy > 0) {
					
					GameStats.energy.in += def.energy;
					
				} else {
					
					GameStats.energy.out += -def.energy;
					
				}
				
			}
			
			
		}
		
		//HUD
		if (Cull.visible(pos, UNIT_SIZE)) {
			GameRenderer.UNIT_LAYER.add(this);
			
			if (freezeTime > 0 || electricTime > 0 || radioTime > 0) {
				//frozen sprite
				GameRenderer.UNIT_FX_LAYER.add(this);
			}
			
		}
		
		// The drone is culled and drawn at its own position, separate from the unit.
		if (def.type == UnitType.TYPE_REPAIR_DRONE ||
				def.type == UnitType.TYPE_ATTACK_DRONE ||
				def.type == UnitType.TYPE_SUPER_DRONE) {
				
			if (Cull.visible(dronePos, UNIT_SIZE)) {
				GameRenderer.DRONE_LAYER.add(this);
			}
		}
		
		
	}
	
	
	/**
	 * Once time passes def.rate, this slows every active enemy in range and, for damaging shields,
	 * shoots each of them; time is then reset even when nothing was in range.
	 */
	private void updateShield(float deltaTime) {
		
		if (time > def.rate) {
			
			if (def.damage > 0 && shotBehaviour == null && def.shotBehaviour != null) {
				
				try {
					shotBehaviour = def.shotBehaviour.newInstance();
					shotBehaviour.source = this;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
			}
			
			
			
			boolean emit = false;
			// Squared-distance test in which enemy.size is added to the squared range: range 2
			// with size 0.5 gives a threshold of 4.5, about 2.12 units.
			float r2 = def.range * def.range;
			
			for (int i = 0; i < EnemyManager.enemies.size; i++) {
				Enemy enemy = EnemyManager.enemies.items[i];
				
				if (enemy.active) {

					float d2 = enemy.pos.dst2(this.pos);
					
					if (d2 < r2 + enemy.size) {
						enemy.hit(DamageType.SLOWDOWN, def.speed);
						emit = true;
						
						if (def.damage > 0) {
							// target points at the current enemy while ShotManager.shoot runs, and
							// it is cleared after the loop so the shield keeps no target.
							target = enemy;
							ShotManager.shoot(shotBehaviour);
							
						}
					}
					
				}
				
			}
			
			target = null;
			
			if (emit) {
				
				ParticleManager.emit(pos.x, pos.y, 2 * def.range, ParticleManager.BUBBLE);
				
				if (def.damage <= 0) {
					Sounds.play(Sounds.HIT_DEFLECTOR, 0.5f);
				}
				
			}
			
			time = 0;
			
		}
		else {
		
			// frozen units recharge at half speed
			if (freezeTime > 0) {
				time += deltaTime*0.5f;
			}
			else {
			
				time+= deltaTime;
			}
		
		}
	}


	/**
	 * Makes the unit inactive, gives it a random drift of up to 0.5 per axis and a spin of up to
	 * 10 either way, removes it from the grid, and turns its fixture into a sensor, which hit
	 * ignores.
	 */
	public void detachAsOrphan() {
		active = false;
		impulse.x = MathUtils.random(-0.5f, 0.5f);
		impulse.y = MathUtils.random(-0.5f, 0.5f);
		impulse.z = MathUtils.random(-10f, 10f);
		
		station.removeFromGrid(this);
		
		if (fixture != null) fixture.setSensor(true);
	}


	/**
	 * Turns the cell into a placeholder that is worth nothing and can't be sold; its sensor
	 * fixture makes hit ignore it.
	 */
	public void placeholder() {
		
		
		switchTo(UnitType.get(UnitType.PLACEHOLDER));
		life = 100;
		accummulatedPrice = 0;
		sellable = false;
		
		if (fixture != null) fixture.setSensor(true);
		
	}
	
	/**
	 * Half the amount paid, scaled by health: 200 paid at life 50 gives 0.5 * 200 * 0.5 = 50.
	 */
	public float sellPrice() {
		return 0.5f * accummulatedPrice * (life/100f);
	}
	
	/**
	 * Cost to restore full life: 150 paid at life 40 gives 150 * 60 / 150 = 60.
	 */
	public float repairPrice() {
		return (accummulatedPrice * (100 - life)) / 150f;
	}
	
	public float upgradePrice() {
		return def.upgrade == null ? 0 : def.upgrade.price;
	}
	
	
	/**
	 * After switchTo, def is already the new type, so the new price is added to the total and the
	 * analytics event reports the new id, type and level.
	 */
	public void upgrade() {
		if (def.upgrade != null) {
			
			switchTo(def.upgrade);
			accummulatedPrice += def.price;
			
			int battle = LevelManager.level != null ? LevelManager.level.currBattleLevel : 0;
			AnalyticsManager.event("Campaign.UpgradeUnit", 100, "unitId", def.id, "unitType", def.type, "gameMode", LevelManager.gameMode, "level", level, "battle", battle, "difficulty", LevelManager.dificultyMode, "cashAmount", GameStats.cash.value);
			
		}
	}
	
	/**
	 * Clearing both shot behaviours makes fire, updateShield and updateDrone build fresh ones from
	 * the new type.
	 */
	private void switchTo(UnitType def) {
		this.def = def;
		typeId = def.id;
		level = def.level;
		
		
		shotBehaviour = null;
		droneShotBehavior = null;
	}

	public void explode() {
		
		station.detach(this);
		
		Sounds.playLoud(Sounds.EXPLODE_UNIT);
		Sounds.vibrate(100);
		
		ParticleManager.emit(pos.x, pos.y, UNIT_SIZE + 0.5f, ParticleManager.EXPLOSION);
		ParticleManager.emit(pos.x, pos.y, UNIT_SIZE + 0.5f, ParticleManager.UNIT_PIECES);
		
	}
	
	/**
	 * When the station has its own target, direct targeting is tried first and the type's strategy
	 * is used only if that finds nothing; time is reset after every attempt, so a unit that finds
	 * no target waits a full rate before retrying.
	 */
	private void updateWeapon(float deltaTime) {
	
		if (def.targetingStrategy != null) {
			
			if (time > def.rate) {
				
				if (this.station.target!=null) {
					
					//In case the target is out of range, let the strategy try
					target = DIRECT_TARGETING.acquireTarget(this);
					if (target == null) {
						target = def.targetingStrategy.acquireTarget(this);
					}
					
				}
				else {
					
					target = def.targetingStrategy.acquireTarget(this);
				}
				
				if (target != null) {
					updateTargetAngle(deltaTime);
					fire();
				}
				
				
				time = 0;
				
			}
			else {
			
				// frozen units reload at half speed
				if (freezeTime > 0) {
					time += (0.5f)*deltaTime;
				}
				else {
				
					time+= deltaTime;
				}
			}
			
			if (target != null) {
				
				if (!target.active) {
					target = null;
				}
				else {
					// Closes 15 times the remaining gap per second: at 60 fps, a 90-degree gap
					// shrinks by 22.5 degrees in the first frame.
					targetAngle += (targetNewAngle - targetAngle) * 15f * deltaTime;
				}
			}
			
		
		}
		
	}
	
	
	/**
	 * Aims at a predicted position. For shot speeds above 8, the lead uses the absolute offset to
	 * where the target will be in one second, divided by the speed, with offsets of 1.25 or less
	 * counted as zero: a target at relative (10, 0) moving at (0, 2) with speed 10 gives an aim
	 * point of (10, 0.4).
	 */
	private void updateTargetAngle(float deltaTime) {
		
		if (target != null) {
			
			if (def.speed > 8) {
		
				float vx = target.pos.x + target.velocity.x - pos.x;
				float vy = target.pos.y + target.velocity.y - pos.y;
				
				if (vx < 0) vx = -vx;
				if (vy < 0) vy = -vy;
				
				if (vx <= 1.25f) vx = 0;
				if (vy <= 1.25f) vy = 0;
				
				tmp.x = target.pos.x + (target.velocity.x * vx / def.speed);
				tmp.y = target.pos.y + (target.velocity.y * vy / def.speed);
				
			} else {
			
				//TODO should investigate a good equation for this one
				tmp.x = target.pos.x + target.velocity.x * deltaTime;
				tmp.y = target.pos.y + target.velocity.y * deltaTime;
			
			}
			
			targetDir.x = tmp.x - pos.x;
			targetDir.y = tmp.y - pos.y;
			
			float len =  (float) Math.sqrt(targetDir.x * targetDir.x + targetDir.y * targetDir.y);
			if (len != 0) {
				targetDir.x /= len;
				targetDir.y /= len;
			}
			
			// angle() returns degrees counter-clockwise from +x, so subtracting 90 makes 0 point
			// along +y.
			targetNewAngle = targetDir.angle() - 90;
			
		}
		else {
			targetNewAngle = targetAngle;
		}
	}
	
	/**
	 * The shot behaviour is created by reflection only once per type, since switchTo clears it.
	 */
	private void fire() {
		
		if (shotBehaviour == null && def.shotBehaviour != null) {
			
			try {
				shotBehaviour = def.shotBehaviour.newInstance();
				shotBehaviour.source = this;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		
		}
		
		shotState = shotState == 0 ? 1 : 0;
		ShotManager.shoot(shotBehaviour);
	}
	
	
	
	private void updateDrone(float deltaTime) {
		
		//Behaviour is simple
		//1. go to your target (unit or enemy) or back to the attached pos
		//2. act on it, when your in range and your cooldown is done 
		//3. if you don't have target acquire it
		
		float dist;
		
		if (target != null) {
		
			//Release the camo
			droneParked = false;
			
			tmp.x = target.pos.x - dronePos.x;
			tmp.y = target.pos.y - dronePos.y;
					
			// dist is a squared distance, so the checks below mean within 1 unit for a repair and
			// within about 2.83 units for shooting.
			dist = tmp.len2();
					
			//Act upon target, if is reachable
			if (target.active) {
				
				
				if (time < 0) {
				
					//behaviour depend on entity
							
					if (target instanceof Unit) {
						//repair
						if (dist < 1) {
							
							Unit reparing = (Unit)target;			
							time = def.rate;
							// Adds def.damage as health, capped at 100; reaching full health also
							// releases the drone to pick a new target.
							reparing.life += def.damage;
							ParticleManager.emit(target.pos.x + MathUtils.random(-0.2f, 0.2f), target.pos.y + MathUtils.random(-0.2f, 0.2f), MathUtils.random(0.7f, 1.5f), ParticleManager.SPARKLE);
							
							if (reparing.life > 100) {
								reparing.life = 100;
								target = null;
							}
							
							if (this.station.selected == reparing) {
								UnitHud.refresh();
							}
							
						}
					}
					else if (target instanceof Enemy) {
						
						if (dist < 8) {
							
							time = def.rate;
							
							if (droneShotBehavior == null) {
								droneShotBehavior = def.type == UnitType.TYPE_SUPER_DRONE ? new SuperDroneShot() : new DroneShot();
								droneShotBehavior.source = this;
							}
							
							ShotManager.shoot(droneShotBehavior);
							
						}
						
					}
					
					
				}
				else {
					time -= deltaTime;
				}
				
				
				
			}
			else {
				
				//acquire another target
				target = null;
				// With dist at 1 and tmp still pointing at the old target, the drone steers toward
				// that spot for this frame.
				dist = 1;
			}
			
		}
		else {
			
			tmp.x = pos.x - dronePos.x;
			tmp.y = pos.y - dronePos.y;
					
			dist = tmp.len2();
			
			//TODO AI can be more complicated, to do acquiring
			time -= deltaTime;
			// While the drone is idle, it tries to retarget once per second.
			if (time < 0) {
				time = 1;
				
				target = def.targetingStrategy.acquireTarget(this);
				
				// A parked drone gets a random kick of up to 0.5 per axis so it visibly leaves the
				// unit.
				if (target != null && droneParked) {
					
					droneVel.x = MathUtils.random(-0.5f, 0.5f);
					droneVel.y = MathUtils.random(-0.5f, 0.5f);
					
				}
				
			}
			
		}
		
		
		
		tmp.nor();
		
		if (target != null) {
			
			// Steering adds droneSpeed along the direction and subtracts drag proportional to
			// velocity, 0.75 per second when chasing and 0.95 when returning; a chasing drone
			// stops accelerating within about 0.39 units, and a returning one parks within about
			// 0.087.
			if (dist > 0.15f) {
				
				droneVel.x += tmp.x * droneSpeed * deltaTime - (0.75 * droneVel.x * deltaTime);
				droneVel.y += tmp.y * droneSpeed * deltaTime - (0.75 * droneVel.y * deltaTime);
			}
		}
		else {
			if (dist > 0.0075f) {
				
				droneVel.x += tmp.x * droneSpeed * deltaTime - (0.95 * droneVel.x * deltaTime);
				droneVel.y += tmp.y * droneSpeed * deltaTime - (0.95 * droneVel.y * deltaTime);
				
				
			}
			else {
				droneParked = true;
			}
		}
		
		if (!droneParked) {
			
			dronePos.x += droneVel.x * deltaTime;
			dronePos.y += droneVel.y * deltaTime;
			
			// Turns the drone toward tmp, which at this point is the unit direction to its target
			// or back home.
			droneAngle = AngleUtils.interpolate(droneAngle, tmp.angle() - 90, 5 * deltaTime);
			
		}
		else {
			
			dronePos.x = pos.x;
			dronePos.y = pos.y;
			
		}
		
	}

	public boolean canUpgrade(int battleLevel) {
		return def.upgrade != null && battleLevel >= def.upgrade.minBattleLevel;
	}

	
	public void free() {
		
		markedToRemove = true;
		
	}
	
	
	
	/**
	 * Sensor fixtures, as on orphans and placeholders, ignore all hits. Impact and bomb hits
	 * reduce life through damage, and fire kills outright. Freeze, electric and radioactive hits
	 * only set timers in seconds that update counts down. On impact, bomb-type units also blow up
	 * and deal area damage, and slowdown-type units that have power push out a bubble.
	 */
	public void hit(int damageType, float damage) {
		
		//Don't hurt me
		if (fixture != null && fixture.isSensor()) return;
		
		
		if (damageType == DamageType.IMPACT) {
			
			light = MathUtils.random(0.25f, 0.5f);
			damage(damage);
			
			if (def.impactDamageType == DamageType.BOMB) {
				ParticleManager.emit(pos.x, pos.y, 1, ParticleManager.SHOCKWAVE);
				ParticleManager.emit(pos.x, pos.y, 1, ParticleManager.EXPLOSION);
				Sounds.playLoud(Sounds.EXPLODE_ROCKET);
				EnemyManager.damage(pos, def.impactDamageType, def.damage, def.range);
				life = 0;
			}
			else if (def.impactDamageType == DamageType.SLOWDOWN) {
				
				if (!powerDown) {
					
					ParticleManager.emit(pos.x, pos.y, def.range + 0.5f, ParticleManager.BUBBLE);
					EnemyManager.damage(pos, def.impactDamageType, def.damage, def.range);
					Sounds.play(Sounds.HIT_DEFLECTOR);
				}
				
				
			}
			else {
				
				Sounds.play(Sounds.HIT_UNIT);
				Sounds.vibrate(10);
				
			}
			
			
		}
		else if (damageType == DamageType.BOMB) {
			
			light = MathUtils.random(0.25f, 0.5f);
			damage(damage);
			
		}
		
		else if (damageType == DamageType.FIRE) {
			
			life = 0;
			
		}
		else if (damageType == DamageType.FREEZE) {
			freezeTimeTotal = damage;
			freezeTime = damage;
			
			Sounds.play(Sounds.HIT_FREEZE, 0.5f);
			
		}
		else if (damageType == DamageType.ELECTRIC) {
			electricTime = damage;
			
		}
		else if (damageType == DamageType.RADIOACTIVE) {
			radioTimeTotal = damage;
			radioTime = damage;
			
		}
		
		
	}

	private final float DAMAGE_FACTOR = 8f;
	
	/**
	 * Defense is a percentage reduction: defense 25 with damage 2 gives 1.5, which costs 12 life
	 * after the factor of 8, or 24 while the unit is frozen.
	 */
	private void damage(float damage) {
		
		damageTime = 0.2f;
		damage = (100f - def.defense) / 100f * damage;
		
		
		if (freezeTime > 0) {
			
			life -= 2f * damage * DAMAGE_FACTOR;
			
		}
		else {
			life -= damage * DAMAGE_FACTOR;
		}
		
		
		if (station.selected == this) {
			UnitHud.refresh();
		}
		
	}

}
