/*
 * Builds the scene shown after a campaign level is won: a dimmed copy of the current level's
 * background, a translated header, a completion icon, a badges panel and a continue button, faded
 * in together over 0.3 seconds. create lays out the actors and fires the rating reminder. show
 * reports the finished wave and refreshes badges. The campaignCompleted flag is fixed at
 * construction and decides whether continue leads to the campaign ending or to the level chooser.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.background.BackgroundActor;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.translation.Translate;

public class LevelCompleteScreenContent extends Content {

    /**
     * Set once by the caller and read only inside the continue button's click handler.
     */
    private final boolean campaignCompleted;


    public LevelCompleteScreenContent(boolean campaignCompleted) {
        this.campaignCompleted = campaignCompleted;
    }

    protected void create(Stage stage, final Screen screen) {
        // Clears the base-class back-button flag for this screen, so the player leaves through the
        // continue button.
        allowBackButton = false;

        BackgroundActor starfield = new BackgroundActor(LevelManager.level.background);
        starfield.setHeight(1024);
        starfield.setWidth(1024);
        // The X offset is half the actor's own width, so with the 1024 width set above the left
        // edge lands at x = 512.
        starfield.setX(starfield.getWidth() / 2);
        starfield.setY(0);
        // Alpha 0.25 dims the background so the panels drawn over it stand out.
        Color color = starfield.getColor();
        color.a = 0.25f;
        starfield.setColor(color);
        addActor(starfield);


        header(Translate.fromTag("level_completed"));

        Image icon = new Image(HudAssets.iconLevelComplete);
        icon.setX((getWidth() - icon.getWidth()) / 2);
        // Places the icon's top edge 125 units below the top of the content.
        icon.setY(getHeight() - icon.getHeight() - 125);
        addActor(icon);

        //-- badges --//
        BadgesPanel badgesPanel = new BadgesPanel();
        badgesPanel.setX((getWidth() - badgesPanel.getWidth()) / 2);
        // The panel's bottom edge sits 335 units below the top of the content.
        badgesPanel.setY(getHeight() - 335);
        addActor(badgesPanel);

        //-- level complete: continue --//
        HudButton continueButton = new LabelButton("continue", 350, 64, Translate.fromTag("level_completed_continue"));
        continueButton.setX((getWidth() - continueButton.getWidth()) / 2);
        continueButton.setY(Common.FOOTER_HEIGHT);
        continueButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // The transition is wrapped in a Runnable handed to loadScreen. The interstitial
                // request and the choice of next screen both run inside it.
                GameContext.loadScreen(new Runnable() {
                    public void run() {
                        GameContext.EVENT_HANDLER.showInterstitialAd("BattleStart");
                        if (campaignCompleted) {
                            GameContext.showCampaignEnding();
                        } else {
                            GameContext.showLevelChooser();
                        }
                    }
                });
            }
        };
        addActor(continueButton);

        //-- animate opening --//
        getColor().a = 0f;
        // Alpha is zeroed on the line above because fadeIn animates from the current alpha to 1.
        // Without that reset the 0.3 second fade would have nothing to animate.
        addAction(Actions.fadeIn(0.3f));


        // Fired in create, not in show.
        GameContext.EVENT_HANDLER.onShowRatingReminder();
    }


    /**
     * Passes the current GameStats.level value to the wave-finished event, then refreshes badge
     * state.
     */
    protected void show() {
        GameContext.showInGameAds();
        GameContext.EVENT_HANDLER.onWaveFinished(GameStats.level.value);
        Badges.update();
    }

}
