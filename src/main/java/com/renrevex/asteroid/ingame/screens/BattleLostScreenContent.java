/*
 * Builds the window shown after a lost campaign battle: a dimmed level background, the share of
 * asteroids destroyed next to the 30% the text asks for, a gem reward button, and replay and exit
 * buttons. create lays out the actors from top to bottom. It tracks a running y for the stats text
 * and places the rest at fixed offsets above the footer height. Both navigation buttons call
 * GameContext.recoverBattle first. Replay then restarts the level at once, while exit defers the
 * move to the main menu through GameContext.loadScreen. show reports the finished wave and
 * refreshes badges.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.background.BackgroundActor;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.ui.GetGemRewardButton;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;
import com.lorrevan.ads.video.VideoAdCheckResult;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;
import fabrica.social.constants.SocialEnums;

public class BattleLostScreenContent extends Content {

    UnitType newUnit = null;

    @Override
    protected void create(Stage stage, Screen mainScreen) {
        // Clears the base-class flag, which defaults to true, so this content reports that the
        // back button is not allowed.
        allowBackButton = false;

        //starfield
        BackgroundActor starfield = new BackgroundActor(LevelManager.level.background);
        starfield.setHeight(1024);
        starfield.setWidth(1024);
        // The 1024-square background is shifted right by half its own width, so X is 512.
        starfield.setX(starfield.getWidth() / 2);
        starfield.setY(0);
        // Only the alpha of the background's color is lowered to a quarter, which leaves its tint
        // unchanged and dims it behind the text.
        Color color = starfield.getColor();
        color.a = .25f;
        starfield.setColor(color);
        addActor(starfield);

        //headline
        header(Translate.fromTag("battle_lost"));
        // Running y for the stats block starts 90 below the top; with the steps below, the three
        // labels land at height minus 120, 220 and 260.
        float y = getHeight() - 90;

        //stats
        {
            //percentage of asteroids destroyed
            int rate = Math.round(LevelManager.level.battle.shotScore);
            y -= 30;
            String shotLabelText = "Destroyed " + rate + "% of the astroids";
            Label shotScoreLabel = new Label(shotLabelText, FontAssets.fontSmallStyle);
            shotScoreLabel.setX((getWidth() - shotScoreLabel.getWidth()) / 2);
            shotScoreLabel.setY(y);
            addActor(shotScoreLabel);
            y -= 100;
            Label firstHalfLabel = new Label("Destroy at least 30% of the astroids", FontAssets.fontStyle);
            firstHalfLabel.setX((getWidth() - firstHalfLabel.getWidth()) / 2);
            firstHalfLabel.setY(y);
            addActor(firstHalfLabel);
            y -= 40;
            Label secondHalfLabel = new Label("to proceed to the next battle!", FontAssets.fontStyle);
            secondHalfLabel.setX((getWidth() - secondHalfLabel.getWidth()) / 2);
            secondHalfLabel.setY(y);
            addActor(secondHalfLabel);
        }

        {
            //gem reward and navigation buttons
            Label getGemViaVideoAdLabel = new Label(Translate.fromTag("get_gem_by_watching_video"), FontAssets.fontSmallStyle);
            getGemViaVideoAdLabel.setX((getWidth() - getGemViaVideoAdLabel.getWidth()) / 2);
            // The caption sits 232 above the footer height, which is 8 above the top of the
            // 64-high reward button placed at 160.
            getGemViaVideoAdLabel.setY(Common.FOOTER_HEIGHT + 232);
            addActor(getGemViaVideoAdLabel);
            VideoAdCheckResult checkResult = VideoAdManager.isReady();
            // The video reward button is used only when the player's preferred method is video and
            // an ad is ready right now. Otherwise the offerwall variant is used, and it still
            // takes its amount from the same video check.
            if (ClientCommon.veSettings.preferredRewardMethod == SocialEnums.RewardMethod.Video &&
                    checkResult.isReady) {
                GetGemRewardButton getGemRewardButton = new GetGemRewardButton(SocialEnums.RewardMethod.Video,
                        290, 64, (getWidth() - 290) / 2, Common.FOOTER_HEIGHT + 160,
                        checkResult.rewardAmount,
                        FontAssets.fontLarge,
                        HudAssets.button);
                addActor(getGemRewardButton);

            } else {
                GetGemRewardButton getGemRewardButton = new GetGemRewardButton(SocialEnums.RewardMethod.Offerwall,
                        290, 64, (getWidth() - 290) / 2, Common.FOOTER_HEIGHT + 160,
                        checkResult.rewardAmount,
                        FontAssets.fontLarge,
                        HudAssets.button);
                addActor(getGemRewardButton);
            }

            // Replay and exit are both 350 wide and centered; replay rests on the footer height
            // and exit sits 60 below it.
            final HudButton replayButton = new LabelButton("replay", 350, 50, Translate.fromTag("level_completed_replay"));
            replayButton.setX((getWidth() - replayButton.getWidth()) / 2);
            replayButton.setY(Common.FOOTER_HEIGHT);
            replayButton.clickListener = new HudButton.ClickListener() {
                @Override
                public void click(HudButton button) {
                    // Same recovery step as exit, then the campaign level restarts straight away
                    // and an interstitial tagged BattleReplay is requested.
                    GameContext.recoverBattle();
                    GameContext.restartCampaignLevel();
                    GameContext.EVENT_HANDLER.showInterstitialAd("BattleReplay");
                }
            };
            addActor(replayButton);
            final HudButton exitButton = new LabelButton("exit", 350, 50, Translate.fromTag("level_completed_exit"));
            exitButton.setX((getWidth() - exitButton.getWidth()) / 2);
            exitButton.setY(Common.FOOTER_HEIGHT - 60);
            exitButton.clickListener = new HudButton.ClickListener() {
                @Override
                public void click(HudButton button) {
                    // The slot goes back to its backup, as on replay, so the lost battle is not
                    // passed; the analytics event and the switch to the main menu run later,
                    // inside the loadScreen runnable.
                    GameContext.recoverBattle();
                    GameContext.loadScreen(new Runnable() {
                        @Override
                        public void run() {
                            // LevelManager.level.id is read when the runnable runs, not when the
                            // button is clicked.
                            AnalyticsManager.event("Campaign.Exit", 200, "levelId", LevelManager.level.id);
                            GameContext.startMainMenu();
                            GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
                        }
                    });

                }
            };
            addActor(exitButton);


        }
        // The content starts fully transparent and fades in over 0.3 seconds; the event handler is
        // also asked to hide ads.
        getColor().a = 0;
        addAction(Actions.fadeIn(.3f));
        GameContext.EVENT_HANDLER.onHideAds();
    }

    @Override
    protected void show() {
        // Passes the current GameStats level value to the event handler as the finished wave, then
        // lets Badges recompute.
        GameContext.EVENT_HANDLER.onWaveFinished(GameStats.level.value);
        Badges.update();
    }
}
