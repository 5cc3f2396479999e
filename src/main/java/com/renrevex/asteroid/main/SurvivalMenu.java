/*
 * Builds the survival-mode panel inside MainScreen: header, nickname field, username update
 * button, leaderboard, and play and back buttons. Play removes both buttons and gives load a
 * Runnable that normalizes the nickname, saves settings, selects the "survival" slot and starts
 * the level. The update button calls the social API from its click handler, showing a warning on
 * error and otherwise storing the new name and reloading the weekly ranking. act advances the
 * leaderboard explicitly before the rest of the menu.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.CampaignSlotSuspensionManager;
import com.renrevex.asteroid.ingame.CampaignSlotTracker;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.screens.LeaderboardPanel;
import com.renrevex.translation.Translate;

import fabrica.api.response.APIResponse;
import fabrica.client.common.ClientCommon;
import fabrica.social.api.response.body.LeaderboardResponseBody;
import fabrica.social.constants.SocialEnums;

public class SurvivalMenu extends Menu {
	/**
	 * The listener reads playButton, backButton and nicknameField only when clicked, by which time
	 * the constructor has assigned them.
	 */
	private final HudButton.ClickListener playAction = new HudButton.ClickListener() {
		@Override
		public void click(HudButton button) {
			// Taking both buttons off the stage prevents a second click while loading.
			playButton.remove();
			backButton.remove();
			                    
            load(new Runnable() {
            	@Override
            	public void run() {
            		GameSettings.nickname = nicknameField.getText();
                	// A blank or all-space name becomes "Player"; trim is used only for this test,
                	// so a name with surrounding spaces is kept as typed.
                	if (GameSettings.nickname.trim().length() == 0) {
                		GameSettings.nickname = "Player";
                	}
                	// Longer names keep their first 15 characters, e.g. a 20-character name loses
                	// its last 5.
                	if (GameSettings.nickname.length() > 15) {
                		GameSettings.nickname = GameSettings.nickname.substring(0, 15);
                	}
                	
                	GameSettings.save();
                	CampaignSlotTracker.get().setCurrentSlotId("survival");
                    GameContext.startSurvivalLevel();
            	}
            	
            	/** Returns true if the survival session should be suspended. */
            	private boolean shouldSuspendSurvivalSession() {
            		boolean serverSnapshotExists = false; 
            		try {
            			serverSnapshotExists = CampaignSlotSuspensionManager.get().shouldSuspendSlot("survival");
            		} catch (Exception e) {
            			e.printStackTrace();
            		} 
            		
            		return serverSnapshotExists;
            	}
            });
		}
	};

	private final LabelButton playButton;
	private final LabelButton backButton;
	private final TextField nicknameField;
	private final Label duplicatedUsernameWarning;
	private final LabelButton updateUsernameButton;
	private final LeaderboardPanel leaderboardPanel;
	
	static final int SPACE_PER_BUTTON = 100;
			
	public SurvivalMenu(final MainScreen mainScreen) {
        setWidth(mainScreen.stage.getWidth());
		setHeight(mainScreen.stage.getHeight());
		header(Translate.fromTag("main_play_survival"));
				
		float w = getWidth();

		// The label reads "resume" when a survival save exists and "play" otherwise.
		String text = (LoadSaveManager.isSurvivalSaved())? Translate.fromTag("main_resume") : Translate.fromTag("main_play");
		
		playButton = new LabelButton(text, 200f, 64f, text);
		// Right-aligned with a 40-unit margin, e.g. a 480-wide menu puts the 200-wide button at x
		// = 240.
		playButton.setX(w - (playButton.getWidth() + 40));
		playButton.setY(Common.FOOTER_HEIGHT);
		playButton.clickListener = playAction;
		addActor(playButton);

		backButton = new LabelButton("back", 200f, 64f, Translate.fromTag("main_back"));
		backButton.setX(40);
		backButton.setY(Common.FOOTER_HEIGHT);
		backButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				mainScreen.back();
			    GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
			}
		};
		addActor(backButton);
		
		// The field starts with the session's current username.
		String nickname = ClientCommon.sessionManager.getUsername();
		
		nicknameField = new TextField(nickname, HudAssets.getTextFieldStyle());
		nicknameField.setWidth(getWidth() - 40);
		nicknameField.setHeight(51);
		nicknameField.setX(20);
		nicknameField.setY(655);
		addActor(nicknameField);
		
		// Duplicated username warning
		duplicatedUsernameWarning = new Label(Translate.fromTag("username_used_already"), FontAssets.fontSmallStyle);
		duplicatedUsernameWarning.setX(20);
		duplicatedUsernameWarning.setY(635);
		duplicatedUsernameWarning.setVisible(false);
		duplicatedUsernameWarning.setColor(Color.RED);
		addActor(duplicatedUsernameWarning);
		
		// Update username button
		updateUsernameButton = new LabelButton("updateUsername", 64f, 45f, Translate.fromTag("main_update_username"));
		// Places the 64-wide button 24 units in from the right edge, level with the nickname
		// field.
		updateUsernameButton.setX(getWidth() - (64+24));
		updateUsernameButton.setY(658);
		updateUsernameButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				// The warning is cleared before each attempt so it only reflects the latest
				// request.
				duplicatedUsernameWarning.setVisible(false);
				
				String newUsername = nicknameField.getText();
				String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
				
				APIResponse<Void> updateUsernameResponse = ClientCommon.socialApi.userAPI().updateUsername(newUsername, sessionKey);
				// Any ERROR status is shown as the username-already-used warning.
				if (updateUsernameResponse.getStatus() == APIResponse.Status.ERROR) {
					duplicatedUsernameWarning.setVisible(true);
				} else {
					// Update username for session manager
					ClientCommon.sessionManager.setUsername(newUsername);
					
					// After a rename the weekly ranking is fetched again so the panel can show the
					// new name; a failed fetch leaves the panel unchanged.
					APIResponse<LeaderboardResponseBody> getRanksResponse = ClientCommon.socialApi.leaderboardAPI().getRanks(SocialEnums.LeaderboardRankType.Weekly, sessionKey);
					
					if (getRanksResponse.getStatus() == APIResponse.Status.OK) {
						leaderboardPanel.setRanking(getRanksResponse.getBody().getRankList());
						leaderboardPanel.forceRefresh();
					}
				}
			}
		};
		addActor(updateUsernameButton);
		
		// leaderboardPanel is assigned here, after the update listener above refers to it; that
		// listener only reads it on click.
		leaderboardPanel = new LeaderboardPanel();
		leaderboardPanel.setY(-50);
		addActor(leaderboardPanel);
		
		// Upload the current score to the leaderboard
		leaderboardPanel.uploadScore();
	}

	@Override
	public void show() {
		leaderboardPanel.show();
	}

	@Override
	public void act(float dt) {
		leaderboardPanel.act(dt);
		super.act(dt);
	}
}
