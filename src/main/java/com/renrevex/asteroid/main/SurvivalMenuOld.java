/*
 * Builds the survival-mode menu: a play or resume button, a back button, a ten-row weekly
 * leaderboard and a field for changing the username. Leaderboard data arrives from a background
 * thread started by uploadScore(), or from the username button's handler, which stores it in the
 * static ranking list and raises the volatile refresh flag. act() runs on the stage's update loop,
 * notices the flag and calls update(), which is the only method that writes the row labels. show()
 * redraws from whatever ranking is cached and starts a new request only if the last one began at
 * least 30 seconds ago.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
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
import com.renrevex.translation.Translate;

import fabrica.api.response.APIResponse;
import fabrica.client.common.ClientCommon;
import fabrica.social.api.response.body.LeaderboardRankInfo;
import fabrica.social.api.response.body.LeaderboardResponseBody;
import fabrica.social.constants.SocialEnums;

import java.util.List;

public class SurvivalMenuOld extends Menu
{
	/**
	 * Number of leaderboard rows built and filled; rows past the tenth ranking entry are dropped.
	 */
	private static final int RANK = 10;
	static final int SPACE_PER_BUTTON = 100;
	/**
	 * Set when a request thread starts, not when its response arrives, so show() throttles by
	 * request time.
	 */
	protected static long lastResponseTime;
	
	/**
	 * Written by other threads and read in act(), hence volatile; true means the labels must be
	 * redrawn from ranking.
	 */
	protected volatile boolean refresh;
	/**
	 * Static so the last fetched list outlives this menu; null means no reply yet ("Loading..."),
	 * and an empty list shows "Not connected".
	 */
	protected static volatile List<LeaderboardRankInfo> ranking;
	
	private final MainScreen mainScreen;
	private final LabelButton playButton, backButton, updateUsernameButton;
	private final Group group;
	/**
	 * These arrays are static, so building another instance of this menu replaces the arrays that
	 * update() writes into.
	 */
	private static Label[] rankingLabels;
	private static Label[] usernameLabels;
	private static Label[] scoreLabels;
	private static Image[] rankingIcons;
	private final TextField nicknameField;
	private final Label duplicatedUsernameWarning;
	/**
	 * While true, act() checks the sign-up state about once per second and requests a redraw once
	 * it reports signed up.
	 */
	private boolean signingUp;
	private float signUpTime;

	public SurvivalMenuOld(MainScreen mainScreen)
	{
		this.mainScreen = mainScreen;
		
		setWidth(mainScreen.stage.getWidth());
		setHeight(mainScreen.stage.getHeight());
		
		header(Translate.fromTag("main_play_survival"));
		float w = getWidth();
		
		final Label weeklyLeaderboardLabel = new Label(Translate.fromTag("weekly_leaderboard"), FontAssets.fontLargeStyle);
		weeklyLeaderboardLabel.setAlignment(Align.top, Align.center);
		weeklyLeaderboardLabel.setWrap(true);
		weeklyLeaderboardLabel.setWidth(getWidth() - 80f);
		weeklyLeaderboardLabel.setX(40f);
		weeklyLeaderboardLabel.setY(600f);
		addActor(weeklyLeaderboardLabel);
		
		String text = LoadSaveManager.isSurvivalSaved()? Translate.fromTag("main_resume"): Translate.fromTag("main_play");
		playButton = new LabelButton("play", 200f, 64f, text);
		playButton.setX(w-playButton.getWidth()- 40f);
		playButton.setY(Common.FOOTER_HEIGHT);
		addActor(playButton);
		
		backButton = new LabelButton("back", 200f, 64f, Translate.fromTag("main_back"));
		backButton.setX(40f);
		backButton.setY(Common.FOOTER_HEIGHT);
		backButton.clickListener = new HudButton.ClickListener()
		{
			@Override
			public void click(HudButton button)
			{
				mainScreen.back();
			}
		};
		addActor(backButton);
		
		/// rankings
		group = new Group();
		group.setWidth(getWidth()-30f);
		group.setX(30f);
		float y = 40f;
		rankingLabels = new Label[RANK];
		usernameLabels = new Label[RANK];
		scoreLabels = new Label[RANK];
		rankingIcons = new Image[3];
		// Row i sits at y = 40 + 30*i inside the group; scene2d y grows upward, so index 9 is the
		// top row and update() fills from the end.
		for (int i=0; i<RANK; ++i)
		{
			// Only the middle row (index 5) carries the placeholder text until data arrives.
			Label label = new Label((i == RANK/2)? "Loading...": "", FontAssets.fontLargeStyle);
			label.setHeight(30f);
			label.setWidth(group.getWidth()-30f);
			label.setAlignment(Align.center);
			label.setX(20f);
			label.setY(y);
			group.addActor(label);
			rankingLabels[i] = label;
			
			Label usernameLabel = new Label("", FontAssets.fontLargeStyle);
			usernameLabel.setHeight(30f);
			usernameLabel.setX(120f);
			usernameLabel.setY(y);
			usernameLabel.setAlignment(Align.left);
			group.addActor(usernameLabel);
			usernameLabels[i] = usernameLabel;
			
			Label scoreLabel = new Label("", FontAssets.fontLargeStyle);
			scoreLabel.setHeight(30f);
			scoreLabel.setX(120f+260f);
			scoreLabel.setY(y);
			scoreLabel.setAlignment(Align.left);
			group.addActor(scoreLabel);
			scoreLabels[i] = scoreLabel;
			
			y += 30f;
			// The trophies go on the three highest rows: bronze at index 7, silver at 8 and gold
			// at 9, aligned with that row's label.
			if (i == RANK-3)
			{
				rankingIcons[2] = new Image(HudAssets.iconTrophyBronze);
				rankingIcons[2].setX(-10f);
				rankingIcons[2].setY(label.getY());
				group.addActor(rankingIcons[2]);
			}
			else if (i == RANK-2)
			{
				rankingIcons[1] = new Image(HudAssets.iconTrophySilver);
				rankingIcons[1].setX(-10f);
				rankingIcons[1].setY(label.getY());
				group.addActor(rankingIcons[1]);
			}
			else if (i == RANK-1)
			{
				rankingIcons[0] = new Image(HudAssets.iconTrophyGold);
				rankingIcons[0].setX(-10f);
				rankingIcons[0].setY(label.getY());
				group.addActor(rankingIcons[0]);
			}
		}
		
		/// titles for rankings
		y += 10f;
		Color titleColor = new Color(0.65f, 0.65f, 0.65f, 1f);
		
		Label rankingTitle = new Label("Rank", FontAssets.fontLargeStyle);
		rankingTitle.setHeight(30f);
		rankingTitle.setAlignment(Align.left);
		rankingTitle.setX(20f);
		rankingTitle.setY(y);
		rankingTitle.setColor(titleColor);
		group.addActor(rankingTitle);
		
		Label usernameTitle = new Label("Username", FontAssets.fontLargeStyle);
		usernameTitle.setHeight(30f);
		usernameTitle.setAlignment(Align.left);
		usernameTitle.setX(120f);
		usernameTitle.setY(y);
		usernameTitle.setColor(titleColor);
		group.addActor(usernameTitle);
		
		Label scoreTitle = new Label("Score", FontAssets.fontLargeStyle);
		scoreTitle.setHeight(30f);
		scoreTitle.setAlignment(Align.left);
		scoreTitle.setX(120f+260f);
		scoreTitle.setY(y);
		scoreTitle.setColor(titleColor);
		group.addActor(scoreTitle);
		
		group.setHeight(y);
		// Places the table above the footer buttons, which are 64 high, with a 35 gap.
		group.setY(Common.FOOTER_HEIGHT + 64f + 35f);
		addActor(group);
		
		// nickname field
		
		String username = ClientCommon.sessionManager.getUsername();
		this.nicknameField = new TextField(username, HudAssets.getTextFieldStyle());
		this.nicknameField.setWidth(getWidth()-40f);
		this.nicknameField.setHeight(51.0f);
		this.nicknameField.setX(20f);
		// The field sits 115 above the table's top edge; the red warning at 95 falls just below
		// it.
		this.nicknameField.setY(this.group.getY()+this.group.getHeight()+115.0f);
		addActor(this.nicknameField);
		
		this.duplicatedUsernameWarning = new Label(Translate.fromTag("username_used_already"), FontAssets.fontSmallStyle);
		this.duplicatedUsernameWarning.setX(20f);
		this.duplicatedUsernameWarning.setY(this.group.getY()+this.group.getHeight()+95.0f);
		this.duplicatedUsernameWarning.setVisible(false);
		this.duplicatedUsernameWarning.setColor(Color.RED);
		addActor(this.duplicatedUsernameWarning);
		
		this.updateUsernameButton = new LabelButton("updateUsername", 64f, 45f, Translate.fromTag("main_update_username"));
		this.updateUsernameButton.setX(getWidth()-88f);
		this.updateUsernameButton.setY(this.group.getY()+this.group.getHeight()+118.0f);
		this.updateUsernameButton.clickListener = new HudButton.ClickListener()
		{
			@Override
			public void click(HudButton button)
			{
				SurvivalMenuOld.this.duplicatedUsernameWarning.setVisible(false);
				
				final String newUsername = SurvivalMenuOld.this.nicknameField.getText();
				final String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
				// The call returns the finished response, so the click handler waits for the
				// server before going on.
				final APIResponse<Void> updateUsernameResponse = ClientCommon.socialApi.userAPI().updateUsername(newUsername, sessionKey);
				
				// Any error status is shown as the name-already-used warning, whatever its cause.
				if (updateUsernameResponse.getStatus() == APIResponse.Status.ERROR)
				{
					SurvivalMenuOld.this.duplicatedUsernameWarning.setVisible(true);
				}
				else
				{
					ClientCommon.sessionManager.setUsername(newUsername);
					// The weekly ranks are fetched again so the new name appears; if that fails,
					// the old ranking stays on screen.
					final APIResponse<LeaderboardResponseBody> getRanksResponse = ClientCommon.socialApi.leaderboardAPI().getRanks(SocialEnums.LeaderboardRankType.Weekly, sessionKey);
					if (getRanksResponse.getStatus() == APIResponse.Status.OK) {
						SurvivalMenuOld.ranking = getRanksResponse.getBody().getRankList();
						SurvivalMenuOld.this.refresh = true;
					}
				}
			}
		};
		addActor(this.updateUsernameButton);
		// Starts the first fetch straight away; until it answers, ranking may still be null and
		// the table shows "Loading...".
		uploadScore();
	}
	
	@Override
	public void show()
	{
		// Redraws at once from the cached ranking, so a reopened menu shows old data before any
		// new reply.
		update();
		
		// 30*1000 ms is 30 seconds; reopening 10 s after the last request shows only the cached
		// list.
		boolean isTimeToUpdate = (System.currentTimeMillis()-lastResponseTime)>=30*1000;
		if (isTimeToUpdate)
		{
			uploadScore();
		}
	}
	
	@Override
	public void act(float delta)
	{
		if (this.signingUp)
		{
			this.signUpTime += delta;
			// signUpTime resets to zero after passing one second, so the sign-up state is polled
			// roughly once a second.
			if (this.signUpTime > 1.0f)
			{
				this.signUpTime = 0.0f;
				if (GameContext.EVENT_HANDLER.isSignedUp())
				{
					this.refresh = true;
				}
			}
		}
		if (this.refresh)
		{
			// The flag is cleared before update(), so a thread that sets it again during the
			// redraw causes one more redraw next frame.
			this.refresh = false;
			update();
		}
		super.act(delta);
	}

	private void update()
	{
		String text = LoadSaveManager.isSurvivalSaved()? Translate.fromTag("main_resume"): Translate.fromTag("main_play");
		playButton.setText(text);
		// The play handler is attached here rather than in the constructor, so the button only
		// works once update() has run.
		playButton.clickListener = playAction;
		
		// All trophies are hidden first; only ranks 1, 2 and 3 found in the list show theirs
		// again.
		rankingIcons[0].setVisible(false);
		rankingIcons[1].setVisible(false);
		rankingIcons[2].setVisible(false);
		if (ranking == null || ranking.isEmpty())
		{
			for (int i=0; i<rankingLabels.length; ++i)
			{
				Label label = rankingLabels[i];
				usernameLabels[i].setText("");
				scoreLabels[i].setText("");
					
				if (i == rankingLabels.length/2)
				{
					label.setText((ranking == null)? "Loading... ": "Not connected");
					label.setAlignment(Align.center);
					continue;
				}
				
				label.setText("");
			}
			return;
		}
		// Every row is cleared, so a list with fewer than ten entries leaves the lower rows blank.
		for (int i=0; i<rankingLabels.length; ++i)
		{
			rankingLabels[i].setText("");
			usernameLabels[i].setText("");
			scoreLabels[i].setText("");
		}
		
		int i = 0;
		for (LeaderboardRankInfo rankInfo : ranking)
		{
			if (i >= rankingLabels.length)
			{
				break;
			}
			
			// Entry i goes into row length-i-1; with three entries, rows 9, 8 and 7 (the top
			// three) are filled.
			Label rankingLabel = rankingLabels[rankingLabels.length-i-1];
			Label usernameLabel = usernameLabels[usernameLabels.length-i-1];
			Label scoreLabel = scoreLabels[scoreLabels.length-i-1];

			// A rank of -1 is shown as a masked row instead of name and score.
			if (rankInfo.rank == -1)
			{
				rankingLabel.setText("*");
				usernameLabel.setText("********");
				scoreLabel.setText("***");
			}
			else
			{
				rankingLabel.setText(Long.toString(rankInfo.rank));
				String username = rankInfo.username;
				// Names longer than 13 characters are cut to 12 plus "...": a 20-character name
				// shows its first 12 characters, 15 in all.
				if (username.length() > 13)
				{
					username = username.substring(0, 12)+"...";
				}
				usernameLabel.setText(username);
				scoreLabel.setText(Long.toString(rankInfo.score));
			}
			
			rankingLabel.setAlignment(Align.left);
			
			// The labels are reused across redraws, so the colour is set in both branches: yellow
			// for the player's own row, white for the rest.
			if (rankInfo.isPlayerSelf)
			{
				rankingLabel.setColor(1.0f, 1.0f, 0.0f, 1.0f);
				usernameLabel.setColor(1.0f, 1.0f, 0.0f, 1.0f);
				scoreLabel.setColor(1.0f, 1.0f, 0.0f, 1.0f);
			}
			else
			{
				rankingLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				usernameLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				scoreLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			// Which trophy shows depends on the rank value, while the trophies stay fixed on the
			// top three rows.
			if (rankInfo.rank == 1)
			{
				rankingIcons[0].setVisible(true);
			}
			else if (rankInfo.rank == 2)
			{
				rankingIcons[1].setVisible(true);
			}
			else if (rankInfo.rank == 3)
			{
				rankingIcons[2].setVisible(true);
			}
			
			i++;
		}
	}
	
	private final HudButton.ClickListener playAction = new HudButton.ClickListener()
	{
		@Override
		public void click(HudButton button)
		{
			// Both buttons are taken off the menu before loading, so they cannot be pressed again
			// while the level starts.
			playButton.remove();
			backButton.remove();
			load(new Runnable()
			{
				@Override
				public void run()
				{
					// The nickname comes from the text field: a blank or all-space entry becomes
					// "Player", and anything over 15 characters keeps its first 15.
					GameSettings.nickname = nicknameField.getText();
					if (GameSettings.nickname.trim().length() == 0)
					{
						GameSettings.nickname = "Player";
					}
					if (GameSettings.nickname.length() > 15)
					{
						GameSettings.nickname = GameSettings.nickname.substring(0, 15);
					}
					GameSettings.save();
					
					// The survival slot is selected before the level starts.
					CampaignSlotTracker.get().setCurrentSlotId("survival");
					GameContext.startSurvivalLevel();
				}
				
				private boolean shouldSuspendSurvivalSession()
				{
					boolean shouldSuspendSlot = false;
					try
					{
						shouldSuspendSlot = CampaignSlotSuspensionManager.get().shouldSuspendSlot("survival");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					return shouldSuspendSlot;
				}
			});
		}
	};
	
	/**
	 * Each call starts a new thread, so calls can overlap; the last OK reply to finish decides
	 * ranking.
	 */
	private void uploadScore()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				lastResponseTime = System.currentTimeMillis();
				
				final String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
				final APIResponse<LeaderboardResponseBody> response = ClientCommon.socialApi.leaderboardAPI().uploadScore(0, 0, 0, 0, 0, sessionKey);
				// On a non-OK status nothing changes, so a first request that fails leaves the
				// table on "Loading...".
				if (response.getStatus() == APIResponse.Status.OK) {
					ranking = response.getBody().getRankList();
					refresh = true;
				}
			}
		}.start();
	}
}
