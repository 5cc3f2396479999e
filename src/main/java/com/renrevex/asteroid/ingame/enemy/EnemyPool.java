package com.renrevex.asteroid.ingame.enemy;

import com.renrevex.asteroid.engine.Pool;

public class EnemyPool extends Pool<Enemy> {

  @Override
  protected Enemy[] createArray(int size) {
    return new Enemy[size];
  }

  @Override
  protected Enemy newObject() {
    return new Enemy();
  }

  /**
   * Reverses the order of the enemies in use, so the last spawned are updated first.
   */
  public void reverse() {
    for (int i = 0, j = size - 1; i < j; i++, j--) {
      Enemy enemy = items[i];
      items[i] = items[j];
      items[j] = enemy;
    }
  }
}
