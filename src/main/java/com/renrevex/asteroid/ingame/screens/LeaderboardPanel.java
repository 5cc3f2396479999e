/*
 * Shows the top ten entries of a weekly leaderboard, with trophies beside ranks 1 to 3. show()
 * redraws from the cached ranking and starts a request thread when 30 seconds have passed since
 * the last one. That thread stores the returned rank list in the shared static ranking and sets
 * refresh. The next act on the render thread calls update() to write the list into the row labels.
 * Ranking, timing and the label arrays are static, so every instance shares them and the last
 * constructed panel owns the labels.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.translation.Translate;

import fabrica.api.response.APIResponse;
import fabrica.client.common.ClientCommon;
import fabrica.social.api.response.body.LeaderboardRankInfo;
import fabrica.social.api.response.body.LeaderboardResponseBody;

import java.util.List;

public class LeaderboardPanel extends Group {

	/**
	 * Number of rows, and the most entries shown.
	 */
	private static final int RANK = 10;

	/**
	 * Shared across panels and written from the request thread; null means not yet loaded, and an
	 * empty list means the connection message.
	 */
	protected static volatile List<LeaderboardRankInfo> ranking;

	/**
	 * Set when a request starts, so the 30 second limit counts from the request and not from its
	 * response.
	 */
	protected static long lastResponseTime;

	// Rank area
	private final Group group;

	/**
	 * Static, so each new panel replaces these arrays and update() then writes only into the
	 * newest panel's labels.
	 */
	private static Label[] rankingLabels, usernameLabels, scoreLabels;

	private static Image[] rankingIcons;

	/**
	 * Set by the request thread and cleared on the render thread in act.
	 */
	protected volatile boolean refresh;

	public LeaderboardPanel() {
		group = new Group();
		group.setWidth(this.getWidth() - 30);
		group.setX(30);

		float y = 40;
		rankingLabels = new Label[RANK];
		usernameLabels = new Label[RANK];
		scoreLabels = new Label[RANK];
		rankingIcons = new Image[3];

		for (int i = 0; i < RANK; i++) {
			// Only the middle row, index 5, shows placeholder text.
			Label label = new Label(i == RANK / 2 ? "Loading..." : "", FontAssets.fontStyle);
			label.setHeight(30);
			label.setWidth(group.getWidth() - 30);
			label.setAlignment(Align.center);
			label.setX(10);
			label.setY(y);
			group.addActor(label);

			rankingLabels[i] = label;

			Label usernameLabel = new Label("", FontAssets.fontStyle);
			usernameLabel.setHeight(30);
			usernameLabel.setX(140);
			usernameLabel.setY(y);
			usernameLabel.setAlignment(Align.left);
			group.addActor(usernameLabel);

			usernameLabels[i] = usernameLabel;

			Label scoreLabel = new Label("", FontAssets.fontStyle);
			scoreLabel.setHeight(30);
			scoreLabel.setX(390);
			scoreLabel.setY(y);
			scoreLabel.setAlignment(Align.left);
			group.addActor(scoreLabel);

			scoreLabels[i] = scoreLabel;

			// Row i sits at y = 40 + 30i, so row 9, the first-ranked entry, is at 310.
			y += 30;

			// Rows are laid out bottom-up, so the top three ranks are the last rows
			if (i == 7) {
				rankingIcons[2] = new Image(HudAssets.iconTrophyBronze);
				rankingIcons[2].setX(-20);
				rankingIcons[2].setY(label.getY());
				group.addActor(rankingIcons[2]);
			}
			else if (i == 8) {
				rankingIcons[1] = new Image(HudAssets.iconTrophySilver);
				rankingIcons[1].setX(-20);
				rankingIcons[1].setY(label.getY());
				group.addActor(rankingIcons[1]);
			}
			else if (i == 9) {
				rankingIcons[0] = new Image(HudAssets.iconTrophyGold);
				rankingIcons[0].setX(-20);
				rankingIcons[0].setY(label.getY());
				group.addActor(rankingIcons[0]);
			}
		}

		// Column headers go 10 above the top row: 340 + 10 = 350.
		y += 10;

		Color smallTitleColor = new Color(0.65f, 0.65f, 0.65f, 1.0f);

		Label label = new Label("Rank", FontAssets.fontLargeStyle);
		label.setHeight(30);
		label.setAlignment(Align.left);
		label.setX(10);
		label.setY(y);
		label.setColor(smallTitleColor);
		group.addActor(label);

		label = new Label("Username", FontAssets.fontLargeStyle);
		label.setHeight(30);
		label.setAlignment(Align.left);
		label.setX(140);
		label.setY(y);
		label.setColor(smallTitleColor);
		group.addActor(label);

		label = new Label("Score", FontAssets.fontLargeStyle);
		label.setHeight(30);
		label.setAlignment(Align.left);
		label.setX(390);
		label.setY(y);
		label.setColor(smallTitleColor);
		group.addActor(label);

		// Title goes at 420, which also becomes the group's height.
		y += 70;

		label = new Label(Translate.fromTag("weekly_leaderboard"), FontAssets.fontLargeStyle);
		label.setWrap(true);
		label.setX(80);
		label.setY(y);
		group.addActor(label);

		group.setHeight(y);
		group.setY(Common.FOOTER_HEIGHT + 64 + 35);

		addActor(group);
	}

	/**
	 * Replaces the shared ranking but does not redraw it; forceRefresh or show must follow.
	 */
	public void setRanking(List<LeaderboardRankInfo> ranking) {
		LeaderboardPanel.ranking = ranking;
	}

	public void forceRefresh() {
		refresh = true;
	}

	/**
	 * Runs the network call off the render thread; on a non-OK status the ranking stays as it was
	 * and nothing is redrawn.
	 */
	public void uploadScore() {
		new Thread() {
			public void run() {
				lastResponseTime = System.currentTimeMillis();
				String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();

				APIResponse<LeaderboardResponseBody> response = ClientCommon.socialApi.leaderboardAPI().uploadScore(0, 0, 0, 0, 0, sessionKey);

				if (response.getStatus() != APIResponse.Status.OK) {
					return;
				}

				LeaderboardPanel.ranking = response.getBody().getRankList();
				// Set after ranking is stored, so the next act redraws the new list.
				refresh = true;
			}
		}.start();
	}

	public void show() {
		update();

		// Requests at most once every 30 seconds.
		if (System.currentTimeMillis() - lastResponseTime >= 30000L) {
			uploadScore();
		}
	}

	@Override
	public void act(float delta) {
		if (refresh) {
			// Clears the flag before redrawing, so a response that arrives during update() still
			// triggers another redraw.
			refresh = false;
			update();
		}
		super.act(delta);
	}

	private void update() {
		// All trophies are hidden first and shown again only for ranks 1 to 3 present in the list.
		rankingIcons[0].setVisible(false);
		rankingIcons[1].setVisible(false);
		rankingIcons[2].setVisible(false);

		// Null shows the loading text and an empty list shows the connection message, both on the
		// middle row only; the name and score columns are emptied.
		if (ranking == null || ranking.isEmpty()) {
			for (int i = 0; i < rankingLabels.length; i++) {
				usernameLabels[i].setText("");
				scoreLabels[i].setText("");
				if (i == RANK / 2) {
					rankingLabels[i].setText(ranking == null ? Translate.fromTag("loading_leaderboard") : Translate.fromTag("not_connected_check_internet"));
					rankingLabels[i].setAlignment(Align.left);
				}
				else
					rankingLabels[i].setText("");
			}
			return;
		}

		// Clears every row, so a list shorter than ten leaves no stale rows.
		for (int i = 0; i < rankingLabels.length; i++) {
			rankingLabels[i].setText("");
			usernameLabels[i].setText("");
			scoreLabels[i].setText("");
		}

		int i = 0;

		for (LeaderboardRankInfo rank : ranking) {
			if (i >= rankingLabels.length)
				return;

			// Entries fill from the top row down: the first entry goes to row 9, the tenth to row
			// 0.
			Label rankingLabel = rankingLabels[RANK - i - 1];
			Label usernameLabel = usernameLabels[RANK - i - 1];
			Label scoreLabel = scoreLabels[RANK - i - 1];

			// A rank of -1 is shown masked with asterisks.
			if (rank.rank == -1) {
				rankingLabel.setText("*");
				usernameLabel.setText("********");
				scoreLabel.setText("***");
			}
			else {
				rankingLabel.setText(Long.toString(rank.rank));

				String username = rank.username;

				// A 20-character name becomes its first 12 characters plus "...".
				if (username.length() > 13) {
					username = username.substring(0, 12);
					username = username + "...";
				}

				usernameLabel.setText(username);
				scoreLabel.setText(Long.toString(rank.score));
			}

			// Undoes the centred alignment the placeholder row was built with.
			rankingLabel.setAlignment(Align.left);

			// Yellow marks the player's own entry; other rows are reset to white because labels
			// are reused across updates.
			if (rank.isPlayerSelf) {
				rankingLabel.setColor(1, 1, 0, 1);
				usernameLabel.setColor(1, 1, 0, 1);
				scoreLabel.setColor(1, 1, 0, 1);
			}
			else {
				rankingLabel.setColor(1, 1, 1, 1);
				usernameLabel.setColor(1, 1, 1, 1);
				scoreLabel.setColor(1, 1, 1, 1);
			}

			// The trophy follows the rank value, not the row position.
			if (rank.rank == 1) {
				rankingIcons[0].setVisible(true);
			}
			else if (rank.rank == 2) {
				rankingIcons[1].setVisible(true);
			}
			else if (rank.rank == 3) {
				rankingIcons[2].setVisible(true);
			}

			i++;
		}
	}

}
