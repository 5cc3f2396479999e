/*
 * Runs when a level with this end action finishes. On normal or hard difficulty it flags the
 * campaign as completed on the matching badge, unless that badge is already active. It then
 * unlocks survival mode and switches to the level-complete screen.
 */
package com.renrevex.asteroid.ingame.level;

import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.screens.LevelCompleteScreenContent;

public class CampaignCompleteAction implements LevelEndAction {

    @Override
    public void onLevelEnd(Level level) {
        if (LevelManager.dificultyMode == LevelManager.NORMAL) {
            // On any other difficulty mode, no badge flag is set, but survival mode is still
            // unlocked.
            if (!Badges.worldSaviour.active) {
                Badges.worldSaviour.campaignCompleted = true;
            }
        } else if (LevelManager.dificultyMode == LevelManager.HARD) {
            if (!Badges.masterOfUniverse.active) {
                Badges.masterOfUniverse.campaignCompleted = true;
            }
        }

        GameSettings.unlockSurvivalMode();
        GameContext.GAME.setScreen(new InGameScreen(new LevelCompleteScreenContent(true)));
    }

}
