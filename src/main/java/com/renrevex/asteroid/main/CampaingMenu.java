/*
 * Lists the campaign save slots as a column of buttons and handles choosing, starting and deleting
 * them. refresh rebuilds every child from LoadSaveManager each time the menu is shown and records
 * suspension info for used slots. It also wires the clicks: an empty slot starts a new game and
 * opens the difficulty menu, while a used one opens the level chooser. Deleting slides the slot
 * aside for a confirmation row that either deletes the save or restores the delete button.
 */
package com.renrevex.asteroid.main;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.CampaignSlotSuspensionManager;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.LoadSaveManager.SaveInfo;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.HudButton.ClickListener;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.screens.SuspendPlayScreen;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.analytics.CrashReportManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CampaingMenu extends Menu {
	static final int SPACE_PER_BUTTON = 100;
	private final MainScreen mainScreen;

	public CampaingMenu(MainScreen mainScreen) {
		this.mainScreen = mainScreen;
		setWidth(mainScreen.stage.getWidth());
		setHeight(mainScreen.stage.getHeight());
	}

	public void refresh() {
		AnalyticsManager.event("GUI.Camp.Rfrsh", 300);
		// Clearing first keeps repeated refreshes from stacking duplicate buttons.
		clearChildren();

		// Rows start 210 below the top and step down by SPACE_PER_BUTTON; with height 800 they sit
		// at 590, 490, 390 and so on, leaving 15 between the 85-high buttons.
		float y = getHeight() - 210f;
		final float w = getWidth();
		// Buttons span the full width, so the centering below puts them at x 0.
		final float bw = getWidth();
		// An exception here stops adding further slots, but the header and back button below are
		// still built.
		try {
			ArrayList<SaveInfo> info = LoadSaveManager.getInfo();
			for (final SaveInfo inf : info) {
				final GameSlotButton slotButton = new GameSlotButton(inf.id);
				// Prepare the save info.
				if (!inf.empty) {
					final String slotId = inf.id;
					final int difficultyLevel = LevelManager
							.convertDifficultyModeFromString(inf.dificulty);
					final DateFormat dateFormatter = DateFormat.getDateTimeInstance(
							DateFormat.SHORT, DateFormat.SHORT);
					Date lastCampStartedTime;
					try {
						// The date is parsed with the default locale's short date and time format;
						// if that fails, the slot still gets suspension info, dated at the epoch.
						lastCampStartedTime = dateFormatter.parse(inf.date);
					} catch (Exception e) {
						CrashReportManager.reportCrash("Exception.Campaign.parseDateTime", e);
						lastCampStartedTime = new Date(0);
					}
					CampaignSlotSuspensionManager.get().setSlotSuspensionInfo(slotId, difficultyLevel,
							lastCampStartedTime);
				}
				
				slotButton.setWidth(bw);
				slotButton.setHeight(85);
				slotButton.setX((w - slotButton.getWidth()) / 2f);
				slotButton.setY(y);
				slotButton.updateSlot(inf);
				slotButton.clickListener = new ClickListener() {
					@Override
					public void click(final HudButton button) {
						AnalyticsManager.event("Clicks.Campaign.Slot", 200);
						GameSlotButton b = (GameSlotButton) button;
						// The info is read from the button at click time, so a slot emptied by a
						// delete starts a new game without a refresh.
						if (b.info.empty) {
							GameContext.newSlot(b.info.id);
							mainScreen.show(mainScreen.difficultyMenu);
						} else if (shouldSuspendSlot(b.info.id)) {
							SuspendPlayScreen suspendScreen = new SuspendPlayScreen(mainScreen, b.info.id);
							GameContext.show(suspendScreen);
						} else {
							GameContext.openSlot(b.info.id);
							mainScreen.show(mainScreen.levelChooser);
						}
					}
				};

				addActor(slotButton);

				if (!inf.empty) {
					final DeleteGameSlotButton deleteButton = new DeleteGameSlotButton(inf.id,
							HudAssets.iconDelete);
					// Linking the delete button lets confirmDelete hide it and lets cancel bring
					// it back.
					slotButton.deleteButton = deleteButton;
					// Right-aligned with a 2 unit margin, 8 above the slot's bottom edge.
					deleteButton.setX(w - deleteButton.getWidth() - 2);
					deleteButton.setY(8 + y);
					deleteButton.updateSlot(inf);
					deleteButton.clickListener = new ClickListener() {
						@Override
						public void click(HudButton button) {
							DeleteGameSlotButton b = (DeleteGameSlotButton) button;
							if (shouldSuspendSlot(b.info.id)) {
								SuspendPlayScreen suspendScreen = new SuspendPlayScreen(mainScreen, b.info.id);
								GameContext.show(suspendScreen);
							} else {
								AnalyticsManager.event("Clicks.Campaign.AttemptDelete",
										200);
								confirmDelete(slotButton);
							}
						}
					};
					addActor(deleteButton);
				}

				y -= SPACE_PER_BUTTON;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsManager.event("Exception.Campaign", 300, "createButton", e.toString());
			CrashReportManager.reportCrash("Exception.Campaign.createButton", e);
		}

		header(Translate.fromTag("main_play_story"));

		LabelButton backButton = new LabelButton("back", 350, 64, Translate.fromTag("main_back"));
		backButton.setX((w - backButton.getWidth()) / 2f);
		backButton.setY(Common.FOOTER_HEIGHT);
		backButton.clickListener = new ClickListener() {
			@Override
			public void click(HudButton button) {
				mainScreen.back();

				// Interstitial!
				GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
				AnalyticsManager.event("Clicks.Campaign.Back", 300);
			}
		};
		addActor(backButton);
	}
	
	/**
	 * Whether the given slot should be suspended; currently never.
	 */
	private boolean shouldSuspendSlot(final String id) {
		return false;
	}

	private void confirmDelete(final GameSlotButton slotButton) {
		// The group that asks for confirmation on delete and contains the
		// buttons:
		final Group group = new Group();
		// The row matches the slot's size and starts one slot width off the left edge at the
		// slot's height.
		group.setWidth(slotButton.getWidth());
		group.setHeight(slotButton.getHeight());
		group.setX(-slotButton.getWidth());
		group.setY(slotButton.getY());

		LabelButton acceptButton = new LabelButton("accept", 330, 64,
				Translate.fromFormatTag("main_campaign_delete", slotButton.info.name));
		acceptButton.setX(10);
		acceptButton.setY(0);
		acceptButton.clickListener = new ClickListener() {
			@Override
			public void click(HudButton button) {
				AnalyticsManager.event("Clicks.ConfirmDelete", 200);
				LoadSaveManager.delete(slotButton.info.id);
				// Marking the info empty makes the slot button show and act as a fresh slot; the
				// delete button stays removed since the slot is now empty.
				slotButton.info.empty = true;
				slotButton.updateSlot(slotButton.info);
				slotButton.addAction(moveTo(0, slotButton.getY(), 0.1f));
				// The confirmation row slides back off to the left and removes itself once there.
				group.addAction(sequence(moveTo(-getWidth(), slotButton.getY(), 0.1f), Actions.removeActor()));
			}
		};
		group.addActor(acceptButton);

		LabelButton cancelButton = new LabelButton("cancel", 150, 64, Translate.fromTag("main_cancel"));
		cancelButton.setX(350);
		cancelButton.setY(0);
		cancelButton.clickListener = new ClickListener() {
			@Override
			public void click(HudButton button) {
				// The delete button was removed from the menu when the confirmation opened, so it
				// is re-added before fading in over two seconds.
				addActor(slotButton.deleteButton);
				slotButton.deleteButton.addAction(fadeIn(2));
				slotButton.addAction(moveTo(0, slotButton.getY(), 0.1f));
				group.addAction(sequence(moveTo(-getWidth(), slotButton.getY(), 0.1f), Actions.removeActor()));
			}
		};
		group.addActor(cancelButton);

		addActor(group);

		// All three run together: the delete button fades in 0.05 s and leaves the menu, while the
		// slot and the confirmation row swap places over 0.1 s.
		slotButton.deleteButton.addAction(sequence(fadeOut(0.05f), Actions.removeActor()));
		slotButton.addAction(moveTo(getWidth(), slotButton.getY(), 0.1f));
		group.addAction(moveTo(0, slotButton.getY(), 0.1f));
	}

	@Override
	public void show() {
		// Refreshing on every show keeps the list in step with LoadSaveManager's current data.
		refresh();
	}
}
