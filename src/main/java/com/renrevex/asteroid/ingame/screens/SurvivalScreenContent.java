/*
 * Builds the survival end screen: a starfield, a title header, exit and share buttons along the
 * footer, and a leaderboard panel, faded in over 0.3 seconds. The leaderboard panel is made in the
 * constructor, so it already exists when create adds it and when show and act use it. show asks
 * the panel to show, and act advances the panel directly before the normal group update.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.translation.Translate;

public class SurvivalScreenContent extends Content {

    private final String title;
    /**
     * Created and offset 20 units down in the constructor, then shared by create, show and act.
     */
    private final LeaderboardPanel leaderboardPanel;

    /**
     * Convenience factory that supplies the translated survival-end title.
     */
    public static SurvivalScreenContent endScreen() {
        return new SurvivalScreenContent(Translate.fromTag("level_survival_end"));
    }

    public SurvivalScreenContent(String title) {
        this.title = title;
        // Set in the constructor, before create runs.
        allowBackButton = false;
        leaderboardPanel = new LeaderboardPanel();
        leaderboardPanel.setY(-20);
    }

    protected void create(Stage stage, final Screen screen) {
        Starfield starfield = new Starfield(getName(), BackgroundAssets.starfieldTexture);
        starfield.setHeight(getHeight());
        // Width is set from the height as well, giving a square starfield as tall as the content.
        starfield.setWidth(getHeight());
        addActor(starfield);

        header(title);

        //-- exit --//
        HudButton exitButton = new LabelButton("gameover_exit", 200, 64, Translate.fromTag("gameover_exit"));
        // Right-aligned with a 30-unit margin, mirroring the share button at x = 30 on the left.
        exitButton.setX(getWidth() - exitButton.getWidth() - 30);
        exitButton.setY(Common.FOOTER_HEIGHT);
        exitButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameContext.loadScreen(new Runnable() {
                    public void run() {
                        // Switches to the main screen and sends it home before requesting the ad.
                        // All three steps run inside the loadScreen Runnable.
                        GameContext.GAME.setScreen(GameContext.MAIN_SCREEN);
                        GameContext.MAIN_SCREEN.home();
                        GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
                    }
                });
            }
        };
        addActor(exitButton);

        //-- share --//
        HudButton shareButton = new LabelButton("share", 200, 64, Translate.fromTag("level_share"));
        shareButton.setX(30);
        shareButton.setY(Common.FOOTER_HEIGHT);
        shareButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                String title = Translate.fromTag("facebook_share_title");
                // The current score is formatted into the share message, then the title and
                // message are passed to onBrag.
                String message = Translate.fromFormatTag("facebook_share_content", GameStats.score.value);
                GameContext.EVENT_HANDLER.onBrag(title, message);
            }
        };
        addActor(shareButton);

        // Added after the buttons, so scene2d draws it above them.
        addActor(leaderboardPanel);

        //-- animate opening --//
        Color col = getColor();
        // The modified colour is written back with setColor before the fade. fadeIn then goes from
        // 0 to 1 over 0.3 seconds.
        col.a = 0f;
        setColor(col);
        addAction(Actions.fadeIn(0.3f));
    }


    protected void show() {
        leaderboardPanel.show();
    }

    /**
     * Advances the panel directly with dt, then super.act advances this group and its children,
     * among them the panel added in create.
     */
    public void act(float dt) {
        leaderboardPanel.act(dt);
        super.act(dt);
    }

}
