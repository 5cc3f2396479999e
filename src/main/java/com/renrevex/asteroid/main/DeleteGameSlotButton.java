/*
 * Icon button shown beside a used save slot; updateSlot stores that slot's SaveInfo so click
 * listeners can read its id.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.hud.HudButton;

public class DeleteGameSlotButton extends HudButton {
	public LoadSaveManager.SaveInfo info;

	public DeleteGameSlotButton(String name, TextureRegion image) {
		super(name, image);
		addListener();
	}

	public void updateSlot(LoadSaveManager.SaveInfo info) {
		this.info = info;
	}
}
