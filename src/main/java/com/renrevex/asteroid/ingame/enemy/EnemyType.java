package com.renrevex.asteroid.ingame.enemy;

import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Behaviour and base values shared by every enemy of one kind. The type holds no per-enemy state:
 * it works on the Enemy it is handed.
 */
public abstract class EnemyType {

  public int id;
  public String name;
  public String description;

  public int points = 10;
  public int cash = 20;
  public float baseXp = 1;
  // contact damage at level factor 1; 2 costs an unarmoured unit 16 life
  public float damage = 2;
  public float lifeFactor = 1;
  public float size = 1;

  public EnemyType(int id) {
    this.id = id;
  }

  /**
   * Tougher kinds give more experience.
   */
  public float xp() {
    return baseXp * lifeFactor;
  }

  public abstract void initEnemy(Enemy enemy);

  public abstract void spawnEnemy(Enemy enemy);

  public abstract void updateEnemy(Enemy enemy, float dt);

  public abstract void onHitUnit(Enemy enemy, Unit unit);

  /**
   * @param damageType a DamageType code
   */
  public abstract void onDamage(Enemy enemy, int damageType, float damage);
}
