/*
 * Drives alien enemies that fly as jointed chains. A head enemy (one with no parent) gets its
 * stats and heading in initEnemy, which picks a destination through acquireTarget before the
 * subclass customize hook runs. spawnEnemy then builds a chain of shrinking child enemies in the
 * chosen formation, with each link pinned to the previous one by a limited revolute joint. On
 * every update a force pushes the head toward its destination, and it retargets on arrival or
 * timeout. The children flip between two animation frames and die once their parent is gone. The
 * static vector v is shared scratch space for these direction sums.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.enemy.EnemyType;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.AngleUtils;

public abstract class AlienType extends EnemyType {
	/**
	 * Scratch vector reused by initEnemy and updateEnemy; its contents only hold meaning within a
	 * single call.
	 */
	static final Vector2 v = new Vector2();
	public static final int FORMATION_LINE = 0;
	public static final int FORMATION_TRIPLE = 1;
	public static final int FORMATION_DOUBLE = 2;
	public float impulse = 2.2f;
	/**
	 * Asset types that chain links alternate between every 0.08 seconds.
	 */
	public int frame1, frame2;
	/**
	 * Selects the layout spawnEnemy builds; a value other than the three constants leaves the head
	 * without children.
	 */
	public int formation = FORMATION_TRIPLE;
	/**
	 * One joint definition is reused for every link; initialize overwrites its bodies, anchors and
	 * reference angle each time, while the limits set here persist.
	 */
	final RevoluteJointDef jointDef;
	public AlienType(int id) {
		super(id);
		damage = 0.1f;
		lifeFactor = 8;
		jointDef = new RevoluteJointDef();
		jointDef.collideConnected = false;
		jointDef.enableLimit = true;
		// Limits each link's swing relative to its parent to ±0.4π radians, about ±72 degrees.
		jointDef.lowerAngle = -(float) Math.PI * 0.4f;
		jointDef.upperAngle = (float) Math.PI * 0.4f;
	}
	protected abstract void customize(Enemy enemy);
	protected abstract void explode(Enemy enemy);
	public void initEnemy(Enemy enemy) {
		enemy.setCash(cash * enemy.levelFactor);
		enemy.points = points;
		enemy.xp = xp();
		// The spawn x range widens with level: levelFactor 1.5 gives -3 to 3.
		enemy.pos.x = MathUtils.random(-2 * enemy.levelFactor, 2 * enemy.levelFactor);
		enemy.pos.y = 2;
		enemy.damage = damage * enemy.levelFactor;
		enemy.size = size * enemy.levelFactor * enemy.randomFactor;
		// Caps the size so high levels and random factors cannot grow an alien past 1.3.
		if (enemy.size > 1.3f) {
			enemy.size = 1.3f;
		}
		// With the default lifeFactor 8, levelFactor 1 and enemy lifeFactor 1, this gives 800.
		enemy.life = 100 * lifeFactor * enemy.levelFactor * enemy.lifeFactor;
		enemy.maxLife = enemy.life;
		// The destination must be chosen first, because the initial facing below is computed from
		// the resulting direction.
		acquireTarget(enemy);
		v.x = enemy.direction.x - enemy.pos.x;
		v.y = enemy.direction.y - enemy.pos.y;
		// Initial angle in degrees, pointing from the spawn position toward the chosen
		// destination.
		enemy.angle = v.nor().angle();
		enemy.flyer = true;
		customize(enemy);
	}
	/**
	 * Sets the point the head steers toward. Half the time, when no target is held, it aims
	 * straight at a random station unit. Otherwise it picks a random unit and aims up to 2.5 to
	 * either side and 1 to 4 above it. With no units, the direct branch changes nothing, while the
	 * offset branch clears the target and picks x in -6..6 and y in 5..10.
	 */
	public void acquireTarget(Enemy enemy) {
		if (MathUtils.randomBoolean() && enemy.target == null) {
			if (GameWorld.station.units.size > 0) {
				// MathUtils.random(int) is inclusive, so this yields an index from 0 to size - 1.
				int index = MathUtils.random(GameWorld.station.units.size - 1);
				Unit target = GameWorld.station.units.items[index];
				enemy.target = target;
				enemy.direction.x = target.pos.x;
				enemy.direction.y = target.pos.y;
			}
		} else {
			if (GameWorld.station.units.size > 0) {
				int index = MathUtils.random(GameWorld.station.units.size - 1);
				Unit target = GameWorld.station.units.items[index];
				enemy.target = target;
				enemy.direction.x = target.pos.x + MathUtils.random(-2.5f, 2.5f);
				enemy.direction.y = target.pos.y + MathUtils.random(1f, 4f);
			} else {
				enemy.target = null;
				enemy.direction.x = MathUtils.random(-6f, 6f);
				enemy.direction.y = MathUtils.random(5f, 10f);
			}
		}
	}
	public void spawnEnemy(Enemy enemy) {
		enemy.body.setFixedRotation(false);
		enemy.fixture.setSensor(true);
		enemy.body.setLinearDamping(0.5f);
		// Only a head builds a formation; links made by child() already have a parent, so building
		// does not recurse.
		if (enemy.parent == null) {
			enemy.head = true;
			enemy.scale = 1.75f;
			// The head is made far denser than the links (0.5), so its mass dominates the chain's
			// motion.
			enemy.fixture.setDensity(5000);
			if (formation == FORMATION_LINE) {
				lineFormation(enemy);
			} else if (formation == FORMATION_TRIPLE) {
				starFormation(enemy);
			} else if (formation == FORMATION_DOUBLE) {
				doubleFormation(enemy);
			}
		}
	}
	/**
	 * Seven links stacked straight upward, each placed 0.7 of its own size above the previous
	 * link.
	 */
	private void lineFormation(Enemy enemy) {
		Enemy lastEnemy = enemy;
		for (int i = 0; i < 7; i++) {
			// Each iteration attaches to the link made just before it, so the arm grows outward as
			// a chain instead of fanning from the head.
			Enemy child = child(lastEnemy, i, 7);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y + child.size*.7f;
			child.pos.x = lastEnemy.pos.x;
			child.angle = -(float) Math.PI / 2;
			lastEnemy = join(child);
		}
	}
	/**
	 * Three arms of six links grow left, right and up from the head, 18 links in all; each arm
	 * restarts from the head.
	 */
	private void starFormation(Enemy enemy) {
		Enemy lastEnemy;
		int i;
		lastEnemy = enemy;
		for (i = 0; i < 6; i++) {
			Enemy child = child(lastEnemy, i, 6);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y;
			child.pos.x = lastEnemy.pos.x - child.size * .7f;
			child.angle = -(float) Math.PI / 2;
			lastEnemy = join(child);
		}
		lastEnemy = enemy;
		for (i = 0; i < 6; i++) {
			Enemy child = child(lastEnemy, i,6);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y;
			child.pos.x = lastEnemy.pos.x + child.size * .7f;
			child.angle = (float) Math.PI / 2;
			lastEnemy = join(child);
		}
		lastEnemy = enemy;
		for (i = 0; i < 6; i++) {
			Enemy child = child(lastEnemy, i,6);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y + child.size*.7f;
			child.pos.x = lastEnemy.pos.x;
			child.angle = -(float) Math.PI;
			lastEnemy = join(child);
		}
	}
	/**
	 * Two arms of seven links grow left and right from the head.
	 */
	private void doubleFormation(Enemy enemy) {
		Enemy lastEnemy = enemy;
		int i;
		for (i = 0; i < 7; i++) {
			Enemy child = child(lastEnemy, i, 7);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y;
			child.pos.x = lastEnemy.pos.x - child.size * .7f;
			child.angle = -(float) Math.PI / 2;
			lastEnemy = join(child);
		}
		lastEnemy = enemy;
		for (i = 0; i < 7; i++) {
			Enemy child = child(lastEnemy, i, 7);
			child.master = enemy;
			child.pos.y = lastEnemy.pos.y;
			child.pos.x = lastEnemy.pos.x + child.size * .7f;
			child.angle = (float) Math.PI / 2;
			lastEnemy = join(child);
		}
	}
	/**
	 * Spawns one link with the same definition id as lastEnemy and shrinks it by its place in the
	 * arm. With count 7, index 0 keeps full size and index 6 keeps one seventh. pulseTime is
	 * offset by π per index.
	 */
	private Enemy child(Enemy lastEnemy, float i, float count) {
		Enemy child = EnemyManager.spawn(lastEnemy.def.id, 0, lastEnemy.levelFactor, lastEnemy.lifeFactor);
		child.active = true;
		child.pulseTime = (float) Math.PI * i;
		child.parent = lastEnemy;
		child.size = child.size * (count - i) / count;
		// Links are not collected, so when they die updateEnemy frees them without the collect and
		// explode step.
		child.collect = false;
		// Guards against a zero or negative size, which the scaling reaches only when i is at
		// least count.
		if (child.size <= 0) {
			child.size = 0.2f;
		}
		child.spawn();
		child.fixture.setDensity(0.5f);
		child.body.setAngularDamping(1);
		return child;
	}
	/**
	 * Moves the body to its computed pose before initialize, so the anchor and reference angle are
	 * taken from that pose and not from the body's previous position.
	 */
	private Enemy join(Enemy child) {
		child.body.setTransform(child.pos, child.angle);
		jointDef.initialize(child.parent.body, child.body, child.pos);
		child.joint = GameWorld.world.createJoint(jointDef);
		return child;
	}
	public void updateEnemy(Enemy enemy, float dt) {
		// A dead or inactive parent kills its child, so losing any link takes down every link
		// further out along the chain in turn.
		if (enemy.parent != null && (!enemy.parent.active || enemy.parent.life <= 0))
		{
			enemy.life = 0;
		}
		if (enemy.life <= 0) {
			// Only enemies still marked collect give rewards and explode; links and enemies with
			// collect cleared are just freed.
			if (enemy.collect) {
				GameWorld.collect(enemy);
				explode(enemy);
			}
			enemy.free();
		} else {
			if (enemy.parent == null) {
				// The force grows with level and the random factor, e.g. 2.2 × 1.5 × 1 = 3.3.
				float alienImpulse = impulse * enemy.levelFactor * enemy.randomFactor;
				v.x = enemy.direction.x - enemy.pos.x;
				v.y = enemy.direction.y - enemy.pos.y;
				// Retargets after more than 20 seconds on one destination, or once within about
				// 0.71 units of it (squared distance under 0.5).
				if (enemy.shotTime > 20 || v.len2() < 0.5f) {
					enemy.shotTime = 0;
					acquireTarget(enemy);
				} else {
					enemy.shotTime += dt;
					v.nor();
					enemy.body.applyForce(v.x * alienImpulse, v.y * alienImpulse, enemy.pos.x, enemy.pos.y, false);
					// AngleUtils eases the facing toward the travel heading minus 90 degrees, with
					// a rate of 5 × dt.
					enemy.angle = AngleUtils.interpolate(enemy.angle, v.angle()-90, 5.0f * dt);
				}
			} else {
				// Links swap between frame1 and frame2 every 0.08 seconds; an asset type matching
				// neither becomes frame2.
				if (enemy.animationTime > 0.08f) {
					if (enemy.assetType == frame1) {
						enemy.assetType = frame2;
					} else
					{
						enemy.assetType = frame1;
					}
					enemy.animationTime = 0;
				}
				enemy.animationTime += dt;
				// Links take their facing from the physics body, converted from radians to
				// degrees, because the joint drives their rotation.
				enemy.angle = enemy.body.getAngle()*MathUtils.radiansToDegrees;
			}
			enemy.pulseTime += dt;
		}
	}
	/**
	 * Only impact hits play the alien hit sound.
	 */
	protected void hitEffect(Enemy enemy, int damageType) {
		if (damageType == DamageType.IMPACT)
			Sounds.play(Sounds.HIT_ALIEN);
	}
	/**
	 * Maps each damage type to its effect. Impact, devastator and split subtract life directly;
	 * bomb, nuke and fire set fireDamage instead, and nuke also removes the alien's contact
	 * damage. Types not listed get only the hit effect.
	 */
	public void onDamage(Enemy enemy, int damageType, float damage) {
		hitEffect(enemy, damageType);
		if (damageType == DamageType.IMPACT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.BOMB) {
			enemy.fireDamage = damage;
		} else if (damageType == DamageType.DEVASTATOR) {
			enemy.life -= damage;
		} else if (damageType == DamageType.NUKE) {
			enemy.fireDamage = damage;
			enemy.damage = 0;
		} else if (damageType == DamageType.FREEZE) {
			enemy.freeze(damage);
		} else if (damageType == DamageType.TIMEWARP) {
			enemy.timeWarp(damage);
		} else if (damageType == DamageType.SPLIT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.SHRINK) {
			// Shrink is halved and also passed to the master, the chain's head, so hitting any
			// link shrinks the head too.
			enemy.shrinkDamage = damage * 0.5f;
			if (enemy.master != null) {
				enemy.master.shrinkDamage = damage * 0.5f;
			}
		} else if (damageType == DamageType.FIRE) {
			enemy.fireDamage = damage;
		} else if (damageType == DamageType.ELECTRIC) {
			enemy.light = 0.4f;
			enemy.electronDamage = damage;
		} else if (damageType == DamageType.VORTEX) {
			enemy.vortex(damage);
		} else if (damageType == DamageType.SLOWDOWN) {
			enemy.deflect(damage);
		}
	}
	protected void explosionEffect(Enemy enemy) {
		Sounds.playLoud(Sounds.EXPLODE_ALIEN);
		ParticleManager.emit(enemy.pos, enemy.velocity, enemy.size * 1.5f, ParticleManager.ALIEN_PIECES);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.ALIEN_EXPLOSION);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.BONUS_INFO);
		// The cash shown is truncated, e.g. 12.7 shows as + $12.
		UnitHud.showMessage("+ $" + String.valueOf((int) enemy.getCashReward()), 0.5f, true);
	}
}
