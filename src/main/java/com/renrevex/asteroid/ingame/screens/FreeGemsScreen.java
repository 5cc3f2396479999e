/*
 * Shows a standalone free-gem screen over the menu starfield that either offers a rewarded video
 * or says none is available, plus a back button. The whole stage is built once in the constructor.
 * init makes the stage and window frame, then createMenu checks VideoAdManager.isReady, adds the
 * matching prompt and builds the back button group. Leaving hands the stored previous screen back
 * to GameContext.GAME, whether from the back button, the Back or Escape key, or right after
 * starting a video.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.translation.Translate;
import com.lorrevan.ads.video.VideoAdCheckResult;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.analytics.AnalyticsManager;

public class FreeGemsScreen implements Screen {
    static final int SPACE_PER_BUTTON = 90;
    private final Screen previousScreen;
    private Stage stage;
    private Group basicGroup;

    public FreeGemsScreen(Screen prevScreen) {
        previousScreen = prevScreen;
        init();

    }

    /**
     * The stage uses an ExtendViewport with a 512 by 800 minimum world; all sizes and positions
     * below read the stage's width and height.
     */
    private void init() {
        stage = new Stage(new ExtendViewport(512, 800)) {
            // Set on every key press and true only for Back or Escape, so pressing another key in
            // between cancels the pending back action.
            boolean backPressed;

            @Override
            public boolean keyDown(int keycode) {
                backPressed = (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE);
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                // Navigation fires on release of the key, and returning true skips super.keyUp, so
                // actors never see that release.
                if (backPressed) {
                    backPressed = false;
                    back();
                    return true;
                }
                return super.keyUp(keycode);
            }
        };

        Starfield menuStarfield = new Starfield("starfield", GameContext.MAIN_SCREEN.starfield);
        // The starfield is sized as a square matching the stage height.
        menuStarfield.setWidth(stage.getHeight());
        menuStarfield.setHeight(stage.getHeight());
        stage.addActor(menuStarfield);

        Image header = new Image(HudAssets.windowTop);
        header.setY(stage.getHeight() - header.getHeight());
        header.setWidth(stage.getWidth());
        stage.addActor(header);

        Image footer = new Image(HudAssets.windowBottom);
        footer.setWidth(stage.getWidth());
        stage.addActor(footer);


        //create title
        final Label windowTitle = new Label(
                Translate.fromTag("gem_free"),
                FontAssets.fontLargeStyle);
        windowTitle.setX((stage.getWidth() - windowTitle.getWidth()) / 2);
        windowTitle.setY(stage.getHeight() - 45);
        stage.addActor(windowTitle);

        // createMenu needs the stage built above; the back button group is added last so it draws
        // over everything else.
        createMenu();
        stage.addActor(basicGroup);
    }


    private void createMenu() {
        // Readiness is checked only once, at construction, so the prompt does not change while the
        // screen stays open.
        VideoAdCheckResult checkResult = VideoAdManager.isReady();
        if (checkResult.isReady) {
            addWatchVideoReminder(checkResult.rewardAmount);
        } else {
            addNoFreeGemAvailableReminder();
        }

        basicGroup = new Group();
        float w = stage.getWidth();

        // BACK
        String text = Translate.fromTag("option_back");
        LabelButton backButton = new LabelButton("back", 360, 64, text);
        backButton.setColor(Common.COLOR_BUTTON_ACCEPT);
        backButton.setX((w - backButton.getWidth()) / 2);
        // The back button rests on the footer height, centered across the stage width.
        backButton.setY(Common.FOOTER_HEIGHT);

        backButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                back();
            }
        };
        basicGroup.addActor(backButton);


    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {

        // Only the color buffer is cleared each frame before the stage updates and draws.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        GameContext.EVENT_HANDLER.onShowBottomAds();
        Gdx.input.setInputProcessor(stage);
        // Catching the Back key keeps the system from handling it, which leaves it to the stage's
        // key override.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        // Detaching the stage stops it from receiving input while another screen is shown.
        Gdx.input.setInputProcessor(null);
    }

    private void back() {
        GameContext.GAME.setScreen(previousScreen);
    }

    private void addNoFreeGemAvailableReminder() {
        // This analytics event is logged each time the screen is built without a ready video.
        AnalyticsManager.event("Campaign.Suspend.NoFreeGem", 200);

        // Two prompt lines are placed, the first 250 below the top and the next 35 lower, which
        // gives 550 and 515 on an 800-high stage.
        float y = stage.getHeight() - 250f;
        String[] promptLines = {Translate.fromTag("no_free_gem_prompt_part1"), Translate.fromTag("no_free_gem_prompt_part2")};

        for (String prompt : promptLines) {
            Label promptLabel = new Label(prompt, FontAssets.fontStyle);
            promptLabel.setX((stage.getWidth() - promptLabel.getWidth()) / 2);
            promptLabel.setY(y);
            promptLabel.setColor(Color.ORANGE);
            stage.addActor(promptLabel);
            y -= 35;
        }
    }

    private void addWatchVideoReminder(int gemReward) {
        AnalyticsManager.event("Campaign.Suspend.videoAvailable", 200);
        float w = stage.getWidth();

        // The prompt sits 35 lower than the first no-gem line, at 515 on an 800-high stage, and
        // the button goes 120 below it at 395.
        float y = stage.getHeight() - 250f - 35f;
        String watchVideoPrompt = "";
        // Counts of 1 or less, including 0, use the singular text; 2 and up use the plural.
        if (gemReward <= 1) {
            watchVideoPrompt = Translate.fromFormatTag("watch_video_prompt_short_singular", gemReward);
        } else {
            watchVideoPrompt = Translate.fromFormatTag("watch_video_prompt_short_plural", gemReward);
        }
        Label promptLabel = new Label(watchVideoPrompt, FontAssets.fontLargeStyle);
        promptLabel.setX((stage.getWidth() - promptLabel.getWidth()) / 2);
        promptLabel.setY(y);
        promptLabel.setColor(Color.ORANGE);
        stage.addActor(promptLabel);


        y -= 120;


        LabelButton watchVideoButton = new LabelButton("watchVideo", 400, 90, Translate.fromTag("watch_video"));
        watchVideoButton.setX((w - watchVideoButton.getWidth()) / 2);
        watchVideoButton.setY(y);
        watchVideoButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.VideoPlayAttempt", 100);
                // The previous screen is restored right after play is called, within the same
                // click.
                VideoAdManager.play();
                FreeGemsScreen.this.back();
            }
        };

        stage.addActor(watchVideoButton);
    }

}
