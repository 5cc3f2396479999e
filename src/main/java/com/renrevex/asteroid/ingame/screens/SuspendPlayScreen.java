/*
 * A standalone libGDX Screen shown when a campaign slot is suspended. It states the total and
 * remaining suspension time for slotId, offers to unlock the slot for premium credits, and a back
 * button returns to the previous screen. The whole UI is built in the constructor on its own Stage
 * with an ExtendViewport of 512 by 800, and show routes input to that stage. A successful purchase
 * only marks the slot unlocked. render polls that status each frame and, the first time it is set,
 * shows the previous screen once, guarded by showedPreviousScreen.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.CampaignSlotSuspensionManager;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;
import fabrica.client.common.CreditSpendingCallback;
import fabrica.credit.constants.CreditEnums;

public class SuspendPlayScreen implements Screen {

    /**
     * The target of the back button and of the automatic return after an unlock.
     */
    private Screen previousScreen;
    private Stage stage;
    private String slotId;

    public enum PreviousScreenTag {
        CAMPAIGN_MENU_SCREEN, LEVEL_LOST_SCREEN, SURVIVAL_MENU
    }

    static final int SPACE_PER_BUTTON = 100;

    public SuspendPlayScreen(Screen prevScreen, final String slotId) {

        previousScreen = prevScreen;
        this.slotId = slotId;
        // The 512 by 800 world size is the minimum, which ExtendViewport extends along one axis to
        // match the window's aspect ratio.
        stage = new Stage(new ExtendViewport(512, 800)) {
            // Back and Escape go to backToGame rather than previousScreen. Any other key goes to
            // the Stage's normal handling.
            public boolean keyUp(int keycode) {
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    GameContext.backToGame();
                    return true;
                } else {
                    return super.keyUp(keycode);
                }
            }
        };

        // Logged once per construction, not per show.
        AnalyticsManager.event("Campaign.Suspend", 100);

        Starfield background = new Starfield("starfield", GameContext.MAIN_SCREEN.starfield);
        // Sized from the stage height on both axes, giving a square background.
        background.setWidth(stage.getHeight());
        background.setHeight(stage.getHeight());
        stage.addActor(background);
        header(Translate.fromTag("message_dialog"));

        addComebackReminder();
        addUnlockWithGemReminder();

        float w = stage.getWidth();

        LabelButton backButton = new LabelButton("back", 350, 64, Translate.fromTag("main_back"));
        backButton.setX((w - 350) / 2);
        backButton.setY(Common.FOOTER_HEIGHT);
        backButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Suspend.Back", 200);
                GameContext.show(previousScreen);
            }
        };
        stage.addActor(backButton);
    }

    /**
     * Adds top and bottom window bars stretched to the stage width, plus a title centered 45 units
     * below the top.
     */
    private void header(String text) {
        Image image = new Image(HudAssets.windowTop);
        image.setY(stage.getHeight() - image.getHeight());
        image.setWidth(stage.getWidth());
        stage.addActor(image);
        // With no Y set, the bottom bar sits at y = 0.
        Image bottom = new Image(HudAssets.windowBottom);
        bottom.setWidth(stage.getWidth());
        stage.addActor(bottom);
        Label title = new Label(text, FontAssets.fontLargeStyle);
        title.setX((stage.getWidth() - title.getWidth()) / 2);
        title.setY(stage.getHeight() - 45);
        stage.addActor(title);
    }

    public void show() {
        // Input reaches the stage only after this call, so the key and button handlers are
        // inactive until the screen is shown.
        Gdx.input.setInputProcessor(stage);
    }

    private void addComebackReminder() {

        final float w = stage.getWidth();

        float y = stage.getHeight() - 200;


        // Both times default to 7200 seconds (2 hours) and keep that value if the manager lookup
        // throws.
        long suspensionTime = 7200L;
        long remainingSusPensionTime = 7200L;
        try {
            suspensionTime = CampaignSlotSuspensionManager.get().totalSuspensionTimeInSeconds(slotId);
            remainingSusPensionTime = CampaignSlotSuspensionManager.get().remainingSuspensionTimeInSeconds(slotId);
        } catch (Exception e) { e.printStackTrace(); }
        // Integer division truncates. For example, 5400 seconds remaining gives 1 hour and (5400 -
        // 3600) / 60 = 30 minutes.
        long suspensionHours = suspensionTime/3600;
        long remaingSuspensionHours = remainingSusPensionTime/3600;
        long remainingSuspensionMinutes = (remainingSusPensionTime - remaingSuspensionHours*3600)/60;
        // A zero minute part becomes 1. So 7200 seconds reads as 2 hours 1 minute, and 30 seconds
        // reads as 0 hours 1 minute.
        if (remainingSuspensionMinutes == 0) {
            remainingSuspensionMinutes = 1;
        }

        String[] parts = new String[] {
                Translate.fromTag("station_exhausted_desc_part1"),
                Translate.fromFormatTag("station_exhausted_desc_part2", suspensionHours),
                Translate.fromFormatTag("station_exhausted_desc_part3", remaingSuspensionHours, remainingSuspensionMinutes)
        };

        // The first text line sits 260 units below the top of the stage.
        y -= 60;

        for (String part : parts) {
            Label lineLabel = new Label(part, FontAssets.fontStyle);
            lineLabel.setX((w - lineLabel.getWidth()) / 2);
            lineLabel.setY(y);
            stage.addActor(lineLabel);
            // Each following line is placed 25 units lower.
            y -= 25;
        }

    }

    private void addUnlockWithGemReminder() {

        final float w = stage.getWidth();

        // The offer block starts 400 units below the top, under the suspension text.
        float y = stage.getHeight() - 400;

        Label label = new Label(Translate.fromTag("limited_offer"), FontAssets.fontLargeStyle);
        label.setX((stage.getWidth() - label.getWidth()) / 2);
        label.setY(y);
        label.setColor(Color.ORANGE);
        stage.addActor(label);
        y -= 25;

        label = new Label(Translate.fromTag("unlock_with_gem_prompt"), FontAssets.fontStyle);
        label.setX((stage.getWidth() - label.getWidth()) / 2);
        label.setY(y);
        label.setColor(Color.ORANGE);
        stage.addActor(label);

        // The price is read once, when the screen is built, and captured by the click listener.
        final int unlockGemAmount = ClientCommon.veSettings.unlockPremiumCreditAmount;
        LabelButton unlockButton = new LabelButton("unlockWithGem", 350, 64, Translate.fromFormatTag("unlock_with_gem_button", unlockGemAmount));
        unlockButton.setX((w - 350) / 2);
        // Placed 192 units above the footer, over the back button.
        unlockButton.setY(Common.FOOTER_HEIGHT + 192);
        unlockButton.clickListener = new HudButton.ClickListener() {
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.UnlockWithGemAttempt", 200);
                // Compares against the cached balance. Only when it covers the price is a spend
                // attempted; otherwise the gem store opens with this screen as the one to return
                // to.
                if (ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency) >= unlockGemAmount) {
                    ClientCommon.creditManager.spendCredit(CreditEnums.CurrencyType.PremiumCurrency, unlockGemAmount, new CreditSpendingCallback() {
                        @Override
                        public void onSuccess(CreditEnums.CurrencyType currencyType) {
                            try {
                                // Only marks the slot unlocked; render notices the status and
                                // switches screens.
                                CampaignSlotSuspensionManager.get().setSlotUnlockStatus(slotId, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // gemAmount adds the price to the cached balance read at this point.
                            // With a cached balance of 30 and a price of 20, it reports 50.
                            AnalyticsManager.event("Credit.UnlockWithGem", 0,
                                    "lvl", GameStats.level.value,
                                    "gameMode", LevelManager.gameMode,
                                    "difficulty", LevelManager.dificultyMode,
                                    "gemAmount", (ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency) + unlockGemAmount),
                                    "unlockGemAmount", unlockGemAmount);
                        }

                        // A failed spend leaves the slot locked and the screen unchanged.
                        @Override
                        public void onError(CreditEnums.CurrencyType currencyType) {

                        }
                    });
                } else {
                    GameContext.showGemStore(SuspendPlayScreen.this);
                }
            }
        };
        stage.addActor(unlockButton);
    }

    public void hide() {}
    public void pause() {}
    public void resume() {}
    /**
     * Resize does not update the stage viewport.
     */
    public void resize(int width, int height) {}
    /**
     * The stage is created by this screen, so it is disposed here.
     */
    public void dispose() {
        stage.dispose();
    }

    public void render(float delta) {
        // Clears only the colour buffer before the stage acts and draws.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        boolean slotUnlocked = false;
        // Any exception from the manager leaves slotUnlocked false, so a failed lookup counts as
        // still locked.
        try {
            slotUnlocked = CampaignSlotSuspensionManager.get().isSlotUnlocked(slotId);
        } catch (Exception e) {

        }

        // render can keep running after the switch is requested. The flag makes previousScreen get
        // shown only once.
        if (slotUnlocked && !showedPreviousScreen) {
            GameContext.show(previousScreen);
            showedPreviousScreen = true;
        }
    }

    /**
     * Starts false and is set true once, the first frame an unlocked slot is seen.
     */
    private boolean showedPreviousScreen = false;

}
