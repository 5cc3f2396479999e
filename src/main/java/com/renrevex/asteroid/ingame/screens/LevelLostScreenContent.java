/*
 * Builds the scene shown when a campaign level is lost. It logs a loss event with the level id and
 * current stats, dims the level background and shows a header and icon. It then adds a gem reward
 * button plus retry and exit buttons stacked from the footer. The reward method is Video only when
 * that is the preferred method and a video ad is ready; otherwise it is Offerwall. Retry logs and
 * restarts the level, exit loads the main menu, and both request an interstitial ad. Ads are
 * hidden at the end of create, and show does nothing.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.CampaignSlotTracker;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.background.BackgroundActor;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.ui.GetGemRewardButton;
import com.renrevex.translation.Translate;
import com.lorrevan.ads.video.VideoAdCheckResult;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;
import fabrica.social.constants.SocialEnums;

public class LevelLostScreenContent extends Content {

    public LevelLostScreenContent() {
    }



    protected void create(Stage stage, final Screen screen) {
        // Logged when create runs, before any actor is built, so the stats are those at the moment
        // of loss.
        AnalyticsManager.event("Campaign.LevelLost", 100,
                "level", LevelManager.level.id,
                "stats.level", GameStats.level.value,
                "stats.score", GameStats.score.value,
                "stats.xp", GameStats.xp.value
        );

        // Disables back-button handling, leaving retry and exit as the ways out.
        allowBackButton = false;

        BackgroundActor starfield = new BackgroundActor(LevelManager.level.background);
        starfield.setHeight(1024);
        starfield.setWidth(1024);
        // With the 1024 width, the left edge is placed at x = 512.
        starfield.setX(starfield.getWidth()/2);
        starfield.setY(0);
        Color color = starfield.getColor();
        color.a = 0.25f;
        starfield.setColor(color);
        addActor(starfield);


        header(Translate.fromTag("level_lost"));

        Image icon = new Image(HudAssets.iconLevelLost);
        icon.setX((getWidth() - icon.getWidth()) / 2);
        icon.setY(getHeight() - icon.getHeight() - 140);
        addActor(icon);

        // Anchor for the lower controls. Retry sits at this height, exit 60 below it, and the gem
        // prompt and button above it.
        float startY = Common.FOOTER_HEIGHT;

        // The label goes at FOOTER_HEIGHT + 232 and the reward button 72 lower, at FOOTER_HEIGHT +
        // 160. That keeps both above the 50-high retry button.
        int addedOffset = 232;
        Label getGemViaVideoAdLabel = new Label(Translate.fromTag("get_gem_by_watching_video"), FontAssets.fontSmallStyle);
        getGemViaVideoAdLabel.setX((getWidth() - getGemViaVideoAdLabel.getWidth()) / 2);
        getGemViaVideoAdLabel.setY(startY + addedOffset);
        addActor(getGemViaVideoAdLabel);
        // Readiness is checked once, at create. Its rewardAmount is passed to whichever button is
        // built, including the Offerwall one.
        final VideoAdCheckResult result = VideoAdManager.isReady();
        // Centers a 290-wide button; for a content width of 512 the left edge is (512 - 290) / 2 =
        // 111.
        float buttonLeft = (getWidth()- 290) / 2.0f;

        // Both branches build the button with the same geometry, fonts and reward amount. Only the
        // reward method differs.
        if(ClientCommon.veSettings.preferredRewardMethod == SocialEnums.RewardMethod.Video && result.isReady){
             GetGemRewardButton getGemRewardButton = new GetGemRewardButton(SocialEnums.RewardMethod.Video, 290, 64, buttonLeft, startY + addedOffset -72, result.rewardAmount,FontAssets.fontLarge,HudAssets.button);
             addActor(getGemRewardButton);
        } else {
             GetGemRewardButton getGemRewardButton = new GetGemRewardButton(SocialEnums.RewardMethod.Offerwall, 290, 64, buttonLeft, startY + addedOffset -72, result.rewardAmount,FontAssets.fontLarge,HudAssets.button);
             addActor(getGemRewardButton);
        }


        //-- continue --//
        HudButton retryButton = new LabelButton("retry", 350, 50, Translate.fromTag("level_retry"));
        retryButton.setX((getWidth() - retryButton.getWidth()) / 2);
        retryButton.setY(startY);
        retryButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // Reads the level id at click time for the retry event.
                int levelId = LevelManager.level.id;
                AnalyticsManager.event("Campaign.Retry", 100,
                        "level", levelId,
                        "stats.level", GameStats.level.value,
                        "stats.score", GameStats.score.value,
                        "stats.xp", GameStats.xp.value
                );


                final String slotId = CampaignSlotTracker.get().getCurrentSlotId();
                final boolean shouldSuspendSlot = false;
                if (shouldSuspendSlot) {
                    GameContext.show(new SuspendPlayScreen(screen, slotId));
                }
                else {
                    GameContext.restartCampaignLevel();
                }
                // Requested after the restart call, outside any loadScreen Runnable.
                GameContext.EVENT_HANDLER.showInterstitialAd("BattleStart");
            }
        };
        addActor(retryButton);

        //-- quit --//
        HudButton quitButton = new LabelButton("exit", 350, 50, Translate.fromTag("level_exit"));
        quitButton.setX((getWidth() - quitButton.getWidth()) / 2);
        // Places the exit button 60 units below retry, under the footer height.
        quitButton.setY(startY - 60);
        quitButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameContext.loadScreen(new Runnable() {
                    public void run() {
                        // Logged inside the Runnable, so the event fires when loadScreen runs it
                        // and reads the level id then.
                        AnalyticsManager.event("Campaign.Exit", 200,
                                "levelId", LevelManager.level.id);
                        GameContext.startMainMenu();
                    }
                });
                // Requested right after scheduling the load, outside the Runnable.
                GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
            }
        };
        addActor(quitButton);

    //-- animate opening --//
        getColor().a = 0f;
        // Fades the whole content from the zero alpha set above to fully opaque over 0.3 seconds.
        addAction(Actions.fadeIn(0.3f));
        // Called last in create, after the layout and fade are set up.
        GameContext.EVENT_HANDLER.onHideAds();
	}
	

	/**
	 * Intentionally empty; everything this screen needs happens in create.
	 */
	protected void show() {

	}

}
