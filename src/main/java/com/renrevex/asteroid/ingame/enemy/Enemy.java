/*
 * A pooled enemy that `init` resets, that `spawn` gives a Box2D body and circle fixture once its
 * spawn delay runs out, and that `update` advances each frame. `update` copies position and
 * velocity from the body, applies queued fire, electron and shrink damage, runs the vortex pull
 * and any pending split, then calls the type's `updateEnemy` and finally queues the enemy into
 * render layers when it is visible. Freeze, time warp and deflect work by scaling the body's
 * linear and angular velocities. Per-type behaviour comes from `def` through `initEnemy`,
 * `spawnEnemy`, `updateEnemy`, `onHitUnit` and `onDamage`. `markedToRemove` and `collect` tell
 * `EnemyManager.update` whether to drop the enemy and whether it counts as shot down.
 */
package com.renrevex.asteroid.ingame.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.shot.Shot;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.Cull;

public class Enemy extends Entity {

  public static final float HALF_SIZE = 0.5f;
  public static final float SIZE = 1.0f;

  // shared scratch vector
  static final Vector2 v = new Vector2();

  public transient EnemyType def;
  public int assetType;
  public int typeId;

  public int points; // points for shooting the enemy
  private float cash; // how many money can you get for this enemy
  public float xp;

  public float spawnTime; // delay before the enemy spawns
  public float damage;
  public float life;
  public float maxLife;
  public transient boolean head;
  public transient boolean flyer;
  protected transient boolean markedToRemove;
  public boolean collect;

  public transient Enemy master;
  public transient Enemy parent;
  public transient Enemy[] children;

  public transient float light;
  public transient float size;
  public transient float angle;
  public transient float timeScale;
  /**
   * Square of size, set in spawn; used for the visibility cull and by EnemyManager.damage as an
   * extra term in its range test.
   */
  public transient float radius2;

  public transient Shot affectingShot;
  public transient boolean freezeEffect;
  public float freezeTime;
  public float iceTime;
  public float electricTime;
  public float fireTime;
  public float smokeTime;
  public transient float smokeParticleTime;
  public float shockTime;

  public transient Vector2 displacement = new Vector2();
  public Vector2 direction = new Vector2();

  public transient float animationTime;
  public transient float pulseTime;
  public transient float shotTime;
  public transient float scale;

  // damages
  public float fireDamage;
  public float electronDamage; // applied all at once on the next update
  public float shrinkDamage;

  public transient int splitInto;
  public transient float specialParticleTime;

  public transient float hitTime;

  public transient Body body;
  public transient Joint joint;
  public transient Fixture fixture;

  public transient Color color = new Color();
  public transient float lastOmega;
  /**
   * Velocity saved when a time warp starts; null means nothing is saved, which is how timeWarp
   * knows to store it only once.
   */
  public transient Vector2 lastVelocity;
  public transient boolean timeWarping;
  public transient boolean vortexing;

  public float levelFactor;
  public float lifeFactor;
  public float randomFactor;

  public transient float headOriginX;
  public transient float headOriginY;

  public transient Entity target;

  /**
   * Resets the per-life state of a pooled Enemy to defaults (life 100, size 1, spawnTime 1,
   * direction pointing down) before def.initEnemy runs last, so the type can override any of them.
   * Body and fixture are kept for reuse; only a leftover joint is destroyed.
   */
  public void init(EnemyType type, float levelFactor, float lifeFactor) {
    def = type;
    typeId = def.id;
    this.levelFactor = levelFactor;
    this.lifeFactor = lifeFactor;
    children = null;
    master = null;
    assetType = 0;
    markedToRemove = false;

    flyer = false;
    active = false;
    head = false;
    angle = 0;
    displacement.set(0, 0);
    direction.set(0, -1);
    timeScale = 1;
    scale = 1;
    pulseTime = 0;
    shotTime = 0;
    life = 100;
    maxLife = 100;
    size = 1;
    splitInto = 0;
    // Random per-enemy multiplier in the range 0.9 to 1.1.
    randomFactor = MathUtils.random(0.9f, 1.1f);
    light = 0;
    affectingShot = null;
    target = null;

    fireDamage = 0;
    electronDamage = 0;
    shrinkDamage = 0;

    spawnTime = 1;
    freezeTime = 0;
    iceTime = 0;
    electricTime = 0;
    shockTime = 0;
    smokeTime = 0;
    fireTime = 0;
    freezeEffect = true;
    specialParticleTime = 0;
    hitTime = 0;
    collect = true;
    parent = null;
    lastVelocity = null;
    lastOmega = 0;
    timeWarping = false;
    vortexing = false;
    color.set(1, 1, 1, 1);

    if (joint != null) {
      GameWorld.world.destroyJoint(joint);
      joint = null;
    }
    def.initEnemy(this);
  }

  /**
   * Called by update when the spawn delay reaches zero, or directly by EnemyManager.split. The
   * body and fixture are created on the first spawn only and reused on later spawns of the same
   * pooled object. pos and size must already be set, since both are read here.
   */
  public void spawn() {
    active = true;

    if (body == null) {
      BodyDef bodyDef = new BodyDef();
      bodyDef.type = BodyDef.BodyType.DynamicBody;
      body = GameWorld.world.createBody(bodyDef);
    }

    if (fixture == null) {
      fixture = body.createFixture(EnemyManager.shape, 1.0f);
    }

    radius2 = size * size;
    fixture.setUserData(this);
    fixture.setDensity(1.0f);
    fixture.setRestitution(0);
    fixture.setSensor(false);

    // Collision radius is a third of size, so size 1 gives about 0.333 and a 0.5 small asteroid
    // about 0.167.
    fixture.getShape().setRadius(size / 3f);

    body.setActive(true);
    body.setAwake(true);
    body.setAngularDamping(0);
    body.setLinearDamping(0);
    // angle is in degrees
    body.setTransform(pos, angle * MathUtils.degreesToRadians);

    def.spawnEnemy(this);

  }

  /**
   * An enemy with a pending spawn delay does nothing else until the delay runs out and it spawns.
   */
  public void update(float dt) {
    if (spawnTime > 0) {
      spawnTime -= dt;
      if (spawnTime <= 0) {
        spawn();
      }
    }
    if (!active) {
      return;
    }
    if (body != null) {
      pos.set(body.getPosition());
      velocity.set(body.getLinearVelocity());
    }
    // Non-flying enemies more than 10 below the camera or more than 8 to either side count as a
    // miss. They are killed and marked for removal with collect false, so they are removed without
    // counting as shot down.
    if (!flyer && (pos.y < GameWorld.cameraPos.y - 10 || pos.x < GameWorld.cameraPos.x - 8 || pos.x > GameWorld.cameraPos.x + 8)) {
      life = 0;
      active = false;
      markedToRemove = true;
      collect = false;
      GameWorld.miss(this);
    }

    // Fire damage per second decays by 1 each second. A starting value of 3 removes about 3 + 2 +
    // 1, about 4.5 life in total over three seconds, and keeps smoke and the hit flash going
    // meanwhile.
    if (fireDamage > 0) {
      life -= fireDamage * dt;
      fireDamage -= dt;
      smokeTime = 0.1f;
      hitTime = 1;
    }

    // Electron damage is applied whole in one frame, not scaled by dt.
    if (electronDamage > 0) {
      life -= electronDamage;
      electronDamage = 0;
      smokeTime = 0.1f;
      hitTime = 1;
    }

    if (light < 1) {
      light += dt;
      if (light > 1) {
        light = 1;
      }
    }

    if (shockTime > 0) {
      shockTime -= dt;
    }

    if (freezeTime > 0) {
      freezeTime -= dt;
      if (freezeTime < 0) {
        freezeTime = 0;
      }
    }

    // A linked enemy takes its master's shrink damage so all links shrink together.
    if (master != null && master.shrinkDamage > 0) {
      shrinkDamage = master.shrinkDamage;
    }

    // Above size 0.6 the enemy shrinks, its fixture radius follows, and it loses 10x shrinkDamage
    // life per second. At or below 0.6 it stops shrinking and loses life at twice that rate.
    // shrinkDamage itself decays by 1 per second.
    if (shrinkDamage > 0) {
      if (size > 0.6f) {
        size -= shrinkDamage * dt;
        fixture.getShape().setRadius(size / 3f);
        life -= shrinkDamage * dt * 10f;
      } else {
        life -= shrinkDamage * dt * 20f;
      }
      shrinkDamage -= dt;
    }

    // Pulls the enemy toward the vortex shot at speed 4, or at a speed equal to its size once
    // smaller than 0.5. Its damage is zeroed, and it shrinks by 1 per second until size 0.1, when
    // it dies. It dies at once if the shot is gone.
    if (vortexing) {
      if (affectingShot != null && affectingShot.active) {
        v.x = affectingShot.pos.x - pos.x;
        v.y = affectingShot.pos.y - pos.y;
        v.nor();
        if (size < 0.5f) {
          body.setLinearVelocity(v.x * size, v.y * size);
        } else {
          body.setLinearVelocity(v.x * 4, v.y * 4);
        }
        damage = 0;
        if (size > 0.1f) {
          size -= dt;
        } else {
          life = 0;
        }
      } else {
        life = 0;
      }
    }

    // Pieces are spawned from this enemy's current size, life and position before free and disable
    // retire it. splitInto is cleared so the split cannot repeat.
    if (splitInto > 0) {
      EnemyManager.split(this, splitInto);
      free();
      disable();
      splitInto = 0;
    }

    // The time scale recovers at 2 per second, so 0.5 is back to 1 after 0.25 s. timeWarp(1) then
    // restores the velocities saved when the warp began.
    if (timeScale < 1) {
      timeScale += 2 * dt;
      if (timeScale >= 1) {
        timeWarp(1);
      }
    }

    if (hitTime > 0) {
      hitTime -= dt;
    }

    // The type update runs after the built-in effects and before smoke and layer queuing, so
    // anything it sets here is drawn this frame.
    def.updateEnemy(this, dt);

    // While smoking, light is pulled down quickly to 0.7 and one smoke particle is emitted every
    // 0.25 s.
    if (smokeTime > 0) {
      smokeTime -= dt;
      if (smokeTime < 0) {
        smokeTime = 0;
      }
      if (light > 0.7f) {
        light -= dt * 10;
        if (light < 0.7f) {
          light = 0.7f;
        }
      }
      if (smokeParticleTime <= 0) {
        smokeParticleTime = 0.25f;
        ParticleManager.emit(pos.x, pos.y, size * 1.5f, ParticleManager.SMOKE);
      } else {
        smokeParticleTime -= dt;
      }
    }

    // Only visible enemies are queued; flyers draw on the top layer. The effect layer is added
    // whenever any effect timer is still running.
    if (Cull.visible(pos, radius2)) {
      if (flyer) {
        GameRenderer.ENEMY_TOP_LAYER.add(this);
      } else {
        GameRenderer.ENEMY_LAYER.add(this);
      }

      if (freezeTime > 0 || smokeTime > 0 || shockTime > 0 || fireTime > 0 || electricTime > 0 || hitTime > 0) {
        GameRenderer.ENEMY_FX_LAYER.add(this);
      }
    }

  }

  /**
   * Units without a fixture, or with a sensor fixture, are ignored.
   */
  public void hit(Unit unit) {
    if (unit.fixture == null || unit.fixture.isSensor()) {
      return;
    }
    def.onHitUnit(this, unit);
  }

  /**
   * The type decides what the damage does. shot.hit() informs the shot, and hitTime 1 keeps the
   * effect layer drawing for one second.
   */
  public void hit(Shot shot) {
    // A vortex pulls the enemy toward the shot that hit it (see update).
    if (shot.damageType == DamageType.VORTEX) {
      affectingShot = shot;
    }
    def.onDamage(this, shot.damageType, shot.damage);
    shot.hit();
    hitTime = 1;
  }

  /**
   * Damage that comes without a shot, as used by EnemyManager.damage for area hits.
   */
  public void hit(int damageType, float damage) {
    def.onDamage(this, damageType, damage);
    hitTime = 1;
  }

  /**
   * Only flags the enemy; EnemyManager.update removes it after this frame's update and counts it.
   */
  public void free() {
    active = false;
    markedToRemove = true;
  }

  /**
   * The body is deactivated rather than destroyed so the pooled object can reuse it on its next
   * spawn. The station stops targeting it.
   */
  public void disable() {
    if (body != null) {
      body.setActive(false);
    }
    if (joint != null) {
      GameWorld.world.destroyJoint(joint);
      joint = null;
    }
    if (GameWorld.station.target == this) {
      GameWorld.station.target = null;
    }
  }

  /**
   * No effect without a body, or while a vortex is pulling the enemy.
   */
  public void freeze(float freezeDamage) {
    if (body == null) {
      return;
    }
    if (vortexing) {
      return;
    }
    float omega = body.getAngularVelocity();
    Vector2 v = body.getLinearVelocity();

    // Only enemies falling faster than 0.2 are slowed. A freezeDamage of 30 scales speed by 0.7,
    // anything at or above 90 by 0.1, and freezeTime is set either way.
    if (v.y < -0.2f) {
      float f = Math.max(1 - freezeDamage / 100f, 0.1f);
      body.setAngularVelocity(omega * f);
      body.setLinearVelocity(v.x * f, v.y * f);
      Sounds.play(Sounds.HIT_FREEZE, 0.5f);
    }
    freezeTime = 1;
  }

  /**
   * The first call with a scale other than 1 saves the current velocities and scales them, so (0,
   * -4) at 0.5 becomes (0, -2). Later calls during the same warp only change timeScale. A scale of
   * 1 restores the saved velocities. The call climbs the parent chain so linked enemies warp
   * together.
   */
  public void timeWarp(float timeScale) {
    if (vortexing) {
      return;
    }
    this.timeScale = timeScale;
    if (timeScale != 1) {
      if (lastVelocity == null && body != null) {
        timeWarping = true;
        lastVelocity = new Vector2(body.getLinearVelocity());
        lastOmega = body.getAngularVelocity();
        body.setLinearVelocity(lastVelocity.x * timeScale, lastVelocity.y * timeScale);
        body.setAngularVelocity(lastOmega * timeScale);
      }
    } else {
      if (timeWarping && body != null && lastVelocity != null) {
        body.setLinearVelocity(lastVelocity);
        body.setAngularVelocity(lastOmega);
      }
      timeWarping = false;
      lastVelocity = null;
    }
    if (parent != null) {
      parent.timeWarp(timeScale);
    }
  }

  /**
   * Ignored during a time warp. Otherwise the shrink damage starts here, and update then drives
   * the pull and the shrinking.
   */
  public void vortex(float damage) {
    if (timeWarping) {
      return;
    }
    vortexing = true;
    shrinkDamage = damage;
  }

  /**
   * The slowdown factor is 1 minus damage, floored at 0.1: damage 0.3 scales speed by 0.7. Only
   * enemies falling faster than 0.2 are slowed.
   */
  public void deflect(float damage) {
    if (body != null) {
      float slowDown = 1 - damage;
      if (slowDown < 0.1) {
        slowDown = 0.1f;
      }
      Vector2 v = body.getLinearVelocity();

      if (v.y < -0.2) {
        float omega = body.getAngularVelocity();
        body.setAngularVelocity(omega * slowDown);
        body.setLinearVelocity(v.x * slowDown, v.y * slowDown);
      }
    }
  }

  public void setCash(float cash) {
    this.cash = cash;
  }

  /**
   * Easy mode divides the base cash by 8. The result is clamped between 2 and 25, or 12 in
   * survival. On levels whose value mod 8 exceeds 3, or 2 in survival, it is capped further to 6,
   * or 3. Example, not easy and not survival: base 40 gives 25, and on level 5 (5 mod 8 = 5 > 3)
   * the result drops to 6, while level 10 (remainder 2) keeps 25.
   */
  public float getCashReward() {
    float DIVIDER = LevelManager.dificultyMode == LevelManager.EASY ? 8 : 1;
    float MAX_CASH = LevelManager.gameMode == LevelManager.SURVIVAL_MODE ? 12 : 25;
    int RESIDUAL = LevelManager.gameMode == LevelManager.SURVIVAL_MODE ? 2 : 3;
    float CAPPED_CASH = LevelManager.gameMode == LevelManager.SURVIVAL_MODE ? 3 : 6;
    float cash = Math.min(Math.max(this.cash / DIVIDER, 2), MAX_CASH);
    int lvl = GameStats.level.value;
    if (lvl % 8 > RESIDUAL) {
      cash = Math.min(cash, CAPPED_CASH);
    }
    return cash;
  }
}
