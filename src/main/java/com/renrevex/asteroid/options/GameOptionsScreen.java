/*
 * Builds and runs the options screen as a scene2d stage with three panels: basic settings,
 * advanced settings and a yes/no confirmation, normally one on stage at a time. Each toggle or
 * stepper writes straight into a static GameSettings field, updates its own widget and then
 * persists through one of GameSettings' save methods. The panels swap through slide actions
 * started by showAdvancedMenu, showBasicMenu and confirm. The advancedView and confirmView flags
 * record which overlay is up, so back() knows whether to return to the basic panel or leave for
 * the screen this one was opened from. When opened in game, the basic panel adds quit and, in
 * survival mode, restart, and both go through the confirmation panel.
 */
package com.renrevex.asteroid.options;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.hud.CheckButton;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.screens.HelpScreenContent;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;

public class GameOptionsScreen implements Screen {
    /**
     * Vertical step between rows of buttons; rows are 64 high, so consecutive rows leave a 6-unit
     * gap. The first step below the help button uses 91 instead.
     */
    static final int SPACE_PER_BUTTON = 70;

    /**
     * True when opened from a running game: adds the resume label, quit and survival restart
     * entries, and skips the starfield backdrop.
     */
    private final boolean ingame;
    private final Screen previousScreen;
    /**
     * Holds this screen so the anonymous click listeners can pass it to HelpScreenContent as the
     * screen to come back to; inside those listeners `this` would be the listener itself.
     */
    private final Screen currentScreen;
    private Stage stage;

    public GameOptionsScreen(Screen prevScreen, boolean ingame) {
        this.ingame = ingame;
        this.previousScreen = prevScreen;
        this.currentScreen = this;
        // init reads ingame while building the menu, so the fields are assigned before it runs.
        init();
    }

    private void init() {
        // Virtual size of at least 512 by 800 world units; all layout below reads stage width and
        // height, so centering follows whatever size the extended viewport yields.
        stage = new Stage(new ExtendViewport(512, 800)) {
            // Reassigned on every key press, so only a back or escape press followed by its
            // release, with no other key pressed between them, counts as a back action.
            boolean backPressed;

            @Override
            public boolean keyDown(int keycode) {
                // The platform back key and escape are treated alike; any other key clears the
                // flag.
                backPressed = keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE;
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                // The back action fires on release rather than on press, and the event is consumed
                // so the stage's actors don't also receive this key-up.
                if (backPressed) {
                    backPressed = false;
                    back();
                    return true;
                }
                return super.keyUp(keycode);
            }
        };
        if (!ingame) {
            // Only outside a game, the main screen's starfield is reused as a backdrop, sized as a
            // square with the stage height on both sides.
            Starfield bg = new Starfield("starfield", GameContext.MAIN_SCREEN.starfield);
            bg.setWidth(stage.getHeight());
            bg.setHeight(stage.getHeight());
            stage.addActor(bg);
        }

        Image top = new Image(HudAssets.windowTop);
        // Pins the top frame to the upper edge: its y is the stage height minus the image's own
        // height.
        top.setY(stage.getHeight() - top.getHeight());
        top.setWidth(stage.getWidth());
        stage.addActor(top);

        Image bottom = new Image(HudAssets.windowBottom);
        bottom.setWidth(stage.getWidth());
        // The bottom frame keeps the default y of 0, so it sits on the lower edge.
        stage.addActor(bottom);

        Label windowTitle = new Label(Translate.fromTag("options_title"), FontAssets.fontLargeStyle);
        windowTitle.setX((stage.getWidth() - windowTitle.getWidth()) / 2);
        // The title sits 45 units below the top of the stage and is centered horizontally by its
        // measured width.
        windowTitle.setY(stage.getHeight() - 45);
        stage.addActor(windowTitle);

        // All three panels are built once here, but only the basic panel starts on stage; the
        // others are attached when shown.
        createMenu();
        createConfirmDialog();
        createAdvancedMenu();

        stage.addActor(basicGroup);
    }

    /**
     * Shown on open and returned to from either overlay; it slides off to the left whenever
     * another panel appears.
     */
    private Group basicGroup;
    /**
     * Holds the graphics and performance settings, reached from the basic panel's advanced button.
     */
    private Group advancedGroup;

    /**
     * Lays out the basic panel from the top down, with y starting 160 below the stage top. Paired
     * buttons are 225 wide and sit 120 units either side of center. On a 512-wide stage,
     * (512-225)/2 = 143.5, which puts the pair at x = 23.5 and x = 263.5, spanning 23.5 to 488.5
     * with a 15-unit gap between them. Single rows are 460 wide.
     */
    private void createMenu() {
        basicGroup = new Group();

        float y = stage.getHeight() - 160;
        final float w = stage.getWidth();

        LabelButton helpButton = new LabelButton("helpButton", 460, 64, Translate.fromTag("main_help"));
        helpButton.setX((w - helpButton.getWidth()) / 2);
        helpButton.setY(y);
        helpButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Game.Help", 200);
                // Opens the help content inside an InGameScreen, passing this screen to return to;
                // the last argument is true only when opened outside a game.
                GameContext.GAME.setScreen(new InGameScreen(new HelpScreenContent(stage,
                        currentScreen, !ingame)));
            }
        };
        basicGroup.addActor(helpButton);

        // A larger step below the help button, leaving 27 units between it and the first toggle
        // row.
        y -= 91;

        final CheckButton soundButton = new CheckButton("sound", 225, 64,
                Translate.fromTag("option_sounds"));
        soundButton.checked = GameSettings.soundEnabled;
        soundButton.setX((w - soundButton.getWidth()) / 2 - 120);
        soundButton.setY(y);
        soundButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.soundEnabled = !GameSettings.soundEnabled;
                // Unlike the other toggles, the checkbox refresh and Sounds.updateSounds are
                // passed to save as a callback instead of running right away.
                GameSettings.save(new Runnable() {
                    @Override
                    public void run() {
                        soundButton.checked = GameSettings.soundEnabled;
                        Sounds.updateSounds();
                    }
                });
            }
        };
        basicGroup.addActor(soundButton);

        final CheckButton musicButton = new CheckButton("music", 225, 64,
                Translate.fromTag("option_music"));
        musicButton.checked = GameSettings.musicEnabled;
        musicButton.setX((w - musicButton.getWidth()) / 2 + 120);
        musicButton.setY(y);
        musicButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.musicEnabled = !GameSettings.musicEnabled;
                // The checkbox is set from the setting after the flip rather than toggled on its
                // own, so it matches GameSettings.musicEnabled.
                musicButton.checked = GameSettings.musicEnabled;
                GameSettings.save();
                Sounds.updateMusic();
            }
        };
        basicGroup.addActor(musicButton);

        y -= SPACE_PER_BUTTON;

        final CheckButton vibrateButton = new CheckButton("vibrate", 225, 64,
                Translate.fromTag("option_vibrate"));
        vibrateButton.checked = GameSettings.vibrateEnabled;
        vibrateButton.setX((w - vibrateButton.getWidth()) / 2 - 120);
        vibrateButton.setY(y);
        vibrateButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.vibrateEnabled = !GameSettings.vibrateEnabled;
                vibrateButton.checked = GameSettings.vibrateEnabled;
                GameSettings.save();
            }
        };
        basicGroup.addActor(vibrateButton);

        final CheckButton tipsButton = new CheckButton("tips", 225, 64,
                Translate.fromTag("option_show_tips"));
        tipsButton.checked = GameSettings.tipsEnabled;
        tipsButton.setX((w - tipsButton.getWidth()) / 2 + 120);
        tipsButton.setY(y);
        tipsButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.tipsEnabled = !GameSettings.tipsEnabled;
                GameSettings.save();
                tipsButton.checked = GameSettings.tipsEnabled;
                // Turning tips off also clears current tips and forces a TipManager update, but
                // only once TipManager is initialized; turning tips on does nothing more here.
                if (!GameSettings.tipsEnabled && TipManager.initialized) {
                    TipManager.clear();
                    TipManager.update(true);
                }
            }
        };
        basicGroup.addActor(tipsButton);

        y -= SPACE_PER_BUTTON;

        LabelButton zoomButton = new LabelButton("zoom", 460, 64, Translate.fromTag("option_zoom"));
        // This row is only a label with no click listener; the minus button, the value and the
        // plus button are laid over its right end.
        zoomButton.center = false;
        zoomButton.setX((w - zoomButton.getWidth()) / 2);
        zoomButton.setY(y);
        basicGroup.addActor(zoomButton);

        // The text comes from the current zoom, for example 75 shows as "75%".
        final Label zoomValue = new Label("", FontAssets.fontLargeStyle);
        zoomValue.setWidth(80);
        zoomValue.setHeight(64);
        zoomValue.setAlignment(Align.center, Align.center);
        zoomValue.setY(y);
        zoomValue.setText(GameSettings.zoom + "%");

        // The plain HudButton instances in this file call addListener in an instance initializer
        // block; the LabelButton and CheckButton instances here do not.
        HudButton zoomPlusButton = new HudButton("", HudAssets.buttonPlus) {{ addListener(); }};
        // Right-aligns the plus button with the right edge of the 460-wide zoom row.
        zoomPlusButton.setX(zoomButton.getX() + zoomButton.getWidth()
                - zoomPlusButton.getWidth());
        zoomPlusButton.setY(y);
        zoomPlusButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // Steps up by 5 and clamps at 100: from 98 the sum 103 becomes 100, and from 100
                // it stays 100.
                GameSettings.zoom += 5;
                if (GameSettings.zoom > 100) GameSettings.zoom = 100;
                zoomValue.setText(GameSettings.zoom + "%");
                // Zoom persists through saveZoom, not through save like the basic toggles.
                GameSettings.saveZoom();
            }
        };
        basicGroup.addActor(zoomPlusButton);

        // Placed only now because its x depends on the plus button's x; the label ends 10 units
        // left of that button.
        zoomValue.setX(zoomPlusButton.getX() - zoomValue.getWidth() - 10);
        basicGroup.addActor(zoomValue);

        HudButton zoomMinusButton = new HudButton("zoomOut", HudAssets.buttonMinus) {{ addListener(); }};
        // The minus button ends 10 units left of the value label, so the row reads minus, value,
        // plus from left to right.
        zoomMinusButton.setX(zoomValue.getX() - zoomMinusButton.getWidth() - 10);
        zoomMinusButton.setY(y);
        zoomMinusButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // Steps down by 5 and clamps at 0: from 3 the result -2 becomes 0.
                GameSettings.zoom -= 5;
                if (GameSettings.zoom < 0) GameSettings.zoom = 0;
                zoomValue.setText(GameSettings.zoom + "%");
                GameSettings.saveZoom();
            }
        };
        basicGroup.addActor(zoomMinusButton);

        y -= SPACE_PER_BUTTON;

        final CheckButton autoZoomButton = new CheckButton("autoZoom", 225, 64,
                Translate.fromTag("option_auto_zoom"));
        autoZoomButton.checked = GameSettings.autoZoom;
        autoZoomButton.setX((w - autoZoomButton.getWidth()) / 2 - 120);
        autoZoomButton.setY(y);
        autoZoomButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.autoZoom = !GameSettings.autoZoom;
                GameSettings.save();
                autoZoomButton.checked = GameSettings.autoZoom;
            }
        };
        basicGroup.addActor(autoZoomButton);

        // Only switches panels through showAdvancedMenu; no setting changes here.
        HudButton advancedButton = new LabelButton("more", 225, 64,
                Translate.fromTag("option_advanced"));
        advancedButton.setX((w - advancedButton.getWidth()) / 2 + 120);
        advancedButton.setY(y);
        advancedButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                showAdvancedMenu();
            }
        };
        basicGroup.addActor(advancedButton);

        // The back button's label depends on context: resume in game, back otherwise.
        String backLabel;
        if (ingame) {
            backLabel = Translate.fromTag("option_resume");

            // Restart is offered only in survival mode and takes its own row above quit.
            if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {
                y -= SPACE_PER_BUTTON;

                // The actual restart; it runs only when the confirmation's yes button is pressed.
                final HudButton.ClickListener restartButtonAction = new HudButton.ClickListener() {
                    public void click(HudButton button) {
                        GameContext.restart();
                    }
                };
                LabelButton restartButton = new LabelButton("restart", 460, 64,
                        Translate.fromTag("option_restart_game"));
                restartButton.setX((w - restartButton.getWidth()) / 2);
                restartButton.setY(y);
                // A reddish tint, shared with quit, sets this entry apart from the accept-colored
                // back button.
                restartButton.setColor(1f, 0.9f, 0.9f, 1);
                restartButton.clickListener = new HudButton.ClickListener() {
                    public void click(HudButton button) {
                        confirm(Translate.fromTag("option_restart_game_confirm"),
                                restartButtonAction);
                    }
                };
                basicGroup.addActor(restartButton);
            }

            y -= SPACE_PER_BUTTON;

            final HudButton.ClickListener quitButtonAction = new HudButton.ClickListener() {
                public void click(HudButton button) {

                    // Quitting runs saveAndExit through GameContext.loadScreen instead of calling
                    // it directly.
                    GameContext.loadScreen(new Runnable() {
                        @Override
                        public void run() {
                            saveAndExit();
                        }
                    });
                }
            };
            LabelButton quitButton = new LabelButton("quit", 460, 64, Translate.fromTag("option_quit"));
            quitButton.setX((w - quitButton.getWidth()) / 2);
            quitButton.setY(y);
            quitButton.setColor(1f, 0.9f, 0.9f, 1);
            quitButton.clickListener = new HudButton.ClickListener() {
                public void click(HudButton button) {
                    // Quit also goes through the confirmation panel, and in survival mode opening
                    // that panel starts the score upload in confirm.
                    confirm(Translate.fromTag("option_quit_confirm"), quitButtonAction);
                }
            };
            basicGroup.addActor(quitButton);
        } else {
            backLabel = Translate.fromTag("option_back");
        }

        HudButton backButton = new LabelButton("back", 360, 64, backLabel);
        backButton.setColor(Common.COLOR_BUTTON_ACCEPT);
        backButton.setX((w - backButton.getWidth()) / 2);
        // Back is placed at the footer height rather than at y, so it stays at the bottom however
        // many rows sit above it.
        backButton.setY(Common.FOOTER_HEIGHT);
        backButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // On the basic panel neither overlay flag is set, so this leaves the options
                // screen.
                back();
            }
        };
        basicGroup.addActor(backButton);
    }

    /**
     * Builds the advanced panel from the same top offset as the basic panel, using single 450-wide
     * rows stepped by SPACE_PER_BUTTON. Every setting here persists through saveConfig rather than
     * save.
     */
    private void createAdvancedMenu() {
        advancedGroup = new Group();

        float y = stage.getHeight() - 160;
        final float w = stage.getWidth();

        final CheckButton fpsButton = new CheckButton("fps", 450, 64,
                Translate.fromTag("option_limit_fps"));
        fpsButton.checked = GameSettings.limitFrameRate;
        fpsButton.setX((w - fpsButton.getWidth()) / 2);
        fpsButton.setY(y);
        fpsButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.limitFrameRate = !GameSettings.limitFrameRate;
                fpsButton.checked = GameSettings.limitFrameRate;
                GameSettings.saveConfig();
            }
        };
        advancedGroup.addActor(fpsButton);

        y -= SPACE_PER_BUTTON;

        final CheckButton textureFilterButton = new CheckButton("filter", 450, 64,
                Translate.fromTag("option_high_quality_textures"));
        textureFilterButton.checked = GameSettings.useTextureFilter;
        textureFilterButton.setX((w - textureFilterButton.getWidth()) / 2);
        textureFilterButton.setY(y);
        textureFilterButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.useTextureFilter = !GameSettings.useTextureFilter;
                textureFilterButton.checked = GameSettings.useTextureFilter;
                GameSettings.saveConfig();

                // Each of the four asset groups reapplies texture filtering right after the
                // setting is saved.
                FontAssets.updateTextureFilter();
                EntityAssets.updateTextureFilter();
                HudAssets.updateTextureFilter();
                BackgroundAssets.updateTextureFilter();
            }
        };
        advancedGroup.addActor(textureFilterButton);

        y -= SPACE_PER_BUTTON;

        final CheckButton limitParticlesButton = new CheckButton("particles", 450, 64,
                Translate.fromTag("option_unlimited_particles"));
        limitParticlesButton.checked = GameSettings.unlimitParticles;
        limitParticlesButton.setX((w - limitParticlesButton.getWidth()) / 2);
        limitParticlesButton.setY(y);
        limitParticlesButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.unlimitParticles = !GameSettings.unlimitParticles;
                limitParticlesButton.checked = GameSettings.unlimitParticles;
                GameSettings.saveConfig();
            }
        };
        advancedGroup.addActor(limitParticlesButton);

        y -= SPACE_PER_BUTTON;

        final CheckButton backgroundButton = new CheckButton("particles", 450, 64,
                Translate.fromTag("option_show_background"));
        backgroundButton.checked = GameSettings.showBackground;
        backgroundButton.setWidth(450);
        backgroundButton.setHeight(64);
        backgroundButton.setX((w - backgroundButton.getWidth()) / 2);
        backgroundButton.setY(y);
        backgroundButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.showBackground = !GameSettings.showBackground;
                backgroundButton.checked = GameSettings.showBackground;
                GameSettings.saveConfig();
            }
        };
        advancedGroup.addActor(backgroundButton);

        // ------ Brightness ------

        y -= SPACE_PER_BUTTON;

        // Mirrors the zoom row: a label row with minus, value and plus laid over its right end,
        // and the value clamped to 0..100 in steps of 5.
        LabelButton brightButton = new LabelButton("brightness", 450, 64, Translate.fromTag("option_brightness"));
        brightButton.center = false;
        brightButton.setX((w - brightButton.getWidth()) / 2);
        brightButton.setY(y);
        advancedGroup.addActor(brightButton);

        final Label brightValue = new Label("", FontAssets.fontLargeStyle);
        brightValue.setWidth(80);
        brightValue.setHeight(64);
        brightValue.setAlignment(Align.center, Align.center);
        brightValue.setY(y);
        brightValue.setText(GameSettings.brightness + "%");

        HudButton brightPlusButton = new HudButton("brightIn", HudAssets.buttonPlus) {{ addListener(); }};
        brightPlusButton.setX(brightButton.getX() + brightButton.getWidth()
                - brightPlusButton.getWidth());
        brightPlusButton.setY(y);
        brightPlusButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.brightness += 5;
                if (GameSettings.brightness > 100) GameSettings.brightness = 100;
                brightValue.setText(GameSettings.brightness + "%");
                // Brightness persists through saveConfig, unlike zoom, which uses saveZoom.
                GameSettings.saveConfig();
            }
        };
        advancedGroup.addActor(brightPlusButton);

        brightValue.setX(brightPlusButton.getX() - brightValue.getWidth() - 10);
        advancedGroup.addActor(brightValue);

        HudButton brightMinusButton = new HudButton("brightOut", HudAssets.buttonMinus) {{ addListener(); }};
        brightMinusButton.setX(brightValue.getX() - brightMinusButton.getWidth() - 10);
        brightMinusButton.setY(y);
        brightMinusButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                GameSettings.brightness -= 5;
                if (GameSettings.brightness < 0) GameSettings.brightness = 0;
                brightValue.setText(GameSettings.brightness + "%");
                GameSettings.saveConfig();
            }
        };
        advancedGroup.addActor(brightMinusButton);

        // ------ Back button ------

        HudButton backButton = new LabelButton("back", 360, 64, Translate.fromTag("option_back"));
        backButton.setColor(Common.COLOR_BUTTON_ACCEPT);
        backButton.setX((w - backButton.getWidth()) / 2);
        backButton.setY(Common.FOOTER_HEIGHT);
        backButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // With advancedView set, back() returns to the basic panel instead of leaving the
                // screen.
                back();
            }
        };
        advancedGroup.addActor(backButton);
    }

    /**
     * Static, so it is shared by every instance of this screen and replaced whenever
     * createConfirmDialog runs in a new instance.
     */
    static private Group confirmGroup;
    /**
     * Its text and click listener are overwritten on every confirm call, so it runs whichever
     * action was last requested.
     */
    private LabelButton confirmButton;

    /**
     * Builds the yes/no panel around the vertical center, with cancel 60 units below center and
     * yes 60 above.
     */
    private void createConfirmDialog() {
        confirmGroup = new Group();

        HudButton cancelButton = new LabelButton("cancel", 400, 70,
                Translate.fromTag("option_no_return_menu"));
        cancelButton.setX((stage.getWidth() - cancelButton.getWidth()) / 2);
        cancelButton.setY((stage.getHeight() - cancelButton.getHeight()) / 2 - 60);
        cancelButton.setColor(Common.COLOR_BUTTON_DENY);
        cancelButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                // confirmView is set while this panel is up, so back() returns to the basic panel.
                back();
            }
        };
        confirmGroup.addActor(cancelButton);

        confirmButton = new LabelButton("confirm", 400, 70, Translate.fromTag("confirmation_yes"));
        confirmButton.setX((stage.getWidth() - confirmButton.getWidth()) / 2);
        confirmButton.setY((stage.getHeight() - confirmButton.getHeight()) / 2 + 60);
        confirmButton.setColor(Common.COLOR_BUTTON_ACCEPT);
        confirmGroup.addActor(confirmButton);
    }

    /**
     * True while the advanced panel is the active one.
     */
    private boolean advancedView;
    /**
     * True while the confirmation panel is up; each show method sets at most one of these two
     * flags and clears the other, so they are never both true.
     */
    private boolean confirmView;

    /**
     * Slides the basic panel 512 units left over 0.2 seconds and then detaches it, while the
     * advanced panel snaps to x = 512 and slides to 0 over the same time.
     */
    private void showAdvancedMenu() {
        advancedView = true;
        confirmView = false;
        basicGroup.addAction(sequence(moveTo(-512, 0, .2f),
                removeActor()));
        advancedGroup.addAction(sequence(moveTo(512, 0, 0), sequence(moveTo(0, 0, .2f))));
        stage.addActor(advancedGroup);
    }

    private void showBasicMenu() {
        // Only the overlay that is showing slides off to the right and is removed; the basic panel
        // then snaps to x = -512 and slides back to 0.
        if (confirmView) {
            confirmGroup.addAction(sequence(moveTo(512, 0, .2f),
                    removeActor()));
        }
        if (advancedView) {
            advancedGroup.addAction(sequence(moveTo(512, 0, .2f),
                    removeActor()));
        }
        confirmView = false;
        advancedView = false;
        basicGroup.addAction(sequence(moveTo(-512, 0, 0), sequence(moveTo(0, 0, .2f))));
        // Reattaches the basic panel, which the earlier slide-out had detached.
        stage.addActor(basicGroup);
    }

    /**
     * Shows the confirmation panel with the given yes text and rebinds the yes button to the
     * action; cancel returns through back().
     */
    private void confirm(String yesMessage, HudButton.ClickListener action) {
        advancedView = false;
        confirmView = true;
        basicGroup.addAction(sequence(moveTo(-512, 0, .2f),
                removeActor()));
        confirmGroup.addAction(sequence(moveTo(512, 0, 0), sequence(moveTo(0, 0, .2f))));
        stage.addActor(confirmGroup);

        confirmButton.setText(yesMessage);
        confirmButton.clickListener = action;

        // Upload the current score to the leaderboard in the background
        if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {
            // Runs for restart as well as quit, since confirm serves both; the separate thread
            // keeps the UI thread from waiting on the upload.
            new Thread() {
                public void run() {
                    // Reads the cached session key on the worker thread and passes it as the last
                    // argument to uploadScore, after the four GameStats values.
                    final String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
                    ClientCommon.socialApi.leaderboardAPI().uploadScore(
                            GameStats.score.value, GameStats.level.value,
                            GameStats.xp.value, GameStats.deathCount.value, 0L, sessionKey);
                    // The analytics event reports the same four values under the situation
                    // "saveAndQuit".
                    AnalyticsManager.event("UploadScore", 100,
                            "situation", "saveAndQuit",
                            "score", GameStats.score.value,
                            "level", GameStats.level.value,
                            "xp", GameStats.xp.value,
                            "deathCount", GameStats.deathCount.value);
                }
            }.start();
        }
    }

    /**
     * Empty: layout is computed once in init, and the stage's viewport is not updated here.
     */
    public void resize(int width, int height) {
    }

    public void render(float delta) {
        // Clears only the color buffer, then acts and draws the stage; pending slide and remove
        // actions advance during stage.act.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    public void hide() {
        // Releases input when hidden, so this stage stops receiving events once another screen
        // takes over.
        Gdx.input.setInputProcessor(null);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Frees the stage this screen created.
     */
    public void dispose() {
        stage.dispose();
    }

    public void show() {
        // Requests bottom ads, makes the stage the input processor and catches the back key, so
        // that key reaches the stage's keyDown.
        GameContext.EVENT_HANDLER.onShowBottomAds();
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Closes an open overlay back to the basic panel or, from the basic panel, returns to the
     * screen passed to the constructor.
     */
    private void back() {
        if (confirmView || advancedView) {
            showBasicMenu();
        } else {
            GameContext.GAME.setScreen(previousScreen);
        }
    }

    /**
     * Requests the interstitial first, then saves the game, then quits.
     */
    private void saveAndExit() {
        GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
        GameContext.saveGame();
        GameContext.quitGame();
    }
}
