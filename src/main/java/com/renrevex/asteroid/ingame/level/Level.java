package com.renrevex.asteroid.ingame.level;

import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.tip.TipManager;

/**
 * Represents a chapter in the game. To create a level, create a new instance on
 * LevelManager, Battle and Wave
 */
public class Level {

    public static final int EARTH = 0;
    public static final int MOON = 1;
    public static final int MARS = 2;
    public static final int JUPITER = 3;
    public static final int SATURN = 4;
    public static final int NEPTUNE = 5;
    public static final int KUIPER = 6;
    public static final int SURVIVAL = 10;

    public int id;
    public transient String name;
    public transient float iconX;
    public transient float iconY;

    /**
     * Transient fields are rebuilt by code. Only id, locked and currBattle are meant to persist.
     */
    public transient int initBattleLevel = 0;
    public transient int currBattleLevel = 0;
    public transient int numBattles = 10;

    public transient float iconSize = 1;
    public boolean locked = true;
    public int currBattle = 0;

    public transient final Background background;
    public transient LevelEndAction levelEndAction;
    public transient Battle battle;
    public transient Battle[] battles;

    /**
     * Constructor
     *
     * @param id Level id
     * @param name Level Name
     * @param background Background
     * @param levelEndAction Action executed at the end of the level
     * @param numBattles Number of battles in the level
     */
    public Level(int id, String name, Background background, LevelEndAction levelEndAction, int numBattles) {
        this.id = id;
        this.name = name;
        this.background = background;
        this.levelEndAction = levelEndAction;

        this.numBattles = numBattles;
        this.battle = new Battle();
        // With numBattles 0 the array is empty, and the single battle created above serves as the
        // whole level.
        this.battles = new Battle[this.numBattles];

        for (int i = 0; i < this.numBattles; i++) {
            this.battles[i] = new Battle();
        }
    }

    /**
     * Called when a level starts or resumes.
     */
    public void startOrResume() {
        if (numBattles > 0) {
            // currBattle may come from saved data; a finished level (currBattle = numBattles) is
            // replayed from its first battle.
            if (currBattle >= numBattles) currBattle = 0;
            battle = battles[currBattle];
            currBattleLevel = initBattleLevel + currBattle;
        } else {
            currBattleLevel = initBattleLevel;
        }

        // Clears any forced build or tap hint left from a previous session.
        UnitHud.enforceBuildUnit(null);
        TipManager.unitToTap = null;
        TipManager.hudToTap = null;
    }

    /**
     * @return Number of battles existing in the level. If 0, one battle is used as the level
     */
    public int getNumBattles() {
        return (numBattles > 0) ? numBattles : 1;
    }

    /**
     * Updates this level
     *
     * @param dt Delta time
     */
    public void update(float dt) {
        // Progress target as a fraction of waves reached. With waveCount 0 it is NaN.
        float timeTarget = (float) battle.wave / (float) battle.waveCount;
        float timeIncrease = (timeTarget - battle.time) * dt;

        // Limit the time increase speed
        if (timeIncrease > (0.001f * dt)) {
            timeIncrease = (0.001f * dt);
        }

        battle.time += timeIncrease;

        if (battle.time > 1.0f) {
            battle.time = 1.0f;
        }

        // Going past the last wave restarts the battle from wave 0.
        if (battle.wave >= battle.waveCount) {
            battle.wave = 0;
            battle.wavesFinished = 0;
            battle.time = 0;
        }

        Wave enemyWave = battle.waves[battle.wave];
        // Linear interpolation between the battle's difficulty bounds: start 1, end 2 and
        // timeTarget 0.5 give 1.5.
        enemyWave.dificulty = battle.dificultyStart + (battle.dificultyEnd - battle.dificultyStart) * timeTarget;

        // Campaign mode speeds up with the battle level
        if (battle != null && LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
            // In campaign mode this overrides the world time scale every frame.
            float timeScale = Battle.calculateCampaignTimeScale(currBattleLevel);
            GameWorld.setTimeScale(timeScale);
        }
        
        // Update the wave
        enemyWave.update(dt);
        background.time = battle.time;

        // Waves do not advance once the station is dead.
        if (enemyWave.ended && !GameWorld.station.dead) {
            battle.wave++;

            if (battle.wave >= battle.waveCount) {
                if (numBattles > 0) {
                    // The last battle of a level skips battleComplete(). showLevelEnd handles it
                    // instead.
                    currBattle++;
                    currBattleLevel = initBattleLevel + currBattle;

                    if (currBattle >= numBattles) {
                        // Done all battles
                        LevelManager.showLevelEnd(this);
                    } else {
                        battle.battleComplete();
                        battle = battles[currBattle];
                        battle.reset();
                    }
                } else {
                    // A level with no battles counts as one battle level on completion.
                    currBattleLevel = initBattleLevel + 1;
                    // Level completed, no battles on this level
                    LevelManager.showLevelEnd(this);
                }
            } else if (enemyWave.increaseWaveCount) {
                // Only a non-final wave flagged increaseWaveCount adds to wavesFinished.
                battle.wavesFinished++;
            }
        }
    }

    /**
     * Copies the serialized attributes from the given level
     *
     * @param level
     */
    public void storeSerializationData(Level level) {
        // currBattle is the only progress copied across.
        currBattle = level.currBattle;
    }

    /**
     * Restore the deserialized attributes from a temp Level
     *
     * @param level
     */
    public void storeDeserializationData(Level level) {
        currBattle = level.currBattle;
    }

}
