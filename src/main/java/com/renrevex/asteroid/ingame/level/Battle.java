package com.renrevex.asteroid.ingame.level;

import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;

/**
 * Groups of waves to form a level.
 */
public class Battle {
    /**
     * Transient fields are skipped by serializers that honour the modifier. time, wave and
     * wavesFinished are the progress that is kept.
     */
    public transient float dificultyStart = 1;
    public transient float dificultyEnd = 2;
    public transient int level;
    public transient int enemiesPerBattle = 30;
    public transient float shotScore = 0;
    public float time;

    /**
     * Fixed capacity. adjustAndAddWave does no bounds check, so a 301st wave throws
     * ArrayIndexOutOfBoundsException.
     */
    public transient Wave[] waves = new Wave[300];
    public transient int waveCount = 0;
    public int wave = 0;
    public int wavesFinished = 0;

    /**
     * Creates a Bonus wave
     *
     * @param interval Interval between bonus appearences
     * @param amount Amount that need to appear
     * @param types List of types
     */
    public void bonus(int interval, int amount, int... types) {
        if (canGiveBonus()) {
            Wave wave = new Wave();
            wave.bonus(interval, amount, types);
            adjustAndAddWave(wave);
        }
    }

    protected boolean canGiveBonus() {
        // Mode 0 never gets bonus waves.
        return LevelManager.dificultyMode != LevelManager.EASY;
    }
    
    /**
     * Resets the battle to initial state
     */
    public void reset() {
        wave = 0;
        time = 0;
        wavesFinished = 0;
        // Only the first waveCount slots hold waves.
        for (int i = 0; i < waveCount; i++) {
            waves[i].reset();
        }
    }

    public void setTimeFromWaveCount() {
        // Fraction of waves reached, e.g. wave 3 of 12 gives 0.25. With waveCount 0 this is float
        // 0/0, which is NaN.
        time = (float) wave / (float) waveCount;
    }

    /**
     * Adds a wave
     * 
     * @param wave
     * @return this battle
     */
    public Battle adjustAndAddWave(Wave wave) {
        // Difficulty settings are applied once, at build time, using the mode current then.
        // Changing the mode later does not re-adjust waves already added.
        adjustWave(wave);
        waves[waveCount] = wave;
        waveCount++;
        return this;
    }

    /**
     * Begins a battle
     *
     * @param initialDelay Delay before the wave starts
     * @param interval Interval between enemy appearances
     * @param amount Amount of enemies
     * @param types List of enemy types
     * @return this battle
     */
    public Battle begin(float initialDelay, float interval, int amount, int... types) {
        Wave wave = new Wave(interval, amount, types);
        wave.delay = initialDelay;
        return adjustAndAddWave(wave);
    }

    /**
     * Adds a wave to the list
     *
     * @param interval Interval between enemy appearances
     * @param amount Amount of enemies
     * @param types List of enemy types
     * @return this battle
     */
    public Battle wave(float interval, int amount, int... types) {
        return adjustAndAddWave(new Wave(interval, amount, types));
    }

    /**
     * Adds a wave that blocks next wave until all the enemies in this wave
     * are dead
     */
    public Battle wait(float interval, int amount, int... types) {
        Wave wave = new Wave(interval, amount, types);
        wave.mustClearEnemies = true;
        adjustAndAddWave(wave);
        return this;
    }

    /**
     * Wave with small interval.
     *
     * @param amount
     * @param types
     * @return this battle
     */
    public Battle rain(int amount, int... types) {
        return adjustAndAddWave(new Wave(0.1f, amount, types));
    }

    /**
     * Spawns extra enemies that do not block the previously added wave so allow
     * next wave to be displayed.
     *
     * @param interval Interval between enemy appearances
     * @param amount Amount of enemies
     * @param types List of enemy types
     * @return this battle
     */
    public Battle spawn(float interval, int amount, int... types) {
        Wave wave = new Wave(interval, amount, types);
        wave.blocker = false;
        return adjustAndAddWave(wave);
    }

    /**
     * Ends a battle
     *
     * @param pause True if end paused the game to show next screen
     * @param interval Interval between enemy appearances
     * @param amount Amount of enemies
     * @param types List of enemy types
     * @return this battle
     */
    public Battle end(boolean pause, float interval, int amount, int... types) {
        Wave wave = new Wave(interval, amount, types);
        wave.showStatusScreen = pause;
        // mustClearEnemies holds the battle until this wave's enemies are gone. increaseWaveCount
        // lets Level count it in wavesFinished.
        wave.mustClearEnemies = true;
        wave.increaseWaveCount = true;
        return adjustAndAddWave(wave);
    }

    /**
     * Ends a battle
     *
     * @param delayAtEnd Delay time after the wave ends
     * @param pause True if end paused the game to show next screen
     * @param interval Interval between enemy appearances
     * @param amount Amount of enemies
     * @param types List of enemy types
     * @return this battle
     */
    public Battle end(float delayAtEnd, boolean pause, float interval, int amount, int... types) {
        Wave wave = new Wave(interval, amount, types);
        wave.showStatusScreen = pause;
        wave.mustClearEnemies = true;
        wave.increaseWaveCount = true;
        wave.delayAfterEnd = delayAtEnd;

        return adjustAndAddWave(wave);
    }

    /**
     * Ends the battle without adding any more waves.
     *
     * @param pause True if end paused the game to show next screen
     * @return this battle
     */
    public Battle end(boolean pause) {
        // An empty wave that exists only to carry the end-of-battle flags.
        Wave wave = new Wave(0f, 0);
        wave.showStatusScreen = pause;
        wave.mustClearEnemies = true;
        wave.increaseWaveCount = true;

        return adjustAndAddWave(wave);
    }

    /**
     * Creates an array of types repeating the common types rarity times and adding rare types only once
     *
     * @param rarity Number of times the common types are repeated
     * @param commonTypes Array of common types that will appear more often
     * @param rareTypes Array of rare types that will appear less often
     * @return the combined array of types
     */
    public int[] types(int rarity, int[] commonTypes, int... rareTypes) {
        // rarity 3, common {1,2}, rare {5} gives {1,2,1,2,1,2,5}, so each common type is three
        // times as likely. rarity 0 leaves only the rare types.
        int[] r = new int[commonTypes.length * rarity + rareTypes.length];
        int index = 0;

        for (int rep = 0; rep < rarity; rep++) {
            for (int j = 0; j < commonTypes.length; j++) {
                r[index] = commonTypes[j];
                index++;
            }
        }

        for (int j = 0; j < rareTypes.length; j++) {
            r[index] = rareTypes[j];
            index++;
        }

        return r;
    }

    /**
     * Call this at the end of a battle to calculate the Score for this battle
     * and go to the next stage
     */
    public void battleComplete() {
        // Percentage of removed enemies that were shot down, computed before the counters are
        // reset. Float division means 0 removed gives NaN or Infinity, not an exception.
        shotScore = 100.0f * EnemyManager.enemiesShotDown / EnemyManager.removedEnemies;
        LevelManager.showBattleComplete(LevelManager.level);
        EnemyManager.enemiesShotDown = 0;
        EnemyManager.removedEnemies = 0;
    }

    /**
     * Adjusts the wave to the current difficulty mode
     *
     * @param wave
     */
    private void adjustWave(Wave wave) {
        // Each mode sets its own life factor and multipliers. Modes outside 0 to 3 leave the wave
        // untouched.
        if (LevelManager.dificultyMode == LevelManager.EASY) {
            wave.lifeFactor = 0.5f;
            wave.multiplyAmount(1f);
            wave.multiplyDifficulty(0.3f);
            wave.multiplyInterval(1.0f);
        } else if (LevelManager.dificultyMode == LevelManager.NORMAL) {
            wave.lifeFactor = 1.4f;
            wave.multiplyAmount(2.5f);
            wave.multiplyDifficulty(0.8f);
            wave.multiplyInterval(1.0f);
        } else if (LevelManager.dificultyMode == LevelManager.HARD) {
            wave.lifeFactor = 2.5f;
            wave.multiplyAmount(3.0f);
            wave.multiplyDifficulty(1.2f);
            wave.multiplyInterval(1.0f);
        } else if (LevelManager.dificultyMode == LevelManager.SURVIVAL) {
            wave.lifeFactor = 0.6f;
            wave.multiplyAmount(0.3f);
            wave.multiplyDifficulty(0.4f);
            wave.multiplyInterval(0.8f);

            // In mode 3 the world time scale is set while waves are being added, from the current
            // GameStats level.
            float timeScale = calculateSurvivalTimescale();
            GameWorld.setTimeScale(timeScale);
        }
    }

    /**
     * Calculates the time scaling factor for a campaign level.
     * Each 5 battles, the speed increases by 20%
     */
    public static float calculateCampaignTimeScale(int battleLevel) {
        // Integer division steps the speed every 5 levels: levels 0 to 4 give 1.0 and 5 to 9 give
        // 1.2. The 2.0 cap is reached at level 25.
        float timeScale = 1 + (battleLevel / 5) * 0.2f;
        return Math.min(timeScale, 2.0f);  // Max is 2x
    }

    /**
     * Calculates the time scaling factor for a survival level.
     * The speed increases every 3 levels, by a smaller step as levels get higher, up to 7x
     */
    public static float calculateSurvivalTimescale() {
        int lvl = GameStats.level.value;
        float timeScale;
        if (lvl <= 6) {
            // Levels 0 to 2 give 1.5, 3 to 5 give 2.0, and 6 gives 2.5. Levels 9 to 11 give 2.8
            // and 18 gives 3.7. Levels 21 to 23 give 3.9, and the 7.0 cap applies from level 69.
            timeScale = 1.5f + 0.5f * (lvl / 3);
        } else if (lvl <= 18) {
            timeScale = 2.5f + 0.3f * ((lvl - 6) / 3);
        } else {
            timeScale = 3.7f + 0.2f * ((lvl - 18) / 3);
            timeScale = Math.min(timeScale, 7.0f);
        }
        return timeScale;
    }
}
