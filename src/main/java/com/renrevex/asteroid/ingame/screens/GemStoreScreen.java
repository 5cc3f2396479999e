/*
 * Shows a gem store screen over the menu starfield, with a live gem balance and a button for each
 * premium pack that is not skipped. init builds the stage, the balance label and the window frame,
 * then createMenu adds the pack buttons from the top down and a back button group. Pack buttons
 * hand their PackType to the event handler's onOpenPackStore. Prices come from the event handler
 * when the screen is built, while the balance label re-reads the cached credit balance on every
 * act. Back, Escape and the back button all return to the stored previous screen.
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
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.api.type.PackType;
import fabrica.client.common.ClientCommon;
import fabrica.credit.constants.CreditEnums;

public class GemStoreScreen implements Screen {
    static final int SPACE_PER_BUTTON = 90;
    private final Screen previousScreen;
    private Stage stage;
    private Group basicGroup;
    private GemStoreScreen.PremiumCreditLabel premiumCreditBalancePrompt;

    public GemStoreScreen(Screen prevScreen) {
        previousScreen = prevScreen;
        init();

    }

    private void init() {
        stage = new Stage(new ExtendViewport(512, 800)) {
            // True only when the last key pressed was Back or Escape; pressing any other key
            // clears it.
            boolean backPressed;

            @Override
            public boolean keyDown(int keycode) {
                backPressed = (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE);
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                // Fires on release and consumes it; unlike the back button, this path requests no
                // interstitial.
                if (backPressed) {
                    backPressed = false;
                    back();
                    return true;
                }
                return super.keyUp(keycode);
            }
        };

        Starfield menuStarfield = new Starfield("starfield", GameContext.MAIN_SCREEN.starfield);
        menuStarfield.setWidth(stage.getHeight());
        menuStarfield.setHeight(stage.getHeight());
        stage.addActor(menuStarfield);

        long currentCredit = ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency);
        String premiumCreditBalanceText = Translate.fromFormatTag("gem_amount_prompt_singular", currentCredit);
        // For the initial text, 0 and 1 use the singular tag and 2 or more the plural, the same
        // split PremiumCreditLabel applies on each act.
        if (currentCredit >= 2) {
            premiumCreditBalanceText = Translate.fromFormatTag("gem_amount_prompt_plural", currentCredit);
        }
        premiumCreditBalancePrompt = new GemStoreScreen.PremiumCreditLabel(premiumCreditBalanceText, FontAssets.fontStyle);
        premiumCreditBalancePrompt.setX((stage.getWidth() - premiumCreditBalancePrompt.getWidth()) / 2);
        premiumCreditBalancePrompt.setY(stage.getHeight() - 120);
        // The stored color is applied on the label's next act, not immediately.
        premiumCreditBalancePrompt.updateTextColor(Color.ORANGE);

        Image header = new Image(HudAssets.windowTop);
        header.setY(stage.getHeight() - header.getHeight());
        header.setWidth(stage.getWidth());
        stage.addActor(header);

        Image footer = new Image(HudAssets.windowBottom);
        footer.setWidth(stage.getWidth());
        stage.addActor(footer);
        // The balance label is added after the frame images, so it draws above them.
        stage.addActor(premiumCreditBalancePrompt);


        //create title
        final Label windowTitle = new Label(
                Translate.fromTag("gem_store_title"),
                FontAssets.fontLargeStyle);
        windowTitle.setX((stage.getWidth() - windowTitle.getWidth()) / 2);
        windowTitle.setY(stage.getHeight() - 45);
        stage.addActor(windowTitle);

        createMenu();
        stage.addActor(basicGroup);
    }


    private void createMenu() {
        // The first pack button goes 230 below the top, and each shown button steps 88 lower (72
        // high plus a 16 gap), giving 570, 482 and 394 on an 800-high stage.
        float y = stage.getHeight() - 230;
        for (final PackType packType : PackType.AllPremium) {
            // Free gems are listed only when the settings enable free gem rewards.
            if (packType == PackType.FreeGems && !ClientCommon.veSettings.freeGemRewards) {
                continue;
            }

            LabelButton packButton = new LabelButton("back", 420, 72, "");
            packButton.setX((stage.getWidth() - packButton.getWidth()) / 2);
            packButton.setY(y);

            // The free gems entry needs no price and opens the pack store with the FreeGems type.
            if (packType == PackType.FreeGems) {
                packButton.setText(Translate.fromFormatTag("gem_free"));
                packButton.clickListener = new HudButton.ClickListener() {
                    @Override
                    public void click(HudButton button) {
                        AnalyticsManager.event("UIC.FreeGems", 100);
                        GameContext.EVENT_HANDLER.onOpenPackStore(packType);
                    }
                };
            } else {
                // On a null price the button gets the unavailable text and no click listener.
                String price = GameContext.EVENT_HANDLER.onRequestPackPrice(packType);
                if (price != null) {
                    if (packType == PackType.AdFree) {
                        // The ad-free pack is skipped for users who already have ads removed.
                        if (ClientCommon.sessionManager.getUserInfo().removeAd)
                            continue;

                        packButton.setText(Translate.fromFormatTag("ad_free", price));
                    } else {
                        // Gem packs show their price along with the pack's credit count.
                        packButton.setText(Translate.fromFormatTag("gem_pack", price, packType.credits));
                    }
                    packButton.clickListener = new HudButton.ClickListener() {
                        @Override
                        public void click(HudButton button) {
                            AnalyticsManager.event("UIC.StoreItemHud", 300, "credit", packType.credits, "pack", packType.toString());
                            GameContext.EVENT_HANDLER.onOpenPackStore(packType);
                        }
                    };
                } else {
                    packButton.setText(Translate.fromTag("gem_pack_unavailable"));
                }
            }
            // Skipped packs never reach this step, so the shown buttons stay evenly spaced with no
            // gaps.
            y -= packButton.getHeight() + 16;
            stage.addActor(packButton);
        }

        // The back button lives in its own group, which is added to the stage after the pack
        // buttons.
        basicGroup = new Group();
        float w = stage.getWidth();

        // BACK
        String text = Translate.fromTag("option_back");
        LabelButton backButton = new LabelButton("back", 360, 64, text);
        backButton.setColor(Common.COLOR_BUTTON_ACCEPT);
        backButton.setX((w - backButton.getWidth()) / 2);
        backButton.setY(Common.FOOTER_HEIGHT);

        backButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                back();
                // The interstitial is requested after the screen switch.
                GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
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
        // Each time the screen is shown, bottom ads are requested and the stage takes input with
        // the Back key caught.
        GameContext.EVENT_HANDLER.onShowBottomAds();
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    private void back() {
        GameContext.GAME.setScreen(previousScreen);
    }

    /**
     * A label that rewrites its own text and color from cached state on every act, so the shown
     * balance follows credit changes while the screen is open.
     */
    public class PremiumCreditLabel extends Label {
        /**
         * Holds the last computed text, which act writes into the label; it starts as the
         * constructor text.
         */
        private String text = "";
        private Color textColor = Color.WHITE;

        /**
         * Creates a new label
         *
         * @param s The text to display
         * @param style The style this label should use
         */
        public PremiumCreditLabel(String s, LabelStyle style) {
            super(s, style);
            this.text = s;
        }

        @Override
        public void act(float delta) {
            // Recomputes the text first, then sets text and color before the normal label act.
            updatePremiumCreditBalance();
            super.setText(text);
            super.setColor(textColor);
            super.act(delta);
        }

        public void updateTextColor(Color newColor) {
            this.textColor = newColor;
        }

        private void updatePremiumCreditBalance() {
            long currentCredit = ClientCommon.creditManager.getCachedCreditBalance(CreditEnums.CurrencyType.PremiumCurrency);
            // Below 2, which includes 0, the singular tag is used.
            if (currentCredit < 2) {
                text = Translate.fromFormatTag("gem_amount_prompt_singular", currentCredit);
            } else {
                text = Translate.fromFormatTag("gem_amount_prompt_plural", currentCredit);
            }
        }
    }
}
