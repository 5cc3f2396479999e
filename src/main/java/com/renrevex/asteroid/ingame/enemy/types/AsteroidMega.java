/*
 * A giant boss asteroid that starts at a fixed point, heads for the first command center, and
 * carries seven child asteroids as sensor fixtures on its own physics body. initEnemy in the base
 * class sets its stats. customize then overrides size, position and aim, and spawnEnemy builds the
 * children through child. While it is alive, updateEnemy keeps its speed low and fades the music
 * to the boss track. onDamage weakens most damage types and ignores nukes and shrinking.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

public class AsteroidMega extends AsteroidType {
	
	public AsteroidMega(int id) {
		super(id);
		// These values replace the base defaults before initEnemy scales them; with levelFactor 1
		// and enemy.lifeFactor 1, life is 100*20*2 = 4000 and damage is 10000.
		size = 6f;
		impulse = 0.3f;
		lifeFactor = 20f;
		damage = 10000f;
		cash = 500;
	}
	
	@Override
	protected void customize(Enemy enemy) {
		// Runs after initEnemy, so this drops the level term from size and replaces the random
		// spawn position.
		enemy.size = size * enemy.randomFactor;
		enemy.pos.x = 0f;
		enemy.pos.y = 10f;
		enemy.assetType = 4;
		enemy.freezeEffect = false;
		float brightness = MathUtils.random(0.8f, 1f);
		enemy.color.r = MathUtils.random(0.7f, 1f) * brightness;
		enemy.color.g = MathUtils.random(0.9f, 1f) * brightness;
		enemy.color.b = MathUtils.random(0.9f, 1f) * brightness;

		// With no command center, direction keeps the value initEnemy computed from the earlier
		// random spawn position.
		if (!GameWorld.station.commandCenters.isEmpty()) {
			Unit unit = GameWorld.station.commandCenters.get(0);
			enemy.direction.x = unit.pos.x - enemy.pos.x;
			enemy.direction.y = unit.pos.y - enemy.pos.y;
			enemy.direction.nor();
		}
	}
	
	@Override
	public void updateEnemy(Enemy enemy, float delta) {
		// While it moves upward and is not frozen, velocity is reset to half speed along direction
		// instead of being pushed by a force as in the base class.
		if (enemy.velocity.y > 0 && enemy.freezeTime <= 0f) 
			enemy.body.setLinearVelocity(enemy.direction.x * 0.5f, enemy.direction.y * 0.5f);
		
		enemy.angle = enemy.body.getAngle() * MathUtils.radiansToDegrees;

		if (enemy.life <= 0) {
			// onHitUnit clears collect, so after touching a unit the boss gives no reward and no
			// explosion when it dies.
			if (enemy.collect) {
				GameWorld.collect(enemy);
				explode(enemy);
			}
			enemy.free();
		}

		enemy.smokeTime = 0f;
		if (Sounds.music != Sounds.MUSIC_BOSS) {
			Sounds.fadeToMusic(Sounds.MUSIC_BOSS);
		}
	}
	
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		// Each unit contact removes a tenth of the current life, for example 4000 to 3600.
		enemy.life *= 0.9f;
		enemy.collect = false;
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
	
	@Override
	public void spawnEnemy(Enemy enemy) {
        // Overrides the base launch: speed is 0.3 times randomFactor, rotation is locked and the
        // body is a sensor.
        float impulse = this.impulse * enemy.randomFactor;
        enemy.body.setLinearVelocity(enemy.direction.x * impulse, enemy.direction.y * impulse);
        enemy.body.setAngularVelocity(0f);
        enemy.body.setFixedRotation(true);
		enemy.fixture.setDensity(1f);
        enemy.fixture.setSensor(true);

        // attach seven child fixtures spread over a half circle
        float life = enemy.life * 2 / 7;
		for (int i=0; i<7; i++) {
			float percent = i / 7f;
			float rads = percent * (float)Math.PI;
			float sin = MathUtils.sin(rads);
			float cos = MathUtils.cos(rads);
			// Angles i/7*PI run from 0 to 6PI/7. x keeps the cosine side at about 0.7*size. y
			// multiplies the sine by a random value from -1 to 1, so children land above or below
			// the center; i=0 gives y=0.
			float y = -(enemy.size * sin * 0.7f) * MathUtils.random(-1f, 1f);
			float x = enemy.size * cos * 0.7f * MathUtils.random(0.9f, 1.1f);
			child(enemy, life, x, y);
		}
		
		// child moves the shared shape to each offset, so it is reset to the origin for later
		// fixtures.
		EnemyManager.shape.setPosition(new Vector2());
		EnemyManager.enemies.reverse();
	}

	private void child(Enemy enemy, float life, float x, float y) {
		// The child is spawned as a big asteroid and then loses its own fixture. Its new fixture
		// sits on the boss body at the displacement, and its user data points to the clone, so
		// contacts on it resolve to the child.
		Enemy clone = EnemyManager.spawn(EnemyManager.ASTEROID_BIG, 0f, enemy.levelFactor, enemy.lifeFactor);
		clone.life = life;
		clone.maxLife = life;
		clone.randomFactor = MathUtils.random();
		clone.color.set(enemy.color);
		clone.active = true;
		clone.size = enemy.size;
		if (clone.body != null && clone.fixture != null)
		    clone.body.destroyFixture(clone.fixture);
		clone.setCash(100f);
		clone.displacement.x = x;
		clone.displacement.y = y;
        EnemyManager.shape.setPosition(clone.displacement);
		clone.fixture = enemy.body.createFixture(EnemyManager.shape, 1);
		// These use the type's size 6 and not enemy.size, so radius2 is 36 and the fixture radius
		// is 2.
		clone.radius2 = size * size;
		clone.fixture.setUserData(clone);
		clone.fixture.setDensity(0f);
		clone.fixture.setRestitution(0f);
		clone.fixture.setSensor(true);
		clone.fixture.getShape().setRadius(size / 3f);
		clone.parent = enemy;
	}
	
	@Override
	protected void explode(Enemy enemy) {
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.EXPLOSION);
		explosionEffect(enemy);
	}
	
	@Override
	public void onDamage(Enemy enemy, int type, float effect) {
		hitEffect(enemy, type);
		
        // For example, a bomb of 200 sets fireDamage 20 and removes 50 life; freeze and timewarp
        // become much shorter freezes.
        if (type == DamageType.IMPACT) {
			enemy.life -= effect;
			
		} else if (type == DamageType.BOMB) {
			enemy.fireDamage = effect * 0.1f;
        	enemy.life -= effect * 0.25f;
			
		} else if (type == DamageType.DEVASTATOR) {
			// The compound assignment narrows the double result back to float.
			enemy.life -= effect * 0.1d;
			
		} else if (type == DamageType.NUKE) {
			// do nothing
			
		} else if (type == DamageType.FREEZE) {
			enemy.freeze(effect * 0.005f);
			
		} else if (type == DamageType.TIMEWARP) {
			enemy.freeze(effect * 0.05f);
			
		} else if (type == DamageType.SPLIT) {
			enemy.life -= effect;
			
		} else if (type == DamageType.SHRINK) {
			// do nothing
			
		} else if (type == DamageType.FIRE) {
			enemy.fireDamage = effect;
			
		} else if (type == DamageType.ELECTRIC) {
			enemy.light = 0.4f;
			enemy.electronDamage = effect;
		}
	}
}
