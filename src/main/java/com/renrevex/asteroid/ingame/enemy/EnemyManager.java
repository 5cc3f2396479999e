/*
 * Static registry and pool for all enemies. create builds the shared circle shape, the enemy pool
 * and a type table indexed by the integer ids below, and dispose releases them. spawn takes an
 * Enemy from the pool and inits it with a type; the physics body only appears when that enemy's
 * spawn delay expires, or when spawn is called on it directly. update advances every pooled enemy
 * each frame, removes those marked for removal and keeps the removal and shot-down counters. split
 * and damage act on existing enemies from outside their own update.
 */
package com.renrevex.asteroid.ingame.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.renrevex.asteroid.ingame.enemy.types.AlienBossTentacle;
import com.renrevex.asteroid.ingame.enemy.types.AlienBossType;
import com.renrevex.asteroid.ingame.enemy.types.AlienElectricType;
import com.renrevex.asteroid.ingame.enemy.types.AlienImpactType;
import com.renrevex.asteroid.ingame.enemy.types.AlienRadioType;
import com.renrevex.asteroid.ingame.enemy.types.AlienType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidBigType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidBombType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidCometType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidElectricType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidFireType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidMega;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidNormalType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidRadioType;
import com.renrevex.asteroid.ingame.enemy.types.AsteroidType;
import com.renrevex.translation.Translate;

public class EnemyManager {

  public static final int ASTEROID = 0;
  public static final int ASTEROID_FAST = 1;
  public static final int ASTEROID_FIRE = 2;
  public static final int ASTEROID_COMET = 3;
  public static final int ASTEROID_ELECTRIC = 4;
  public static final int ASTEROID_BOMB = 5;
  public static final int ASTEROID_RADIOACTIVE = 6;
  public static final int ASTEROID_BIG = 7;
  public static final int ASTEROID_MEGA = 8;
  public static final int ASTEROID_SMALL = 9;
  public static final int ASTEROID_FIRE_SMALL = 10;
  public static final int ASTEROID_COMET_SMALL = 11;
  public static final int ASTEROID_ELECTRIC_SMALL = 12;
  public static final int ASTEROID_BOMB_SMALL = 13;
  public static final int ASTEROID_RADIOACTIVE_SMALL = 14;

  public static final int ALIEN_IMPACT_LINE = 15;
  public static final int ALIEN_IMPACT_DOUBLE = 16;
  public static final int ALIEN_IMPACT_TRIPLE = 17;

  public static final int ALIEN_ELECTRIC_LINE = 18;
  public static final int ALIEN_ELECTRIC_DOUBLE = 19;
  public static final int ALIEN_ELECTRIC_TRIPLE = 20;

  public static final int ALIEN_RADIO_LINE = 21;
  public static final int ALIEN_RADIO_DOUBLE = 22;
  public static final int ALIEN_RADIO_TRIPLE = 23;

  public static final int ALIEN_BOSS = 24;
  public static final int ALIEN_BOSS_TENTACLE = 25;
  public static final int ALIEN_BOSS_TONGUE = 26;

  /**
   * Id lists by category; none of them contains the big, mega or boss ids.
   */
  public static final int[] GROUP_ASTEROIDS = {ASTEROID, ASTEROID_SMALL, ASTEROID_FAST};
  public static final int[] GROUP_SPECIAL_ASTEROIDS = {ASTEROID_FIRE, ASTEROID_COMET, ASTEROID_ELECTRIC, ASTEROID_BOMB, ASTEROID_RADIOACTIVE};
  public static final int[] GROUP_SMALL_ASTEROIDS = {ASTEROID_SMALL, ASTEROID_FIRE_SMALL, ASTEROID_COMET_SMALL, ASTEROID_ELECTRIC_SMALL, ASTEROID_BOMB_SMALL, ASTEROID_RADIOACTIVE_SMALL};
  public static final int[] GROUP_ALL_ASTEROIDS = {ASTEROID, ASTEROID_SMALL, ASTEROID_FAST, ASTEROID_FIRE, ASTEROID_COMET, ASTEROID_ELECTRIC, ASTEROID_BOMB, ASTEROID_SMALL, ASTEROID_FIRE_SMALL, ASTEROID_COMET_SMALL, ASTEROID_ELECTRIC_SMALL, ASTEROID_BOMB_SMALL, ASTEROID_RADIOACTIVE_SMALL};
  public static final int[] GROUP_ALL = {ASTEROID, ASTEROID_SMALL, ASTEROID_FAST, ASTEROID_FIRE, ASTEROID_COMET, ASTEROID_ELECTRIC, ASTEROID_BOMB, ASTEROID_SMALL, ASTEROID_FIRE_SMALL, ASTEROID_COMET_SMALL, ASTEROID_ELECTRIC_SMALL, ASTEROID_BOMB_SMALL, ASTEROID_RADIOACTIVE_SMALL, ASTEROID_RADIOACTIVE, ALIEN_IMPACT_LINE, ALIEN_IMPACT_DOUBLE, ALIEN_IMPACT_TRIPLE, ALIEN_ELECTRIC_LINE, ALIEN_ELECTRIC_DOUBLE, ALIEN_ELECTRIC_TRIPLE, ALIEN_RADIO_LINE, ALIEN_RADIO_DOUBLE, ALIEN_RADIO_TRIPLE};
  public static final int[] GROUP_ALIENS = {ALIEN_IMPACT_LINE, ALIEN_IMPACT_DOUBLE, ALIEN_IMPACT_TRIPLE, ALIEN_ELECTRIC_LINE, ALIEN_ELECTRIC_DOUBLE, ALIEN_ELECTRIC_TRIPLE, ALIEN_RADIO_LINE, ALIEN_RADIO_DOUBLE, ALIEN_RADIO_TRIPLE};

  /**
   * Shared template shape used when each enemy first creates its fixture.
   */
  public static EnemyPool enemies;
  public static EnemyType types[];
  public static CircleShape shape;

  /**
   * Only incremented, by update.
   */
  public static int removedEnemies = 0;
  public static int enemiesShotDown = 0;

  public static void create() {
    shape = new CircleShape();
    enemies = new EnemyPool();
    // The table has 50 slots while the highest id used is 26; slots without a type stay null.
    types = new EnemyType[50];

    // normal asteroid
    add(new AsteroidNormalType(ASTEROID), "asteroid");

    // fast asteroid (normal with different values)
    AsteroidType asteroidFast = new AsteroidNormalType(ASTEROID_FAST);
    // The fast asteroid reuses the normal class with 0.75 lifeFactor and impulse 4.
    asteroidFast.lifeFactor = 0.75f;
    asteroidFast.impulse = 4;
    add(asteroidFast, "asteroid_fast");

    // asteroid fire
    add(new AsteroidFireType(ASTEROID_FIRE), "asteroid_fire");

    // comet
    add(new AsteroidCometType(ASTEROID_COMET), "asteroid_comet");

    // electric
    add(new AsteroidElectricType(ASTEROID_ELECTRIC), "asteroid_electric");
    add(new AsteroidBombType(ASTEROID_BOMB), "asteroid_bomb");
    add(new AsteroidRadioType(ASTEROID_RADIOACTIVE), "asteroid_radio");

    // big asteroid
    types[ASTEROID_BIG] = new AsteroidBigType(ASTEROID_BIG);

    // mega asteroid
    types[ASTEROID_MEGA] = new AsteroidMega(ASTEROID_MEGA);

    // small normal asteroid
    types[ASTEROID_SMALL] = small(new AsteroidNormalType(ASTEROID_SMALL));

    types[ASTEROID_FIRE_SMALL] = small(new AsteroidNormalType(ASTEROID_FIRE_SMALL));

    // small comet asteroid
    types[ASTEROID_COMET_SMALL] = small(new AsteroidCometType(ASTEROID_COMET_SMALL));

    // electric
    types[ASTEROID_ELECTRIC_SMALL] = small(new AsteroidElectricType(ASTEROID_ELECTRIC_SMALL));
    types[ASTEROID_BOMB_SMALL] = small(new AsteroidBombType(ASTEROID_BOMB_SMALL));
    types[ASTEROID_RADIOACTIVE_SMALL] = small(new AsteroidRadioType(ASTEROID_RADIOACTIVE_SMALL));

    types[ALIEN_IMPACT_LINE] = new AlienImpactType(ALIEN_IMPACT_LINE, AlienType.FORMATION_LINE);
    types[ALIEN_IMPACT_DOUBLE] = new AlienImpactType(ALIEN_IMPACT_DOUBLE, AlienType.FORMATION_DOUBLE);
    types[ALIEN_IMPACT_TRIPLE] = new AlienImpactType(ALIEN_IMPACT_TRIPLE, AlienType.FORMATION_TRIPLE);

    types[ALIEN_ELECTRIC_LINE] = new AlienElectricType(ALIEN_ELECTRIC_LINE, AlienType.FORMATION_LINE);
    types[ALIEN_ELECTRIC_DOUBLE] = new AlienElectricType(ALIEN_ELECTRIC_DOUBLE, AlienType.FORMATION_DOUBLE);
    types[ALIEN_ELECTRIC_TRIPLE] = new AlienElectricType(ALIEN_ELECTRIC_TRIPLE, AlienType.FORMATION_TRIPLE);

    types[ALIEN_RADIO_LINE] = new AlienRadioType(ALIEN_RADIO_LINE, AlienType.FORMATION_LINE);
    types[ALIEN_RADIO_DOUBLE] = new AlienRadioType(ALIEN_RADIO_DOUBLE, AlienType.FORMATION_DOUBLE);
    types[ALIEN_RADIO_TRIPLE] = new AlienRadioType(ALIEN_RADIO_TRIPLE, AlienType.FORMATION_TRIPLE);

    types[ALIEN_BOSS] = new AlienBossType(ALIEN_BOSS);
    types[ALIEN_BOSS_TENTACLE] = new AlienBossTentacle(ALIEN_BOSS_TENTACLE);
    // The tongue is a tentacle type with the tongue flag and its own asset list.
    AlienBossTentacle tongue = new AlienBossTentacle(ALIEN_BOSS_TONGUE);
    tongue.tongue = true;
    tongue.assetTypes = new int[]{10, 11, 11};
    types[ALIEN_BOSS_TONGUE] = tongue;
  }

  /**
   * Stores the type under its own id and looks up its texts by tag, for example "asteroid" gives
   * "enemy_asteroid" and "enemy_desc_asteroid".
   */
  private static EnemyType add(EnemyType type, String sid) {
    types[type.id] = type;
    type.name = Translate.fromTag("enemy_" + sid);
    type.description = Translate.fromTag("enemy_desc_" + sid);
    return type;
  }

  /**
   * Mutates and returns the given type: lifeFactor x0.2 (1 becomes 0.2), size 0.5, xp x0.75, cash
   * 5, impulse x1.5, wide 9.
   */
  private static EnemyType small(AsteroidType type) {
    type.lifeFactor *= 0.2f;
    type.size = 0.5f;
    type.baseXp *= 0.75f;
    type.cash = 5;
    type.impulse *= 1.5f;
    type.wide = 9;
    return type;
  }

  /**
   * Null checks make a second call do nothing; create must run again before any other method is
   * used.
   */
  public static void dispose() {
    if (enemies != null) {
      enemies.dispose();
      enemies = null;
    }
    if (shape != null) {
      shape.dispose();
      shape = null;
    }
    types = null;
  }

  /**
   * After a removal, i is stepped back so slot i is checked again before moving on.
   */
  public static void update(float dt) {
    Enemy enemy;
    if (enemies != null) {
      for(int i = 0; i < enemies.size; i++) {
        enemy = enemies.items[i];
        enemy.update(dt);
        if (enemy.markedToRemove) {
          // Every removal counts, but only collected enemies count as shot down. Alien links
          // (those with a master) are parts of one enemy and do not count.
          if (enemy.master == null) {
            EnemyManager.removedEnemies++;
          }
          if (enemy.collect) {
            EnemyManager.enemiesShotDown++;
          }
          // Disabling first deactivates the body, destroys any joint and clears the station's
          // target before the enemy leaves the list.
          enemy.disable();
          enemies.remove(i);
          i--;
        }
      }
    }
  }

  /**
   * Spawn enemy objects
   * @param type Type of enemy
   * @param spawnTime Summon after some time
   * @param levelFactor Level factor passed to the enemy
   * @param lifeFactor Life factor passed to the enemy
   * @return the new enemy
   */
  public static Enemy spawn(int type, float spawnTime, float levelFactor, float lifeFactor){
    // A spawnTime of 0 means update never calls spawn for this enemy, so the caller must call
    // spawn itself, as split does.
    Enemy enemy = enemies.get();
    enemy.init(types[type], levelFactor, lifeFactor);
    enemy.spawnTime = spawnTime;
    return enemy;
  }

  /**
   * Split the enemy to parts
   * @param enemy The enemy to split
   * @param parts How many pieces can be created
   */
  public static void split(Enemy enemy, int parts) {
    // Example: size 1, life 60 and 3 parts give pieces of size 0.333 plus or minus 0.1 and 20 life
    // each. The 0.2 floor is applied before the random offset, so a piece can end up as small as
    // 0.1.
    float size = enemy.size / parts;
    float life = enemy.life / parts;
    if (size < 0.2f) { // smallest size of enemy
      size = 0.2f;
    }

    for(int i = 0; i < parts; i++) {
      Enemy brother = spawn(enemy.typeId, 0, enemy.levelFactor, enemy.lifeFactor);
      brother.size = size + MathUtils.random(-0.1f, 0.1f);
      brother.life = life;
      brother.maxLife = life;
      brother.damage = enemy.damage / parts;
      // Cash and points are rounded up per piece: a reward of 25 split 3 ways gives 9 each, and 10
      // points give 4 each.
      brother.setCash((float) Math.ceil(enemy.getCashReward() / parts));
      brother.points = (int) (Math.ceil(enemy.points / (float) parts) + 0.001);
      brother.color.set(enemy.color);
      // Pieces spawn at once, then are scattered within 0.5 of the parent and inherit its linear
      // velocity.
      brother.spawn();
      brother.pos.y = enemy.pos.y + MathUtils.random(-0.5f, 0.5f);
      brother.pos.x = enemy.pos.x + MathUtils.random(-0.5f, 0.5f);
      brother.body.setTransform(brother.pos, enemy.angle);
      brother.body.setLinearVelocity(enemy.body.getLinearVelocity());
    }
  }

  /**
   * Hits each active enemy whose squared distance is under range squared plus its radius2. With
   * range 2 and an enemy of size 1 the threshold is 5, a distance of about 2.24.
   */
  public static void damage(Vector2 pos, int damageType, float damage, float range) {
    for(int i = 0; i < enemies.size; i++) {
      Enemy enemy = enemies.items[i];
      if (!enemy.active) {
        continue;
      }
      float dst2 = enemy.pos.dst2(pos);
      if (dst2 < range * range + enemy.radius2) {
        enemy.hit(damageType, damage);
      }
    }
  }
}
