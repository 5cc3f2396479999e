/*
 * Builds the battle-completed screen once in create: a dimmed starfield, a header, the
 * destroyed-percentage line, one to three stars, an optional card for a newly unlocked unit, a gem
 * reward button and continue, share and exit buttons. The upper blocks are laid out with a running
 * y cursor that moves down from the top, each block subtracting its spacing and its height. The
 * footer controls are anchored to Common.FOOTER_HEIGHT instead. create also sends an end-of-battle
 * analytics event and may show a rating reminder, while show hides ads, reports the finished wave
 * and refreshes badges.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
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
import com.renrevex.asteroid.ingame.unit.UnitActor;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;
import com.lorrevan.ads.video.VideoAdCheckResult;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;
import fabrica.social.constants.SocialEnums;

public class BattleCompleteScreenContent extends Content {

    /**
     * When null, the whole unit card is skipped and the stars are followed directly by the reward
     * block.
     */
    UnitType newUnit = null;

    public BattleCompleteScreenContent(UnitType newUnit) { this.newUnit = newUnit; }

    @Override
    protected void create(Stage stage, Screen screen) {
        // Disabled, so this screen is left only through continue or exit.
        allowBackButton = false;
        BackgroundActor starfield = new BackgroundActor(LevelManager.level.background);
        starfield.setHeight(1024);
        starfield.setWidth(1024);
        starfield.setX(starfield.getWidth() / 2);
        starfield.setY(0);
        Color color = starfield.getColor();
        color.a = 0.25f;
        starfield.setColor(color);
        addActor(starfield);

        header(Translate.fromTag("battle_completed"));

        float h;
        float w;
        float y = getHeight() - 90;

        // Rounded percentage; it drives both the star count and the analytics score.
        int shotScore = Math.round(LevelManager.level.battle.shotScore);
        y -= 30;
        Label shotScoreLabel = new Label("Destroyed " + shotScore + "% of the astroids", FontAssets.fontSmallStyle);
        shotScoreLabel.setX((getWidth() - shotScoreLabel.getWidth()) / 2);
        shotScoreLabel.setY(y);
        addActor(shotScoreLabel);

        int numStars;

        // A score of 60 gives one star, 61 to 90 give two, and 91 or more give three.
        if (shotScore <= 60) {
            numStars = 1;
        } else if (shotScore <= 90) {
            numStars = 2;
        } else {
            numStars = 3;
        }

        // Stars
        y -= 20;
        Image[] iconStars = new Image[numStars];

        h = 0;

        for (int i = 0; i < numStars; i++) {
            iconStars[i] = new Image(HudAssets.iconStar);
            h = iconStars[i].getHeight();
            w = iconStars[i].getWidth();
            // The stars are centered as a group: with three stars of width w, the first sits at
            // (width - 3w)/2 and each next one w further right.
            iconStars[i].setX(((getWidth() - numStars * w) / 2) + w * i);
            iconStars[i].setY(y - h);
            addActor(iconStars[i]);
        }

        // h holds the last star's height; numStars is at least 1, so the loop always sets it.
        y -= h;

        // New Unit showcase
        if ( newUnit != null ) {
            y -= 50;
            String formattedUnitName;
            // level is zero-based in the text: a level of 2 reads "Level 3 Unlocked!".
            if (newUnit.level == 0) {
                formattedUnitName = newUnit.name + " Unlocked!";
            } else {
                formattedUnitName = newUnit.name + " Level " + (newUnit.level + 1) + " Unlocked!";
            }
            Label newUnitLabel = new Label(formattedUnitName, FontAssets.fontStyle);
            newUnitLabel.setX((getWidth() - newUnitLabel.getWidth()) / 2);
            newUnitLabel.setY(y);
            newUnitLabel.setColor(Color.ORANGE);
            addActor(newUnitLabel);

            y -= 20;
            UnitActor unlockedUnit = new UnitActor(newUnit);
            // The cursor drops by the actor's height before setY, because Y is the actor's bottom
            // edge.
            y -= unlockedUnit.getHeight();
            unlockedUnit.setX((getWidth() - unlockedUnit.getWidth()) / 2);
            unlockedUnit.setY(y);
            addActor(unlockedUnit);

            // Range
            y -= 30;
            Label unitFiringRangeLabel = new Label("Range: " + Math.round(newUnit.range), FontAssets.fontStyle);
            unitFiringRangeLabel.setX(getWidth() / 2 - 45);
            unitFiringRangeLabel.setY(y);
            addActor(unitFiringRangeLabel);

            y -= 20;
            // Firing rate or repair rate or defense (types 2 and 7)
            String option;
            float optionX;
            // Defense and shield units show defense, repair drones show repair rate, and every
            // other type shows firing rate.
            if ((newUnit.type == UnitType.TYPE_DEFENSE) || (newUnit.type == UnitType.TYPE_SHIELD)) {
                option = "Defense: " + Math.round(newUnit.defense);
                optionX = getWidth() / 2 - 67;
            } else if (newUnit.type == UnitType.TYPE_REPAIR_DRONE) {
                // Shows the reciprocal of rate, rounded; a rate of 0.25 would read 4.
                option = "Repair rate: " + Math.round(1/newUnit.rate);
                optionX = getWidth() / 2 - 97;
            } else { // generic case
                option = "Firing rate: " + Math.round(1/newUnit.rate);
                optionX = getWidth() / 2 - 89;
            }
            Label unitFiringRateLabel = new Label(option, FontAssets.fontStyle);
            unitFiringRateLabel.setX(optionX);
            unitFiringRateLabel.setY(y);
            addActor(unitFiringRateLabel);

            y -= 20;
            // Damage
            Label unitDamageLabel = new Label("Damage: " + Math.round(newUnit.damage), FontAssets.fontStyle);
            unitDamageLabel.setX(getWidth() / 2 - 65);
            unitDamageLabel.setY(y);
            addActor(unitDamageLabel);

            // Description
            Label unitDescriptionLabel = new Label(newUnit.description, FontAssets.fontSmallStyle);
            // A 380-wide wrapped label centered on the screen.
            unitDescriptionLabel.setX((getWidth() - 380) / 2);
            unitDescriptionLabel.setColor(Color.ORANGE);
            // Drops the cursor by 30 plus half the description's height.
            y = (float) (y - (30.0 + unitDescriptionLabel.getHeight() / 2));
            unitDescriptionLabel.setY(y);
            unitDescriptionLabel.setWidth(380);
            unitDescriptionLabel.setWrap(true);
            unitDescriptionLabel.setAlignment(Align.center);
            addActor(unitDescriptionLabel);
        }

        /* ANALYTICS */
        String levelName = LevelManager.level.name;
        String battleIndex = Integer.toString(LevelManager.level.currBattle);

        // The event name joins the level name and battle index; for battle 3 of a level named Moon
        // it reads "GP.End.Moon.B_3".
        AnalyticsManager.event("GP.End." + levelName + ".B_" + battleIndex, 200,
                "difficulty", LevelManager.dificultyMode,
                "score",
                shotScore,
                "starRating",
                numStars);
        /* ANALYTICS */

        // Get gem(s) via a video ad or the offerwall
        Label getGemViaVideoAdLabel = new Label(Translate.fromTag("get_gem_by_watching_video"), FontAssets.fontSmallStyle);
        getGemViaVideoAdLabel.setX((getWidth() - getGemViaVideoAdLabel.getWidth()) / 2);
        getGemViaVideoAdLabel.setY(Common.FOOTER_HEIGHT + 132);
        addActor(getGemViaVideoAdLabel);
        // Checked once at build time; if readiness changes later, the chosen button is not
        // swapped.
        VideoAdCheckResult checkResult = VideoAdManager.isReady();

        // The video button appears only when video is the preferred method and an ad is ready;
        // otherwise the offerwall button is used, still with the video check's rewardAmount.
        if (ClientCommon.veSettings.preferredRewardMethod == SocialEnums.RewardMethod.Video && checkResult.isReady) {
            GetGemRewardButton getGemRewardButton = new GetGemRewardButton(
                    SocialEnums.RewardMethod.Video, 290, 64, (getWidth() - 290) / 2, Common.FOOTER_HEIGHT + 60, checkResult.rewardAmount, FontAssets.fontLarge, HudAssets.button);
            addActor(getGemRewardButton);
        } else {
            GetGemRewardButton getGemRewardButton = new GetGemRewardButton(
                    SocialEnums.RewardMethod.Offerwall, 290, 64, (getWidth() - 290) / 2, Common.FOOTER_HEIGHT + 60, checkResult.rewardAmount, FontAssets.fontLarge, HudAssets.button);
            addActor(getGemRewardButton);
        }

        HudButton continueButton = new LabelButton("continue", 350, 45, Translate.fromTag("level_completed_continue"));
        continueButton.setX((getWidth() - continueButton.getWidth()) / 2);
        continueButton.setY(Common.FOOTER_HEIGHT);
        continueButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                // Saves and backs up the campaign level before returning to play, so progress is
                // stored even if the interstitial interrupts.
                GameContext.saveGame();
                GameContext.backupCampaignLevel();
                GameContext.backToGame();
                GameContext.EVENT_HANDLER.showInterstitialAd("BattleStart");
            }
        };
        addActor(continueButton);

        HudButton shareButton = new LabelButton("share", 350, 45, Translate.fromTag("level_share"));
        shareButton.setX((getWidth() - shareButton.getWidth()) / 2);
        shareButton.setY(Common.FOOTER_HEIGHT - 50);
        shareButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                // Reads level name and battle index at click time to fill the share message.
                String title = Translate.fromTag("facebook_share_title");

                String levelName = LevelManager.level.name;
                int battleIdx = LevelManager.level.currBattle;
                String message = Translate.fromFormatTag("facebook_share_level_content", battleIdx, levelName);

                GameContext.EVENT_HANDLER.onBrag(title, message);
            }
        };
        addActor(shareButton);

        HudButton exitButton = new LabelButton("exit", 350, 45, Translate.fromTag("level_completed_exit"));
        exitButton.setX((getWidth() - exitButton.getWidth()) / 2);
        exitButton.setY(Common.FOOTER_HEIGHT - 100);
        exitButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                // Saving happens before loadScreen, so the menu switch runs only after progress is
                // stored; analytics and the menu start run inside the loading runnable.
                GameContext.saveGame();
                GameContext.backupCampaignLevel();
                GameContext.loadScreen(new Runnable() {
                    @Override
                    public void run() {

                        /* ANALYTICS */
                        AnalyticsManager.event("Campaign.Exit", 200,
                                "difficulty", LevelManager.dificultyMode,
                                "levelId", LevelManager.level.id);
                        /* ANALYTICS */

                        GameContext.startMainMenu();
                        GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
                    }
                });
            }
        };
        addActor(exitButton);

        // The whole content starts transparent and fades in over 0.3s.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.3f));

        GameContext.EVENT_HANDLER.onHideAds();

        // Rating Reminder //
        if (LevelManager.level.currBattle % 6 == 0) {
            GameContext.EVENT_HANDLER.onShowRatingReminder();
        }
    }

    @Override
    protected void show() {
        // Ads are hidden again each time the screen is shown, not only when it is built.
        GameContext.EVENT_HANDLER.onHideAds();
        GameContext.EVENT_HANDLER.onWaveFinished(GameStats.level.value);

        // Refreshes badge state each time the screen is shown.
        Badges.update();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only delegates to the parent draw.
        super.draw(batch, parentAlpha);
    }
}
