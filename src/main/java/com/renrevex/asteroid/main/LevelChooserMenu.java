/*
 * Shows the campaign levels as a field of level buttons that all draw against one shared view
 * offset, and lets the player pick an unlocked level and start it. refresh fills each button from
 * LevelManager.levels and picks a default selection. select highlights a button and sets where the
 * view should scroll. Each frame, act clamps that target and eases the view toward it, while drags
 * forwarded by MainScreen move the target vertically. Starting a level hides the footer buttons
 * and defers the start through Menu.load so the loading label is drawn first.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.translation.Translate;

public class LevelChooserMenu extends Menu {
    static final int SPACE_PER_BUTTON = 100;
    private final Vector2 mousePos = new Vector2();
    /**
     * Shared by every level button, so moving it scrolls them all; it starts at y -1500 so the
     * list slides up toward the target y of 200 over the first frames.
     */
    private final LevelButton.View view;
    /**
     * Position the view eases toward; only x and y are used, and act clamps both.
     */
    private final Vector3 viewTarget;
    private final LevelButton[] buttons;

    private LevelButton selected;
    private final LabelButton startButton;
    private final LabelButton backButton;

    public LevelChooserMenu(final MainScreen mainScreen) {
        setWidth(mainScreen.stage.getWidth());
        setHeight(mainScreen.stage.getHeight());
        float w = getWidth();

        view = new LevelButton.View();
        view.x = w / 2;
        view.y = -1500;

        viewTarget = new Vector3(view.x, 200, 1);

        // Seven buttons, one per entry of HudAssets.levelButtons; refresh indexes them by position
        // in the levels list.
        buttons = new LevelButton[7];
        for (int i = 0; i < 7; i++) {
            buttons[i] = new LevelButton(getName(), HudAssets.levelButtons[i], view);
            buttons[i].clickListener = new HudButton.ClickListener() {
                @Override
                public void click(HudButton button) {
                    // A click on the button that is already selected starts its level; a click
                    // on another unlocked level selects it.
                    if (button == selected) {
                        // Removing both footer buttons stops a second start or a back press while
                        // the level loads.
                        startButton.remove();
                        backButton.remove();
                        LevelChooserMenu.this.load(new Runnable() {
                            @Override
                            public void run() {
                                GameContext.startCampaignLevel(selected.level.id);
                            }
                        });
                    } else if (!((LevelButton) button).level.locked) {
                        select((LevelButton) button);
                    }
                }
            };
            addActor(buttons[i]);
        }

        header(Translate.fromTag("main_play_story"));

        startButton = new LabelButton("start", 200, 64, Translate.fromTag("main_play"));
        startButton.setX(w - startButton.getWidth() - 40);
        startButton.setY(Common.FOOTER_HEIGHT);
        startButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                if (selected != null) {
                    startButton.remove();
                    backButton.remove();
                    LevelChooserMenu.this.load(new Runnable() {
                        @Override
                        public void run() {
                            GameContext.startCampaignLevel(selected.level.id);
                        }
                    });
                }
            }
        };

        backButton = new LabelButton("back", 200, 64, Translate.fromTag("main_back"));
        backButton.setX(40);
        backButton.setY(Common.FOOTER_HEIGHT);
        backButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                mainScreen.back();
            }
        };
        addActor(backButton);
    }

    /**
     * Moves the highlight to button and aims the view so the button lands at half the width and y
     * 400; e.g. width 512 and bounds.x 300 give target x -44, which act then clamps to 0.
     */
    private void select(LevelButton button) {
        if (selected != null) {
            selected.highlight = false;
            selected = null;
        }
        if (selected != button) {
            selected = button;
            selected.highlight = true;
            viewTarget.x = getWidth() / 2 - selected.bounds.x;
            viewTarget.y = 400 - selected.bounds.y;
        }
        // The start button is re-added only for an unlocked selection.
        removeActor(startButton);
        if (selected != null && !selected.level.locked) {
            addActor(startButton);
        }
    }

    /**
     * Loads level state into the buttons, then selects the last unlocked level; in survival mode
     * the first button is selected afterwards, overriding that choice.
     */
    private void refresh() {
        for (int i = 0; i < LevelManager.levels.length; i++) {
            buttons[i].update(LevelManager.levels[i]);
        }

        for (int i = LevelManager.levels.length - 1; i >= 0; i--) {
            if (!buttons[i].level.locked) {
                select(buttons[i]);
                break;
            }
        }

        if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {
            select(buttons[0]);
        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        // Target x is kept within 0..width/2 and y within -800..500, whether it was set by select
        // or by dragging.
        if (viewTarget.x > getWidth() / 2) {
            viewTarget.x = getWidth() / 2;
        }
        if (viewTarget.x < 0) {
            viewTarget.x = 0;
        }

        if (viewTarget.y > 500) {
            viewTarget.y = 500;
        }
        if (viewTarget.y < -800) {
            viewTarget.y = -800;
        }

        // Each frame closes 3*dt of the remaining gap; at dt 1/60 that is 5 percent, an ease-out
        // that cannot overshoot while 3*dt stays below 1.
        view.x += (viewTarget.x - view.x) * 3 * dt;
        view.y += (viewTarget.y - view.y) * 3 * dt;
    }

    @Override
    public void touchDown(float x, float y) {
        mousePos.x = x;
        mousePos.y = y;
    }

    @Override
    public void touchDragged(float x, float y) {
        // mousePos holds the previous touch, so each drag event shifts the target only by its own
        // y delta.
        viewTarget.y -= y - mousePos.y;
        mousePos.x = x;
        mousePos.y = y;
    }

    @Override
    public void show() {
        // The back button is added again, and the start button stays off until refresh selects an
        // unlocked level.
        removeActor(startButton);
        removeActor(backButton);
        addActor(backButton);
        refresh();
    }
}
