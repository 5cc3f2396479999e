/*
 * Builds the title screen: a square logo, three wide buttons stacked 100 units apart, and a row of
 * three icon buttons under them. Campaign and survival open through MainScreen.show, help replaces
 * the game screen, and the icon row opens the gem store, the feedback handler and a sound toggle.
 * show re-syncs the mute icon and logo texture each time the menu becomes current, and tints the
 * survival button once right after survival is activated. Each click also reports an analytics
 * event.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.assets.TitleAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.screens.HelpScreenContent;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

public class MainMenu extends Menu {
    static final int SPACE_PER_BUTTON = 100;
    private Image logo;
    private final LabelButton playSurvivalButton;
    private final HudButton muteButton;

    public MainMenu(final MainScreen mainScreen) {
        setWidth(mainScreen.stage.getWidth());
        setHeight(mainScreen.stage.getHeight());

        TitleAssets.create();
        logo = new Image(TitleAssets.mainTitle);
        logo.setWidth(getWidth());
        // Height is set to the width, so the logo is square and its top edge sits on the top of
        // the menu.
        logo.setHeight(getWidth());
        logo.setY(getHeight() - logo.getHeight());
        addActor(logo);

        // The first button row sits 360 below the top; each following row is SPACE_PER_BUTTON
        // lower.
        float y = getHeight() - 360;
        float w = getWidth();

        LabelButton b = new LabelButton("playStory", 350, 64, Translate.fromTag("main_play_story"));
        b.setX((w - b.getWidth()) / 2);
        b.setY(y);
        b.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Main.Campaign", 100);
                // The lite build shows a full-game ad instead of opening the campaign.
                if (Common.LITE_VERSION) {
                    GameContext.EVENT_HANDLER.onShowFullGameAds();
                } else {
                    mainScreen.show(mainScreen.campaignMenu);
                }
            }
        };
        addActor(b);

        y -= SPACE_PER_BUTTON;
        playSurvivalButton = new LabelButton("playSurvival", 350, 64, Translate.fromTag("main_play_survival"));
        playSurvivalButton.setX((w - playSurvivalButton.getWidth()) / 2);
        playSurvivalButton.setY(y);
        playSurvivalButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Main.Championship", 100);
                // A new SurvivalMenu is built on each click rather than reused.
                mainScreen.show(new SurvivalMenu(mainScreen));
            }
        };
        addActor(playSurvivalButton);

        y -= SPACE_PER_BUTTON;
        b = new LabelButton("helpButton", 350, 64, Translate.fromTag("main_help"));
        b.setX((w - b.getWidth()) / 2);
        b.setY(y);

        b.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Main.Help", 200);
                GameContext.GAME.setScreen(new InGameScreen(new HelpScreenContent(mainScreen.stage, mainScreen, true)));
            }
        };
        addActor(b);

        y -= SPACE_PER_BUTTON;
        // Icon buttons are 640/6 wide; this one lines up with the help button's left edge, the
        // mute button with its right edge, and the share button is centred between them.
        HudButton button = new HudButton("gemStoreButton", 640f / 6, 64, HudAssets.iconAddGem);
        button.setX(b.getX());
        button.setY(y);
        button.setIconSize(46, 46);
        button.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Main.GemStore", 100);
                GameContext.showGemStore(GameContext.MAIN_SCREEN);
            }
        };
        addActor(button);

        button = new HudButton("facebookHomeButton", 640f / 6, 64, HudAssets.iconShare);
        button.setX((getWidth() - 640f / 6) / 2);
        button.setY(y);
        button.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                AnalyticsManager.event("Clicks.Main.FacebookHome", 200);
                GameContext.EVENT_HANDLER.onOpenFeedback();
            }
        };
        addActor(button);

        muteButton = new HudButton("muteButton", 640f / 6, 64, HudAssets.iconSoundOn);
        muteButton.setX(b.getX() + b.getWidth() - 640f / 6);
        muteButton.setY(y);
        muteButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                // Music and sound are switched together, keyed on musicEnabled alone, then saved
                // and applied to the playing music.
                if (GameSettings.musicEnabled) {
                    GameSettings.musicEnabled = false;
                    GameSettings.soundEnabled = false;
                    muteButton.icon = HudAssets.iconSoundOff;
                } else {
                    GameSettings.musicEnabled = true;
                    GameSettings.soundEnabled = true;
                    muteButton.icon = HudAssets.iconSoundOn;
                }
                GameSettings.save();
                Sounds.updateMusic();
            }
        };
        addActor(muteButton);

        // An interstitial ad is requested once, when the menu is built.
        GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
    }

    @Override
    public void show() {
        // Recomputed on each show from either flag, so the icon follows settings changed while the
        // menu was hidden.
        if (GameSettings.musicEnabled || GameSettings.soundEnabled) {
            muteButton.icon = HudAssets.iconSoundOn;
        } else {
            muteButton.icon = HudAssets.iconSoundOff;
        }

        // MainScreen.hide disposes TitleAssets, so the logo texture is recreated and reassigned on
        // every show.
        TitleAssets.create();
        logo.setDrawable(new Image(TitleAssets.mainTitle).getDrawable());

        if (GameContext.SURVIVAL_JUST_ACTIVATED) {
            GameContext.SURVIVAL_JUST_ACTIVATED = false;
            // Only red and green change: 0 and 0.75 give a green tint, and the else branch resets
            // both to 1, so the tint lasts for one show.
            Color c = playSurvivalButton.getColor();
            c.g = 0.75f;
            c.r = 0.0f;
            playSurvivalButton.setColor(c);
        } else {
            Color c = playSurvivalButton.getColor();
            c.g = 1.0f;
            c.r = 1.0f;
            playSurvivalButton.setColor(c);
        }

        // Sign-in is requested on each show while the handler reports no signed-in user.
        if (!GameContext.EVENT_HANDLER.isSignedIn()) {
            GameContext.EVENT_HANDLER.onRequestAutoSignIn();
        }
    }

    public void dispose() {
        TitleAssets.dispose();
    }
}
