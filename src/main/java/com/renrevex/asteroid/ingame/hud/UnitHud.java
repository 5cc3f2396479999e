/*
 * Builds and runs the in-game heads-up display as static widgets on a fixed 480x800 UIStage: a top
 * bar with gem, cash, energy and score readouts, slide-up build and unit menus, a start-wave
 * button, a queued banner and a resurrection countdown. create() builds the stage and the widgets
 * and must run before the other methods. update(dt) runs each frame: it reads GameStats change
 * flags, pulses warnings, advances both message chains and calls refresh() when cash changes while
 * a menu is open. showUnitMenu and showBuildingMenu set currentView, which refresh() uses to pick
 * the panel to rebuild, and gem spending goes through ClientCommon.creditManager callbacks.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.tip.Tip;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.ui.EnergyBar;
import com.renrevex.asteroid.ingame.ui.ProgressBar;
import com.renrevex.asteroid.ingame.ui.UI;
import com.renrevex.asteroid.ingame.ui.UIButton;
import com.renrevex.asteroid.ingame.ui.UIGroup;
import com.renrevex.asteroid.ingame.ui.UIImage;
import com.renrevex.asteroid.ingame.ui.UILabel;
import com.renrevex.asteroid.ingame.ui.UILabelButton;
import com.renrevex.asteroid.ingame.ui.UIStage;
import com.renrevex.asteroid.ingame.ui.UnitButton;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;
import fabrica.client.common.CreditSpendingCallback;
import fabrica.credit.constants.CreditEnums;

import java.util.HashMap;

public class UnitHud {
    public static final boolean SINGLE_CLICK_TO_BUY_UNIT = true;
    /**
     * Distances down from the top of the stage, not y coordinates: labels are placed at
     * stage.getHeight() minus these, e.g. 800 - 280 = 520 for the countdown and 800 - 200 = 600
     * for banner messages.
     */
    private static final int COUNT_DOWN_Y = 280;
    private static final int MESSAGE_Y = 200;
    /**
     * One shared Color that update() mutates every frame while a warning flashes; red stays at 0.8
     * while green and blue pulse together, and the same instance is passed to each warned widget.
     */
    private static Color warnColor = new Color(1, 1, 1, 1);
    /**
     * Station whose build menu is open; updateBuldingOptions and updateBuyButton read its
     * availableUnits and powerDown.
     */
    private static Station currentStation;
    /**
     * Unit shown in the unit menu; refresh() passes it to every unit-menu update call, so it must
     * be set before currentView becomes unitGroup.
     */
    private static Unit currentUnit;
    /**
     * When non-null, updateBuyButton enables only the build button whose unit id matches this type
     * and disables the others, ignoring the level and power rules.
     */
    private static UnitType enforcedUnitType;
    /**
     * Head of a singly linked queue of banner messages; update() shows the head, counts its time
     * down and then moves to next, while showMessage appends at the tail.
     */
    private static Message message;
    /**
     * Phase accumulators for the sine pulses in update(); each grows by 2 * dt per frame, which
     * gives one full pulse per second.
     */
    private static float lowTime;
    private static float fastTime;
    /**
     * Seconds left of the warning pulse started by missed(); while positive it keeps the warning
     * block in update() running.
     */
    private static float missedTime;
    /**
     * Recomputed only when the matching stat reports a change, so the warning state carries over
     * between those frames.
     */
    private static boolean lowEnergy;
    private static boolean lowCash;
    /**
     * Forces the first update() after create() to fill the cash, energy and score readouts even
     * when no stat has its changed flag set.
     */
    private static boolean firstTime;
    private static ProgressBar lifeProgressBar;
    private static ProgressBar upgradeProgressBar;
    private static EnergyBar monitorEnergyBar;
    private static UILabel monitorCashLabel;
    private static UILabel monitorGemLabel;
    private static UILabel monitorEnergyLabel;
    private static UILabel monitorScoreLabel;
    private static UILabel monitorScorePrompt;

    private static UIImage cashIcon;
    private static UIImage energyIcon;
    private static UIImage scoreIcon;

    private static UIButton fastButton;
    private static UIButton gemIcon;

    /**
     * Two separate converter buttons, one per menu; update() animates both every frame and
     * showNotAffordablePrompt flashes both together.
     */
    private static GemToCashButton unitMenuGemToCashButton;
    private static GemToCashButton buildMenuGemToCashButton;

    public static UIStage stage;
    private static UILabel messageLabel;
    private static UILabel unitActionLabel;
    private static UILabel unitEnergyLabel;
    private static UILabel buildingLabel;
    private static UILabel combatLabel;
    private static UILabel countDownLabel;

    private static UnitButton sellUnitButton;
    private static UnitButton repairUnitButton;
    private static UnitButton upgradeUnitButton;
    private static UILabelButton waveButton;
    private static UILabelButton resurrectButton;
    /**
     * Last unit-menu button touched once; UnitAction compares against it by identity, so a second
     * touch on the same button performs the action.
     */
    private static UnitButton selectedUnitButton;
    /**
     * Last build button touched; showBuildingMenu restores its name into buildingLabel each time
     * the menu opens.
     */
    private static UnitButton selectedBuildButton;
    /**
     * Grows by dt every frame and is never reset; it is only used as the phase of the start-wave
     * button pulse.
     */
    private static float waveButtonTime;

    /**
     * Set by updateBuyButton to the button of the enforced unit type, and set back to null
     * whenever a button is updated with no type enforced.
     */
    private static UI enforcedUnitBuildButton;
    public static UI getEnforcedUnitBuildButton() {
        return enforcedUnitBuildButton;
    }
    public static UI getUpgradeUnitButton() {
        return upgradeUnitButton;
    }
    private static UIGroup unitGroup;
    private static UIGroup monitorGroup;
    private static UIGroup buildingGroup;
    private static UIGroup serviceGroup;
    private static UIGroup attackGroup;
    private static UIGroup actionsGroup;
    /**
     * Either unitGroup or buildingGroup while a menu is on screen, null otherwise; refresh() and
     * isShowingUnitMenu compare it by identity.
     */
    private static Actor currentView;
    /**
     * Set by the credit callback after a successful gem spend and consumed by
     * handleResurrectionCountDown on the next update, which clears both flags.
     */
    static boolean canResurrect;
    static boolean attemptToResurrect;

    /**
     * Maps a unit class to the GameStats.level value at which its locked-upgrade highlight was
     * last shown, so the highlight appears once per class per level.
     */
    private static HashMap<Class<?>, Integer> upgradeAvailable;

    // Fade in the button that starts the next wave.
    public static void showStartWaveButton() {
        // Alpha is zeroed before the button is added so the fade-in starts from fully transparent.
        Color color = waveButton.getColor();
        color.a = 0;
        waveButton.setColor(color);

        if (LevelManager.level.id == Level.SURVIVAL) {
            waveButton.setText(Translate.fromTag("start_next_survival_wave"));
        } else {
            // Campaign text gets the level name and the next battle number, currBattle + 1, e.g.
            // currBattle 2 shows battle 3.
            waveButton.setText(String.format(Translate.fromTag("start_next_wave"), LevelManager.level.name, LevelManager.level.currBattle + 1));
        }
        waveButton.setX((stage.getWidth() - waveButton.getWidth()) / 2);
        // The touch listener removes the button after its fade-out, so it is added again for each
        // wave; update() pulses it only while it has a parent.
        stage.add(waveButton);
        waveButton.addAction(Actions.fadeIn(0.3f));

        if (GameSettings.tipsEnabled) {
            TipManager.update(true);
        }
    }

    public static void create() {
        // Fixed 480x800 virtual layout; all positions and sizes set in this class are in these
        // units.
        stage = new UIStage(480, 800);

        // Holds whichever menu is open; showUnitMenu and showBuildingMenu clear it and add their
        // own group.
        actionsGroup = new UIGroup();
        stage.add(actionsGroup);

        // These queues are static, so entries left over from a previous game are dropped here.
        message = null;
        countDownMessage = null;

        createMonitor();
        createBuildMenu();
        createUnitMenu();

        // Not added to the stage yet; update() adds it when an animated message is triggered.
        messageLabel = new UILabel(FontAssets.font);
        countDownLabel = new UILabel(FontAssets.fontExtraLarge);

        // A fresh map per game, so highlight history does not carry over after dispose().
        upgradeAvailable = new HashMap<Class<?>, Integer>();

        waveButton = new UILabelButton(380, 56, FontAssets.fontLarge, HudAssets.buttonWave) {
            // Pressing blanks the label, so no text shows while the button fades out.
            public void touchDown() {
                setText(null);
            }
        };
        waveButton.setX((stage.getWidth() - waveButton.getWidth()) / 2);
        waveButton.setY(stage.getHeight() - waveButton.getHeight() - 110);
        waveButton.onTouch = new UI.TouchListener() {
            public void onTouch(UI button) {
                // Unpausing the level starts the wave; the button then fades over 0.3 s and
                // removes itself from the stage.
                LevelManager.paused = false;
                waveButton.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
            }
        };

        firstTime = true;
    }

    private static void createMonitor() {
        monitorGroup = new UIGroup();
        monitorGroup.setHeight(50);
        monitorGroup.setWidth(stage.getWidth());
        // The bar sits along the top edge: 800 - 50 = 750.
        monitorGroup.setY(stage.getHeight() - monitorGroup.getHeight());

        UI bg = new UIImage(HudAssets.monitorBackground);
        // Inset 50 on each side, leaving the 50-wide corners for the fast button at x 0 and the
        // pause button at width - 50.
        bg.setBounds(50, 0, stage.getWidth() - 100, 50);
        monitorGroup.add(bg);

        // The icon
        gemIcon = new UIButton(HudAssets.iconAddGem);
        gemIcon.setBounds(55, 5, 40, 40);
        gemIcon.onTouch = new UI.TouchListener() {
            @Override
            public void onTouch(UI ui) {
                GameContext.showGemStore(GameContext.GAME_SCREEN);
            }
        };
        monitorGroup.add(gemIcon);

        monitorGemLabel = new UILabel(FontAssets.fontLarge, "0");
        monitorGemLabel.setX(100);
        monitorGemLabel.setY(17);
        monitorGroup.add(monitorGemLabel);

        cashIcon = new UIImage(HudAssets.iconSell);
        cashIcon.setBounds(255, 3, 48, 48);
        monitorGroup.add(cashIcon);

        monitorCashLabel = new UILabel(FontAssets.fontLarge);
        monitorCashLabel.setX(300);
        monitorCashLabel.setY(17);
        monitorGroup.add(monitorCashLabel);

        energyIcon = new UIImage(HudAssets.iconEnergy);
        energyIcon.setWidth(25);
        energyIcon.setHeight(25);
        // Negative y places the energy row below the 50-high bar, outside the group's own height.
        energyIcon.setY(-28);
        energyIcon.setX(2);
        monitorGroup.add(energyIcon);

        monitorEnergyBar = new EnergyBar(HudAssets.progressBar);
        // The bar starts 1 wide and transparent; update() widens it by 200 per second up to stage
        // width - 150 = 330, reaching full width in about 1.6 s.
        monitorEnergyBar.out = 1;
        monitorEnergyBar.in = 5;
        monitorEnergyBar.setX(30);
        monitorEnergyBar.setY(-26);
        monitorEnergyBar.setWidth(1);
        monitorEnergyBar.setHeight(20);
        {
            Color color = monitorEnergyBar.getColor();
            color.a = 0;
            monitorEnergyBar.setColor(color);
        }
        monitorGroup.add(monitorEnergyBar);

        // add current score to the monitor
        monitorScorePrompt = new UILabel(FontAssets.font, Translate.fromTag("score_prompt"));
        monitorScorePrompt.setX(301);
        monitorScorePrompt.setY(-22);
        monitorGroup.add(monitorScorePrompt);
        monitorScoreLabel = new UILabel(FontAssets.font, "0");
        monitorScoreLabel.setX(376);
        monitorScoreLabel.setY(-22);
        monitorGroup.add(monitorScoreLabel);

        monitorEnergyLabel = new UILabel(FontAssets.font, Translate.fromTag("hud_power_down"));
        // Centered once from the translated text's width; it stays hidden until update() finds low
        // energy while the station is powered down.
        monitorEnergyLabel.setX((stage.getWidth() - monitorEnergyLabel.getWidth()) / 2);
        monitorEnergyLabel.setY(-48);
        monitorEnergyLabel.visible = false;
        monitorGroup.add(monitorEnergyLabel);

        // Create the resurrect button
        resurrectButton = new UILabelButton(440, 76, FontAssets.fontLarge, HudAssets.buttonWave);
        resurrectButton.setX((stage.getWidth() - resurrectButton.getWidth()) / 2);
        // Relative to the monitor group at 750, so the button sits near 400 on the stage; it stays
        // hidden and disabled until startResurrectionCountDown.
        resurrectButton.setY(-350);
        resurrectButton.visible = false;
        resurrectButton.enabled = false;
        monitorGroup.add(resurrectButton);

        UIButton pauseButton = new UIButton(HudAssets.buttonPause);
        pauseButton.setWidth(50);
        pauseButton.setHeight(50);
        pauseButton.setX(stage.getWidth() - 50);
        pauseButton.setY(0);
        pauseButton.onTouch = new UI.TouchListener() {
            public void onTouch(UI pauseButton) {
                GameContext.pauseGame();
            }
        };
        monitorGroup.add(pauseButton);

        fastButton = new UIButton(HudAssets.buttonFast, HudAssets.buttonFast);
        fastButton.setWidth(50);
        fastButton.setHeight(50);
        fastButton.setX(0);
        fastButton.setY(0);
        fastButton.onTouch = new UI.TouchListener() {
            public void onTouch(UI ui) {
                // The state is read before toggling: if fast mode is on it is about to turn off,
                // so the icon is cleared and red and green go back to 1 to undo the pulse update()
                // applied; otherwise the on icon is shown.
                if (GameWorld.isFastSimulation()) {
                    fastButton.icon = null;
                    Color color = fastButton.getColor();
                    color.g = color.r = 1.0f;
                    fastButton.setColor(color);
                } else {
                    fastButton.icon = HudAssets.iconFastOn;
                }

                GameWorld.toggleSimulationSpeed();
            }
        };
        monitorGroup.add(fastButton);

        stage.add(monitorGroup);
    }

    private static void createBuildMenu() {
        buildingGroup = new UIGroup();
        buildingGroup.setWidth(stage.getWidth());
        // 320 high: the service row at y 0, the attack row at y 128 and the title bar at the top.
        buildingGroup.setHeight(320);

        UI title = buildingGroup.add(new UIImage(HudAssets.titlebar));
        title.setY(buildingGroup.getHeight() - title.getHeight());
        title.setWidth(stage.getWidth());

        buildingLabel = new UILabel(FontAssets.font);
        buildingLabel.setX(10);
        buildingLabel.setY(295);
        buildingGroup.add(buildingLabel);

        //  Gem To Cash Button
        buildMenuGemToCashButton = new GemToCashButton(160, 42, stage.getWidth() - 200, 276, FontAssets.fontSmall, HudAssets.buttonGemToCash);
        buildingGroup.add(buildMenuGemToCashButton);

        // Built with a size only, no image: a 60x80 touch area at the right end of the title bar
        // that closes the menu.
        UIButton close = new UIButton(60, 80);
        close.setX(stage.getWidth() - 60);
        close.setY(250);
        close.onTouch = new UI.TouchListener() {
            public void onTouch(UI ui) {
                hide();
            }
        };

        buildingGroup.add(close);

        serviceGroup = new UIGroup();
        attackGroup = new UIGroup();
        attackGroup.setY(128);

        buildingGroup.add(serviceGroup);
        buildingGroup.add(attackGroup);

        // Five slots per row at 96 wide fill the 480 width; each slot gets its own BuyAction,
        // which updateBuyButton later points at a unit type.
        for (int i = 0; i < 5; i++) {
            UnitButton button = button("", null, new BuyAction());
            button.setBounds(i * 96, 0, 96, 128);
            button.iconSize = 128;
            button.xOffset = -16;
            button.padding = 26;
            serviceGroup.add(button);

            button = button("", null, new BuyAction());
            button.setBounds(i * 96, 0, 96, 128);
            button.iconSize = 128;
            button.xOffset = -16;
            button.padding = 26;
            attackGroup.add(button);
        }
    }

    private static void createUnitMenu() {
        unitGroup = new UIGroup();
        unitGroup.setWidth(stage.getWidth());
        // 192 high: title bar at the top, the stats panel on the left and the three action buttons
        // to its right.
        unitGroup.setHeight(192);

        UI title = unitGroup.add(new UIImage(HudAssets.titlebar));
        title.setY(unitGroup.getHeight() - title.getHeight());
        title.setWidth(stage.getWidth());

        //  Convert button
        unitMenuGemToCashButton = new GemToCashButton(160, 42, stage.getWidth() - 200, 148, FontAssets.fontSmall, HudAssets.buttonGemToCash);
        unitGroup.add(unitMenuGemToCashButton);

        unitActionLabel = new UILabel(FontAssets.font);
        unitActionLabel.setX(10);
        unitActionLabel.setY(160);
        unitGroup.add(unitActionLabel);

        UIButton close = new UIButton(60, 80);
        close.setX(stage.getWidth() - 60);
        close.setY(128);
        close.onTouch = new UI.TouchListener() {
            public void onTouch(UI ui) {
                hide();
            }
        };

        unitGroup.add(close);

        unitGroup.add(new UIImage(HudAssets.unitStats));

        unitEnergyLabel = new UILabel(FontAssets.font);
        unitEnergyLabel.setX(45);
        unitEnergyLabel.setY(105);
        unitGroup.add(unitEnergyLabel);

        // Both bars are drawn at 0.4 alpha; updateUnitStats recolors the life bar but keeps that
        // alpha.
        lifeProgressBar = new ProgressBar(FontAssets.font, "100", HudAssets.progressBar);
        lifeProgressBar.setX(37);
        lifeProgressBar.setY(65);
        {
            Color color = lifeProgressBar.getColor();
            color.a = 0.4f;
            lifeProgressBar.setColor(color);
        }
        unitGroup.add(lifeProgressBar);

        combatLabel = new UILabel(FontAssets.font);
        combatLabel.setX(45);
        combatLabel.setY(40);
        unitGroup.add(combatLabel);

        upgradeProgressBar = new ProgressBar(FontAssets.font, "100", HudAssets.progressBar);
        upgradeProgressBar.setX(37);
        upgradeProgressBar.setY(4);
        {
            Color color = upgradeProgressBar.getColor();
            color.a = 0.4f;
            upgradeProgressBar.setColor(color);
        }
        unitGroup.add(upgradeProgressBar);

        // Created without listeners; the unit-menu update methods assign a new UnitAction on each
        // refresh, or null when that action is unavailable.
        sellUnitButton = button(Translate.fromTag("hud_sell_unit"), HudAssets.iconSell, null);
        repairUnitButton = button(Translate.fromTag("hud_repair_unit"), HudAssets.iconRepair, null);
        upgradeUnitButton = button(Translate.fromTag("hud_upgrade_unit"), HudAssets.iconSell, null);

        // Buttons spaced 118 apart inside a group offset 126 from the left, clear of the stats
        // panel.
        UIGroup options = new UIGroup();
        options.setX(126);
        options.add(sellUnitButton);
        options.add(repairUnitButton, 118, 0);
        options.add(upgradeUnitButton, 236, 0);
        unitGroup.add(options);
    }

    private static UnitButton button(String name, TextureRegion icon, UI.TouchListener clickListener) {
        // Four background textures handed to UnitButton; the listener may be null, and callers set
        // it later.
        TextureRegion[] states = new TextureRegion[]{
                HudAssets.unitButtonLocked,
                HudAssets.unitButtonRed,
                HudAssets.unitButtonBlue,
                HudAssets.unitButtonWhite};

        UnitButton button = new UnitButton(name, states, icon, FontAssets.font);
        button.onTouch = clickListener;
        button.iconSize = 128;
        return button;
    }

    public static void dispose() {
        // Only the stage, the message queues and the highlight map are released; create() must run
        // again before update or any show method.
        stage = null;
        message = null;
        countDownMessage = null;
        if (upgradeAvailable != null) {
            upgradeAvailable.clear();
            upgradeAvailable = null;
        }
    }

    private static boolean isShowingBuildingOrUnitMenu = false;
    public static boolean isShowingBuildingOrUnitMenu() {
        return isShowingBuildingOrUnitMenu;
    }

    public static void hide() {
        // Slides the open menu 400 below its rest position over 0.3 s and then removes it;
        // currentView is cleared at once, so a show call during the slide starts a fresh slide-in.
        if (currentView != null) {
            currentView.addAction(Actions.sequence(Actions.moveTo(0, -400, 0.3f), Actions.removeActor()));
            currentView = null;
        }
        GameContext.EVENT_HANDLER.onShowBottomAds();
        isShowingBuildingOrUnitMenu = false;
    }

    public static void showUnitMenu(Unit unit) {
        // Stored before refresh(), which reads it.
        currentUnit = unit;
        actionsGroup.clear();
        actionsGroup.add(unitGroup);
        // The slide-in runs only if the unit menu was not already open, so picking another unit
        // just refreshes the contents without replaying the animation.
        if (currentView != unitGroup) {
            unitGroup.addAction(Actions.sequence(Actions.moveTo(0, -400, 0), Actions.moveTo(0, 0, 0.3f)));
            currentView = unitGroup;
        }

        // currentView is already unitGroup here, so refresh() takes the unit branch.
        refresh();
        GameContext.EVENT_HANDLER.onHideAds();
        isShowingBuildingOrUnitMenu = true;
    }

    public static void showBuildingMenu(Station station) {
        currentStation = station;

        // Keeps the name of the last touched build button across openings; with no selection the
        // label is blanked.
        if (selectedBuildButton != null)
            buildingLabel.setText(selectedBuildButton.name);
        else
            buildingLabel.setText(null);

        actionsGroup.clear();
        actionsGroup.add(buildingGroup);
        if (currentView != buildingGroup) {
            buildingGroup.addAction(Actions.sequence(Actions.moveTo(0, -400, 0), Actions.moveTo(0, 0, 0.3f)));
            currentView = buildingGroup;
        }
        // Reads the currentStation set above.
        updateBuldingOptions();
        GameContext.EVENT_HANDLER.onHideAds();
        isShowingBuildingOrUnitMenu = true;
    }

    public static void updateUnitStats(Unit unit) {
        unitActionLabel.setText(unit.def.name);

        // life
        lifeProgressBar.position = unit.life;
        lifeProgressBar.setText(Integer.toString((int) unit.life));

        // Thresholds: below 50 is red, 50 up to below 75 is orange, 75 and above is green, e.g.
        // life 60 gives orange; each color keeps 0.4 alpha.
        if (unit.life < 50)
            lifeProgressBar.setColor(1f, 0.5f, 0.4f, 0.4f);
        else if (unit.life < 75)
            lifeProgressBar.setColor(1f, 0.8f, 0.4f, 0.4f);
        else
            lifeProgressBar.setColor(0.7f, 1f, 0.7f, 0.4f);

        // energy
        int energy = (int) unit.def.energy;
        String energyText;

        // Producers show a plus sign, e.g. 5 gives "+5"; consumers show the magnitude with no
        // sign, so -3 gives "3", and 0 gives "0".
        if (energy > 0) {
            energyText = "+" + energy;
        } else {
            energyText = Integer.toString(-energy);
        }

        unitEnergyLabel.setText(energyText);
        // Centered over the life bar width, then shifted by 34 to line up with the bar's position.
        unitEnergyLabel.setX((lifeProgressBar.getWidth() - unitEnergyLabel.getWidth()) / 2 + 34);

        // combat
        int combatValue = (int) (unit.def.damage == 0 ? unit.def.defense * 100 : unit.def.damage);
        combatLabel.setText(Integer.toString(combatValue));
        combatLabel.setX((lifeProgressBar.getWidth() - combatLabel.getWidth()) / 2 + 34);

        // upgrade
        upgradeProgressBar.max = 4;
        upgradeProgressBar.position = unit.def.levelState;
        upgradeProgressBar.setText(unit.def.levelState + "/" + 4);
    }

    private static void updateSellButton(Unit unit) {
        // Enabled follows unit.sellable; the sell price is shown truncated to an int.
        sellUnitButton.enabled = unit.sellable;
        if (sellUnitButton.enabled) {
            sellUnitButton.state = UnitButton.ENABLED;
            sellUnitButton.setText(Translate.fromTag("hud_sell"));
            sellUnitButton.setPriceText(Translate.fromFormatTag("price", (int) unit.sellPrice()));
            sellUnitButton.onTouch = new UnitAction(unit, UnitAction.SELL);
        } else {
            sellUnitButton.state = UnitButton.DISABLED;
            sellUnitButton.setText(null);
            sellUnitButton.setPriceText(null);
            sellUnitButton.onTouch = null;
        }
    }

    private static void updateRepairButton(Unit unit) {
        // Repair is offered only below 100 life. A repair that costs more than the cash stays
        // enabled with a listener but in NOT_AFFORDABLE state, so a second touch shows the cash
        // prompt.
        repairUnitButton.enabled = unit.life < 100;
        if (repairUnitButton.enabled) {
            float price = unit.repairPrice();
            repairUnitButton.state = (price > GameStats.cash.value) ? UnitButton.NOT_AFFORDABLE : UnitButton.ENABLED;
            repairUnitButton.setPriceText(Translate.fromFormatTag("price", (int) price));
            repairUnitButton.onTouch = new UnitAction(unit, UnitAction.REPAIR);
        } else {
            repairUnitButton.state = UnitButton.DISABLED;
            repairUnitButton.setPriceText(null);
            repairUnitButton.onTouch = null;
        }
    }

    private static void updateUpgradeButton(Unit unit) {
        boolean isSurvivalMode = LevelManager.gameMode == LevelManager.SURVIVAL_MODE;
        // Survival mode allows upgrading at any battle level; campaign asks the unit, passing the
        // current battle level.
        upgradeUnitButton.enabled = isSurvivalMode || unit.canUpgrade(LevelManager.level.currBattleLevel);
        upgradeUnitButton.highlight = false;

        // The upgrade monitor fields are set only when a next upgrade exists; otherwise levelState
        // drops to 0 and the other monitor fields keep earlier values.
        if (unit.def.upgrade != null) {
            upgradeUnitButton.levelState = unit.def.upgrade.levelState;
            upgradeUnitButton.upgradeLevels = EntityAssets.unitUpgradeLevels;
            upgradeUnitButton.upgradeMonitorX = unit.def.upgradeMonitorXpx;
            upgradeUnitButton.upgradeMonitorY = unit.def.upgradeMonitorYpx;
        } else {
            upgradeUnitButton.levelState = 0;
        }

        // Computed up front but shown only when the button is enabled.
        float price = unit.upgradePrice();
        if (upgradeUnitButton.enabled) {
            upgradeUnitButton.setText(null);
            upgradeUnitButton.setPriceText(Translate.fromFormatTag("price", (int) price));
            upgradeUnitButton.state = price > GameStats.cash.value ? UnitButton.NOT_AFFORDABLE : UnitButton.ENABLED;

            if (unit.def.upgrade != null) {
                // Shows the unit the upgrade leads to.
                upgradeUnitButton.icon = EntityAssets.units[unit.def.upgrade.id];
            }

            upgradeUnitButton.onTouch = new UnitAction(unit, UnitAction.UPGRADE);
        } else {
            upgradeUnitButton.onTouch = null;

            if (unit.def.upgrade != null) {
                upgradeUnitButton.setPriceText(Translate.fromTag("hud_upgrade_unit_locked"));
                upgradeUnitButton.setText(null);
                upgradeUnitButton.icon = EntityAssets.units[unit.def.upgrade.id];

                // Special effect if the next upgrade criteria match the current level
                if (unit.def.upgrade.minBattleLevel == LevelManager.level.currBattleLevel) {
                    // Highlight once per unit class and game level
                    Integer lastLevel = upgradeAvailable.get(unit.getClass());
                    // Example: the first locked sighting at game level 3 stores 3 and highlights;
                    // later refreshes at level 3 do not, and the highlight returns once
                    // GameStats.level exceeds 3. The price text is blanked while highlighted.
                    if (lastLevel == null || (lastLevel.intValue() < GameStats.level.value)) {
                        upgradeUnitButton.setPriceText("");
                        upgradeUnitButton.highlight = true;
                        upgradeAvailable.put(unit.getClass(), GameStats.level.value);
                    }
                }
            } else {
                // With no next upgrade the button shows the unit's own icon and no text.
                upgradeUnitButton.icon = EntityAssets.units[unit.def.id];
                upgradeUnitButton.setText(null);
                upgradeUnitButton.setPriceText(null);
            }
        }
    }

    public static void hideWave() {
    }

    public static void enforceBuildUnit(UnitType unitType) {
        // Passing null lifts the restriction on the next rebuild; the rebuild does nothing unless
        // a station has been shown.
        enforcedUnitType = unitType;
        updateBuldingOptions();
    }

    private static void updateBuldingOptions() {
        // Does nothing until a station with availableUnits has been shown.
        if (currentStation != null && currentStation.availableUnits != null) {
            Array<UI> services = serviceGroup.getChildren();
            Array<UI> weapons = attackGroup.getChildren();
            int size = currentStation.availableUnits.size();
            int si = 0;    // service index counter
            int wi = 0;    // weapon index counter
            // Fills slots in list order: attack types take the attack row from the left and all
            // other types take the service row. The bounds use the backing array length, so a null
            // slot leaves button null, and that type, like any type beyond the slots, is skipped.
            for (int i = 0; i < size; i++) {
                UnitType unitType = currentStation.availableUnits.get(i);
                UnitButton button = null;

                if (unitType.type == UnitType.TYPE_ATTACK) {
                    if (wi < weapons.items.length) {
                        button = (UnitButton) weapons.items[wi];
                        wi++;
                    }
                } else {
                    if (si < services.items.length) {
                        button = (UnitButton) services.items[si];
                        si++;
                    }
                }

                if (button != null) {
                    updateBuyButton(button, unitType);
                }
            }
        }
    }

    private static void updateBuyButton(UnitButton button, UnitType unitType) {
        // The cast below relies on each build button being created with a BuyAction in
        // createBuildMenu.
        button.icon = EntityAssets.units[unitType.id];
        button.name = unitType.name;
        ((BuyAction) button.onTouch).setup(unitType);

        // In enforced mode only the matching type is enabled, priced and remembered in
        // enforcedUnitBuildButton.
        if (enforcedUnitType != null) {
            if (unitType.id == enforcedUnitType.id) {
                button.enabled = true;
                button.setPriceText(Translate.fromFormatTag("price", (int) unitType.price));
                if (unitType.price > GameStats.cash.value)
                    button.state = UnitButton.NOT_AFFORDABLE;
                else
                    button.state = UnitButton.ENABLED;
                enforcedUnitBuildButton = button;
            } else {
                button.enabled = false;
                button.setPriceText(null);
                button.state = UnitButton.DISABLED;
            }
        } else {
            enforcedUnitBuildButton = null;
            // True when the station is powered down and the type does not produce energy, so only
            // producers (energy > 0) stay buyable then.
            boolean power = currentStation.powerDown && unitType.energy <= 0;
            boolean isSurvivalMode = LevelManager.gameMode == LevelManager.SURVIVAL_MODE;
            // Locked when power blocks it or, outside survival, when minBattleLevel exceeds the
            // current battle level, e.g. minBattleLevel 5 at battle level 3 is locked. Unlocked
            // but unaffordable types stay enabled in NOT_AFFORDABLE state.
            if (power || !(isSurvivalMode || unitType.minBattleLevel <= LevelManager.level.currBattleLevel)) {
                button.enabled = false;
                button.setPriceText(Translate.fromTag("hud_upgrade_unit_locked"));
                button.state = UnitButton.DISABLED;
            } else {
                button.enabled = true;
                button.setPriceText(Translate.fromFormatTag("price", (int) unitType.price));
                if (unitType.price > GameStats.cash.value)
                    button.state = UnitButton.NOT_AFFORDABLE;
                else
                    button.state = UnitButton.ENABLED;
            }
        }
    }

    public static void update(float dt) {
        // Set when cash changes while a menu is open, so the affordable states of prices are
        // rebuilt at the end of this frame.
        boolean needRefresh = false;

        // Expand
        if (monitorEnergyBar.getWidth() < stage.getWidth() - 150) {
            // Growth is clamped at stage width - 150.
            monitorEnergyBar.setWidth(monitorEnergyBar.getWidth() + 200 * dt);
            if (monitorEnergyBar.getWidth() > stage.getWidth() - 150)
                monitorEnergyBar.setWidth(stage.getWidth() - 150);
        }

        // Cash
        if (GameStats.cash.changed || firstTime) {
            monitorCashLabel.setText(GameStats.cash.text);
            needRefresh = currentView != null;

            // low cash
            if (GameStats.cash.value < 100) {
                lowCash = true;
            } else {
                lowCash = false;
                cashIcon.setColor(1, 1, 1, 1);
                monitorCashLabel.setColor(1, 1, 1, 1);
            }
        }

        // Energy
        if (GameStats.energy.changed || firstTime) {
            if (GameStats.energy.in > monitorEnergyBar.max)
                monitorEnergyBar.max = GameStats.energy.in;
            monitorEnergyBar.in = GameStats.energy.in;
            monitorEnergyBar.out = GameStats.energy.out;

            // low energy
            float percent = 0;
            if (GameStats.energy.in > 0)
                percent = (float) GameStats.energy.out / (float) GameStats.energy.in;

            // Low when more than 85% of supply is used or 2 or less is spare. Example: in 20, out
            // 18 gives 0.9, low; in 40, out 30 gives 0.75 with 10 spare, not low; in 0, out 0 has
            // 0 spare, low.
            if ((percent > 0.85f) || (GameStats.energy.in - GameStats.energy.out <= 2)) {
                lowEnergy = true;
                // The power-down text shows only while the station is actually powered down.
                monitorEnergyLabel.visible = GameWorld.station.powerDown;
            } else {
                lowEnergy = false;
                monitorEnergyLabel.visible = false;
                energyIcon.setColor(1, 1, 1, 1);
                monitorEnergyBar.warnTime = 0;
            }
        }

        // Gem
        monitorGemLabel.setText(Long.toString(ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency)));

        // Score
        if (GameStats.score.changed || firstTime) {
            monitorScoreLabel.setText(GameStats.score.text);
        }

        // Warning icons
        if (lowEnergy || lowCash || missedTime > 0) {
            // Flash the warning icon.
            lowTime += 2 * dt;
            // lowTime grows 2 per second, so sin(PI * lowTime) cycles once per second; f swings
            // from 0 to 1, pulsing the color between red (0.8, 0, 0) and near white.
            float f = 0.5f + MathUtils.sin(MathUtils.PI * lowTime) * 0.5f;
            warnColor.r = 0.8f;
            warnColor.g = warnColor.b = f;

            if (lowEnergy) {
                energyIcon.setColor(warnColor);
                monitorEnergyLabel.setColor(warnColor);
                // The energy bar gets the raw factor instead of a color.
                monitorEnergyBar.warnTime = f;
            }

            if (lowCash) {
                cashIcon.setColor(warnColor);
                monitorCashLabel.setColor(warnColor);
            }

            if (missedTime > 0)
                missedTime -= dt;
        }

        if (GameWorld.isFastSimulation()) {
            // Flash the fast button icon.
            fastTime += 2 * dt;
            // Pulses red and green between 0.8 and 1.0 once per second while fast mode is on.
            float f = 0.9f + MathUtils.sin(MathUtils.PI * fastTime) * 0.1f;
            Color color = fastButton.getColor();
            color.r = color.g = f;
            fastButton.setColor(color);
        }

        waveButtonTime += dt;

        if (waveButton.parent != null) {
            // Flash start wave button
            float f = 0.8f + MathUtils.sin(MathUtils.PI * waveButtonTime) * 0.2f;
            Color color = waveButton.getColor();
            color.r = color.g = f;
            waveButton.setColor(color);
        }

        // Both converters run their flash animation even while their menu is hidden.
        buildMenuGemToCashButton.update(dt);
        unitMenuGemToCashButton.update(dt);

        handleResurrectionCountDown(dt);
        if (message != null) {
            // Each message takes one frame to trigger: its text is set, and an animated one is
            // added to the stage and slid in from the right edge over 0.3 s; a non-animated one is
            // only recentered, not added.
            if (!message.triggered) {
                message.triggered = true;

                messageLabel.setText(message.text);

                if (message.animate) {
                    stage.add(messageLabel);

                    messageLabel.clearActions();
                    messageLabel.addAction(Actions.sequence(
                            Actions.moveTo(stage.getWidth(), stage.getHeight() - MESSAGE_Y, 0),
                            Actions.moveTo((stage.getWidth() - messageLabel.getWidth()) / 2, stage.getHeight() - MESSAGE_Y, 0.3f)));
                } else {
                    messageLabel.setX((stage.getWidth() - messageLabel.getWidth()) / 2);
                }
            } else if (message.time > 0) {
                // The timer counts only after triggering; a message with 0 time is never advanced
                // here.
                message.time -= dt;

                if (message.time <= 0) {
                    message = message.next;
                    // The label leaves only when the queue empties; otherwise the next message
                    // reuses it on a later frame.
                    if (message == null) {
                        messageLabel.addAction(Actions.sequence(Actions.moveTo(-messageLabel.getWidth(), stage.getHeight() - MESSAGE_Y, 0.3f), Actions.removeActor()));
                    }
                }
            }
        }

        firstTime = false;
        if (needRefresh)
            refresh();
        stage.update(dt);
    }

    private static void slideDescription(final UILabel label, final String text) {
        // Sets the text directly; no slide animation is applied.
        label.setText(text);
    }

    public static boolean isShowingUnitMenu() {
        return (currentView == unitGroup);
    }

    public static void showMessage(String text, float seconds, boolean animate) {
        // Appends at the tail by walking the list, so messages play in call order, each for its
        // own duration.
        if (message != null) {
            // put this message in line
            Message m;
            for (m = message; m.next != null; m = m.next) ;
            m.next = new Message(text, seconds, animate);
        } else {
            message = new Message(text, seconds, animate);
        }
    }

    private static Message countDownMessage;

    public static void startResurrectionCountDown(final int startNumber) {
        // The cost is read once and captured by the listener, so a touch uses the value from when
        // the countdown started.
        final int resurrectionGemCost = GameWorld.getResurrectionGemCost();

        // Singular text for a cost of 1, a formatted count otherwise.
        if (resurrectionGemCost == 1) {
            resurrectButton.setText(Translate.fromTag("resurrect_with_one_gem"));
        } else {
            resurrectButton.setText(Translate.fromFormatTag("resurrect_with_gems", resurrectionGemCost));
        }

        resurrectButton.onTouch = new UI.TouchListener() {
            @Override
            public void onTouch(UI ui) {
                // Check if user has enough gem to resurrect
                // Deduct resurrectionGem if user has enough gem
                if (ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency) >= resurrectionGemCost) {
                    attemptToResurrect = true;
                    ClientCommon.creditManager.spendCredit(CreditEnums.CurrencyType.PremiumCurrency, resurrectionGemCost,
                            new CreditSpendingCallback() {
                        @Override
                        public void onSuccess(CreditEnums.CurrencyType currencyType) {
                            // Only sets the flag; the resurrection itself runs from
                            // handleResurrectionCountDown on the next update.
                            canResurrect = true;
                            // The reported gemAmount adds the cost back to the cached balance.
                            AnalyticsManager.event("Credit.GemToResurrect",
                                    0,
                                    "lvl", GameStats.level.value,
                                    "timeScale", GameWorld.getTimeScale(),
                                    "difficulty", LevelManager.dificultyMode,
                                    "cashAmount", GameStats.cash.value,
                                    "gemAmount", ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency) + resurrectionGemCost,
                                    "resurrectionGemCost", resurrectionGemCost);
                        }
                        @Override
                        public void onError(CreditEnums.CurrencyType currencyType) {
                            showMessage(Translate.fromTag("check_internet_short"), 3, true);
                        }
                    });
                } else {
                    // Too few gems opens the gem store instead.
                    GameContext.showGemStore(GameContext.GAME_SCREEN);
                }
            }
        };

        resurrectButton.visible = true;
        resurrectButton.enabled = true;

        // Builds the chain backward so the head is startNumber: for 3 it is 3, 2, 1, 0, each 0.8 s
        // plus 0.3 s of slide, about 4.4 s before the lost screen.
        Message prevMsg = new Message("0", 0.8f, true);
        for (int i = 1; i <= startNumber; i++) {
            Message m = new Message(Integer.toString(i), 0.8F, true);
            m.next = prevMsg;
            prevMsg = m;
        }

        countDownMessage = prevMsg;
        // Replaces the banner queue with a blank, non-animated 0 s message, which blanks the
        // banner label and then stays at the head.
        message = new Message("", 0F, false);
    }

    public static void stopResurrectionCountDown() {
        resurrectButton.visible = false;
        resurrectButton.enabled = false;

        // A blank 0 s message instead of null, so handleResurrectionCountDown keeps running and
        // this message is never advanced.
        countDownMessage = new Message("", 0F, false);
    }

    private static void handleResurrectionCountDown(float dt) {
        // Null only before any countdown has started since create() or dispose().
        if (countDownMessage != null) {
            // A confirmed gem spend wins over the countdown: it stops the countdown and resumes
            // the survival level.
            if (canResurrect) {
                stopResurrectionCountDown();
                GameContext.resurrectAndContinueSurvivalLevel();
                canResurrect = false;
                attemptToResurrect = false;
            } else {
                // Same trigger and timing rules as the banner queue, using countDownLabel at
                // COUNT_DOWN_Y.
                if (!countDownMessage.triggered) {
                    countDownMessage.triggered = true;
                    countDownLabel.setText(countDownMessage.text);

                    if (countDownMessage.animate) {
                        stage.add(countDownLabel);

                        countDownLabel.clearActions();
                        countDownLabel.addAction(Actions.sequence(
                                Actions.moveTo(stage.getWidth(), stage.getHeight() - COUNT_DOWN_Y, 0),
                                Actions.moveTo((stage.getWidth() - countDownLabel.getWidth()) / 2, stage.getHeight() - COUNT_DOWN_Y, 0.3f)));
                    } else {
                        countDownLabel.setX((stage.getWidth() - countDownLabel.getWidth()) / 2);
                    }
                } else if (countDownMessage.time > 0) {
                    countDownMessage.time -= dt;

                    if (countDownMessage.time <= 0) {
                        countDownMessage = countDownMessage.next;
                        if (countDownMessage == null) {
                            // No count down message left, show message survival lost.
                            countDownLabel.addAction(Actions.sequence(Actions.moveTo(-countDownLabel.getWidth(), stage.getHeight() - COUNT_DOWN_Y, 0.3f), Actions.removeActor()));

                            boolean deleteSurvivalSlot = true;
                            attemptToResurrect = false;
                            // Stopping first swaps in the blank message, so the lost screen is not
                            // shown again on later frames.
                            stopResurrectionCountDown();
                            GameContext.showSurvivalLostScreen(deleteSurvivalSlot);
                        }
                    }
                }
            }
        }
    }

    public static void missed() {
        // Gives 1.5 s of warning pulse in update().
        missedTime = 1.5f;
    }

    public static void refresh() {
        // Rebuilds only the open menu; nothing happens when no menu is shown.
        if (currentView == unitGroup) {
            updateUnitStats(currentUnit);
            updateSellButton(currentUnit);
            updateRepairButton(currentUnit);
            updateUpgradeButton(currentUnit);
        } else if (currentView == buildingGroup) {
            updateBuldingOptions();
        }
    }

    /**
     * Listener for the sell, repair and upgrade buttons; a new one is built on each refresh with
     * the unit and one of the three action codes.
     */
    static class UnitAction implements UI.TouchListener {
        static final int SELL = 0;
        static final int REPAIR = 1;
        static final int UPGRADE = 2;
        Unit unit;
        private final int action;

        public UnitAction(Unit unit, int action) {
            this.unit = unit;
            this.action = action;
        }

        @Override
        public void onTouch(UI ui) {
            // Two-touch rule: the first touch selects and describes, a second touch on the same
            // button acts. The selection stays, so further touches act again.
            if(selectedUnitButton == ui) { // user touch the button again
                // An unaffordable action shows the cash prompt instead.
                if(selectedUnitButton.state == UnitButton.NOT_AFFORDABLE) { // cash is not enough
                    showNotAffordablePrompt();
                } else {
                    if (action == SELL){
                        GameWorld.station.sell(unit);
                    } else if(action == REPAIR){
                        GameWorld.station.repair(unit);
                    } else if(action == UPGRADE) {
                        GameWorld.station.upgrade(unit);
                    }
                    
                    TipManager.update(true);
                }
            } else {
                // Switching buttons unchecks the previous one.
                if(selectedUnitButton != null) selectedUnitButton.checked = false;
                selectedUnitButton = (UnitButton)ui;
                selectedUnitButton.checked = true;
                
                Common.clickSound();
                if(action == UPGRADE && unit.def.upgrade != null) {
                    // Different ids mean the upgrade turns the unit into another unit, so that
                    // unit's name is shown; the same id shows the upgrade-level text for the
                    // current unit.
                    if(unit.def.id != unit.def.upgrade.id) {
                        // next upgrade is a new unit
                        slideDescription(unitActionLabel, unit.def.upgrade.name); 
                    } else {
                        slideDescription(unitActionLabel, Translate.fromFormatTag("hud_upgrade_level", unit.def.name)); 
                    }
                } else {
                    // otherwise use the button text
                    slideDescription(unitActionLabel, selectedUnitButton.getName());
                }
            }
        }
    }

    /**
     * Listener for build buttons; updateBuyButton calls setup with the slot's current unit type.
     * Unlike UnitAction it acts on the first touch.
     */
    static class BuyAction implements UI.TouchListener {
        UnitType unitType;

        public void setup(UnitType unitType) {
            this.unitType = unitType;
        }

        public void onTouch(UI ui) {
            if (selectedBuildButton != null)
                selectedBuildButton.checked = false;
            Common.clickSound();
            selectedBuildButton = (UnitButton)ui;
            selectedBuildButton.checked = true;
            slideDescription(buildingLabel, selectedBuildButton.getName());
            // Unaffordable shows the prompt; otherwise station.buy is called with the stored type.
            if (selectedBuildButton.state == UnitButton.NOT_AFFORDABLE) {
                showNotAffordablePrompt();
            } else {
                GameWorld.station.buy(unitType);
                TipManager.update(true);
            }
        }
    }

    private static void showNotAffordablePrompt() {
        // Log how often players encounter not enough cash
        AnalyticsManager.event("GP.NotAffordable".intern(), 100,
                "cashAmount", GameStats.cash.value,
                "gemAmount", ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency));

        // The offer text uses the build-menu converter's cash amount for both menus.
        int exchangedGemAmount = GemToCashButton.exchangedGemAmount;
        int exchangedCashAmount = buildMenuGemToCashButton.exchangedCashAmount;
        String tipText = Translate.fromTag("hud_no_cash") + " " + Translate.fromFormatTag("hud_add_cash", exchangedGemAmount, exchangedCashAmount);
        Tip gemToCashTip = new Tip(HudAssets.iconGem, tipText);
        gemToCashTip.setSize(480, 120);
        gemToCashTip.tapToClearScreen = false;
        TipManager.show(gemToCashTip);

        // Flashes both converters whichever menu is open.
        buildMenuGemToCashButton.flash();
        unitMenuGemToCashButton.flash();
    }

    static class Message {
        Message next;
        boolean animate = true;
        boolean triggered = false;
        String text;
        float time;

        /**
         * Animated messages get 0.3 s more to cover the slide-in, e.g. 3 s becomes 3.3 s; a
         * non-animated 0 s message keeps 0 and the queue code never advances it.
         */
        public Message(String message, float seconds, boolean animate) {
            text = message;
            time = seconds;
            if (animate)
                time += 0.3f;
            this.animate = animate;
        }
    }

    /**
     * Menu button that trades one gem for cash; the cash amount is fixed at construction from the
     * game mode and battle level at that moment.
     */
    static class GemToCashButton extends UILabelButton {
        public static final int exchangedGemAmount = 1;
        int exchangedCashAmount;

        private boolean flashing = false;
        float flashTimer = 0;

        private float originalWidth;
        private float originalHeight;
        private float originalX;
        private float originalY;

        private TextureRegion icon;

        public GemToCashButton(float width, float height, float x, float y, BitmapFont font, TextureRegion[] images) {
            super(width, height, font, images);
            setX(x);
            setY(y);

            exchangedCashAmount = calculateExchangedCashAmount();
            setText(Translate.fromFormatTag("gem_exchange_for_cash", exchangedCashAmount));

            originalWidth = width;
            originalHeight = height;
            originalX = x;
            originalY = y;

            // 160 / 3.5 = 45.7, stored as 45.
            tx = (int)(width / 3.5);

            icon = HudAssets.iconGem;

            onTouch = new UI.TouchListener() {
                @Override
                public void onTouch(UI ui) {
                    long gemBalance = ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency);

                    if (gemBalance < exchangedGemAmount) {
                        // Send user to Gem Store
                        GameContext.showGemStore(GameContext.GAME_SCREEN);
                    } else {
                        // The cached balance is lowered before the server spend; onError adds the
                        // gem back.
                        ClientCommon.creditManager.setCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency, gemBalance - exchangedGemAmount);

                        ClientCommon.creditManager.spendCredit(CreditEnums.CurrencyType.PremiumCurrency, exchangedGemAmount,
                                new CreditSpendingCallback() {
                            @Override
                            public void onSuccess(CreditEnums.CurrencyType currencyType) {
                                // Zeroing the timer stops a running flash, and update() then
                                // restores the normal look because flashing is still true.
                                flashTimer = 0;
                                GameStats.cash.value += exchangedCashAmount;

                                showMessage(Translate.fromFormatTag("gem_converted_to_cash", exchangedGemAmount, exchangedCashAmount), 5, true);
                                // cashAmount subtracts the added cash to report the amount before
                                // the trade.
                                AnalyticsManager.event("Credit.GemToCash",
                                        0,
                                        "lvl", GameStats.level.value,
                                        "gameMode", LevelManager.gameMode,
                                        "timeScale", GameWorld.getTimeScale(),
                                        "difficulty", LevelManager.dificultyMode,
                                        "cashAmount", GameStats.cash.value - exchangedCashAmount,
                                        "gemAmount", ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency) + exchangedGemAmount,
                                        "exchangedGemAmount", exchangedGemAmount,
                                        "exchangedCashAmount", exchangedCashAmount);
                            }
                            @Override
                            public void onError(CreditEnums.CurrencyType currencyType) {
                                showMessage(Translate.fromTag("gem_exchange_for_cash_failed"), 2, true);
                                showMessage(Translate.fromTag("check_internet_short"), 3, true);
                                ClientCommon.creditManager.setCachedCreditBalance(currencyType, ClientCommon.creditManager.getCachedCreditBalance(currencyType) + exchangedGemAmount);
                            }
                        });
                    }
                }
            };
        }

        public void update(float dt) {
            if (flashTimer > 0) {
                float timescale = Math.max(GameWorld.getTimeScale(), 1); // We want to make sure that we never become slower than 1

                // f = sin(5 * PI * t) completes a cycle every 0.4 of timer; red follows f and blue
                // follows 1 - f.
                float f = MathUtils.sin(5 * MathUtils.PI * flashTimer);
                Color color = getColor();
                color.r = f;
                color.b = 1 - f;

                // Size grows by up to 5 and the position shifts by half that, keeping the button
                // centered, e.g. width 160 ranges from 155 to 165.
                setWidth(originalWidth + 10 * f / 2);
                setHeight(originalHeight + 10 * f / 2);

                setX(originalX - 5 * f / 2);
                setY(originalY - 5 * f / 2);

                setColor(color);

                // At time scale 2 each frame removes dt / 2; scales below 1 are treated as 1.
                flashTimer -= dt / timescale; // Compensate for the simulation time scale
            } else if (flashing) {
                // Reset appearance.
                setColor(new Color(1,1,1,1));
                setWidth(originalWidth);
                setHeight(originalHeight);

                setX(originalX);
                setY(originalY);

                flashing = false;
            }
        }

        public void flash() {
            // 30 units of timer; update() shows how the time scale changes its length.
            flashTimer = 6 * 5;
            flashing = true;
        }

        protected void draw(SpriteBatch batch, int textureLayer) {
            // The gem icon is drawn 30x30 after the button, 8 in from its left edge.
            super.draw(batch, textureLayer);

            float x = worldX + 8;
            float y = worldY + ty - 15 + 5;

            if (icon != null) {
                batch.draw(icon, x, y, 30, 30);
            }
        }

        private int calculateExchangedCashAmount() {
            int exchangedCashAmt;
            // Mode 1 doubles the base conversion rate with no level scaling.
            if (LevelManager.gameMode == 1) {
                // Calculate survival mode cash amount
                int exchangedCashAmountBase = ClientCommon.veSettings.premiumToGameCreditConversionRate;
                exchangedCashAmt = exchangedCashAmountBase * 2;
            } else {
                // Calculate campaign mode cash amount
                int exchangedCashAmountBase = ClientCommon.veSettings.premiumToGameCreditConversionRate;
                float beta = 0;
                // Tier is the battle level in tens, e.g. battle level 25 gives tier 2.
                int battleTier = LevelManager.level.currBattleLevel / 10;
                // Resulting multipliers: tiers 0, 1, 2 give 1, 4/3, 5/3; tiers 3 and 4 give 13/6
                // and 8/3; tier 5 gives 11/3, and each further tier adds 1.
                if (battleTier < 3) {
                    beta = battleTier * 1f/3f;            // battleTier = 0,1,2 # 1/3 beta
                } else if (battleTier >= 3 && battleTier < 5) {
                    beta = 2.0f/3 + (battleTier-2)/2.0f;        // battleTier = 3,4   # 1/2 beta
                } else if (battleTier >= 5) {
                    beta = 5.0f/3 + (battleTier-4);        // battleTier = 5+   # full beta
                }
                float multiplier = 1 + beta;

                // Round down to a multiple of 100 for a friendly value, e.g. 666 --> 600
                exchangedCashAmt = ((int) (exchangedCashAmountBase * multiplier)) / 100 * 100;
            }

            return exchangedCashAmt;
        }
    }
}
