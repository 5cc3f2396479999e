/*
 * Runs one wave of a battle through its phases, with one update call per frame: an optional pause
 * that waits for the start button, a countdown shown in whole seconds, one step that schedules
 * every enemy or bonus spaced by interval, and then a check that decides when the wave has ended.
 * Nothing advances while LevelManager.paused is set. Waves set up through bonus spawn bonuses
 * instead of enemies and never block.
 */
package com.renrevex.asteroid.ingame.level;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.bonus.BonusManager;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.translation.Translate;

public class Wave {

    public final static int PAUSE = -1;

    private final int MAX_AMOUNT = 1000;

    public float delay;
    public int amount;
    public float interval;
    public float dificulty = 1;
    public float lifeFactor = 1;
    public float delayAfterEnd;
    public boolean spawned = false;
    public boolean increaseWaveCount;

    public boolean blocker = true;
    public boolean mustClearEnemies = false;

    public int[] enemyTypes;
    public int[] bonusTypes;
    public boolean ended;

    public boolean showStatusScreen = false;

    private transient Enemy[] enemies;

    /**
     * Seconds a blocking wave waits for its own enemies; at spawn it is set to 4 plus the total
     * spawn spread.
     */
    public transient float blockerTimeout = 4;
    private int lastDelay;

    public Wave() {
    }

    public Wave(float interval, int amount, int... enemyTypes) {
        this.interval = interval;
        this.amount = amount;
        this.enemyTypes = enemyTypes;
    }

    /**
     * Truncates and then clamps to 1..MAX_AMOUNT: amount 3 times 0.2 gives 0.6, which truncates to
     * 0 and is raised to 1.
     */
    public void multiplyAmount(float multiplier) {
        amount = Math.min((int) (amount * multiplier), MAX_AMOUNT);
        if (amount < 1) {
            amount = 1;
        }
    }

    public void multiplyInterval(float multiplier) {
        interval = interval * multiplier;
    }

    public void multiplyDifficulty(float multiplier) {
        dificulty = dificulty * multiplier;
    }

    /**
     * Turns the wave into a bonus wave: the varargs are bonus types, and enemyTypes is cleared so
     * update takes the bonus branch and the enemies array is never read.
     */
    public void bonus(int interval, int amount, int... enemyTypes) {
        this.interval = interval;
        this.amount = amount;
        this.enemyTypes = null;
        this.bonusTypes = enemyTypes;
        blocker = false;
    }

    public void update(float dt) {

        if (delay == PAUSE) { // if delay is -1, it is a pause
            // delay is zeroed so that, once the pause is lifted, the wave goes on to spawning
            // instead of pausing again.
            delay = 0;
            LevelManager.paused = true;
            UnitHud.showStartWaveButton();

        } else if (!LevelManager.paused) {

            if (amount == 0) { // if there is no more enemies to spawn, wave ended
                ended = true;

            } else if (delay > 0) { // delay to start spawning
                delay -= dt;
                // A message fires only when the whole-second part changes: delay going from 3.1 to
                // 2.9 shows the count 2 once, and below 1 the ready message replaces the count.
                int current = (int) delay;
                if (current != lastDelay) {
                    lastDelay = current;
                    if (delay < 1) {
                        UnitHud.showMessage(Translate.fromTag("ready"), 2, false);

                        if (GameSettings.tipsEnabled && TipManager.current == TipManager.READY) {
                            TipManager.update(true);
                        }

                    } else {
                        UnitHud.showMessage(Translate.fromFormatTag("asteroids_in", lastDelay), 1, false);
                    }
                }

            } else if (!spawned) {
                // spawn the whole wave at once, one interval apart
                ended = false;
                spawned = true;
                float delayTmp = 0;

                if (bonusTypes == null) {

                    // The loop runs amount + 1 times: amount 3 with interval 0.6 schedules spawns
                    // at 0, 0.6, 1.2 and 1.8 and leaves delayTmp at 2.4.
                    enemies = new Enemy[amount + 1];

                    // start the battle
                    for (int i = 0; i <= amount; i++) {
                        int index = MathUtils.random(enemyTypes.length - 1);
                        enemies[i] = EnemyManager.spawn(enemyTypes[index], delayTmp, dificulty, lifeFactor);
                        delayTmp += interval;
                    }

                } else {
                    for (int i = 0; i <= amount; i++) {
                        int index = MathUtils.random(bonusTypes.length - 1);
                        int type = bonusTypes[index];
                        BonusManager.bonus(type, delayTmp);
                        delayTmp += interval;
                    }
                }

                // Allows 4 seconds past the spread of scheduled spawns; in the example above that
                // is 6.4.
                blockerTimeout = 4 + delayTmp;

            } else {
                // all spawned: the wave ends unless a blocker still has living enemies
                ended = true;

                if (blocker) {
                    // This checks every enemy in EnemyManager, not only this wave's enemies, and
                    // it has no timeout.
                    if (mustClearEnemies) {
                        // IF NEED CLEAR ALL ENEMIES AND IS NOT ENDED
                        for (int i = 0; i < EnemyManager.enemies.size; i++) {
                            Enemy enemy = EnemyManager.enemies.items[i];
                            // if there is an enemy to spawn
                            if (enemy.spawnTime > 0 || (enemy.active && enemy.life > 0)) {
                                ended = false;
                            }
                        }
                    } else {

                        // Otherwise only this wave's enemies hold it open, and only until
                        // blockerTimeout runs out; after that the wave ends even if enemies are
                        // still alive.
                        if (blockerTimeout > 0) {
                            blockerTimeout -= dt;
                            for (int i = 0; i < enemies.length; i++) {
                                Enemy enemy = enemies[i];
                                // if there is an enemy to spawn
                                if (enemy.spawnTime > 0 || (enemy.active && enemy.life > 0)) {
                                    ended = false;
                                }
                            }
                        }

                    }

                }

                // Adds a grace period after the end condition is met; ended stays false until
                // delayAfterEnd counts down to zero.
                if (ended && delayAfterEnd > 0) {
                    delayAfterEnd -= dt;
                    ended = delayAfterEnd <= 0;
                }
            }
        }
    }

    /**
     * Clears only ended and spawned; amount, delay, delayAfterEnd and the other settings keep
     * their current values.
     */
    public void reset() {
        ended = false;
        spawned = false;
    }

}
