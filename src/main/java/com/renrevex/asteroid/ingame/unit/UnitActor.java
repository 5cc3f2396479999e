/*
 * Draws one unit type as a scene2d actor sized to its sprite and, for upgraded types, overlays the
 * matching upgrade-level badge. Both textures are looked up in EntityAssets once, in the
 * constructor, by type id and levelState.
 */
package com.renrevex.asteroid.ingame.unit;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renrevex.asteroid.ingame.assets.EntityAssets;

public class UnitActor extends Actor {

	private UnitType unitType;
	
	private TextureRegion base;
	private TextureRegion upgrade;
	
	public UnitActor(UnitType availUnit) {
		unitType = availUnit;
		
		base = new TextureRegion(EntityAssets.units[unitType.id]);
		
		// levelState 0 means no overlay; a higher value n selects badge n - 1.
		if (unitType.levelState > 0) {
			upgrade = new TextureRegion(EntityAssets.unitUpgradeLevels[unitType.levelState - 1]);
		}
		
		setWidth(base.getRegionWidth());
		setHeight(base.getRegionHeight());
		
	}
	
	@Override
	public void act(float delta) {
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (base != null) {
			batch.draw(base, getX(), getY(), getWidth(), getHeight());
		}
		
		if (upgrade != null) {
			// monitor position is given in pixels of a 128px unit sprite
			float s = getWidth() / 128f;
			float uX = getX() + unitType.upgradeMonitorXpx * s;
			float uY = getY() + unitType.upgradeMonitorYpx * s;
			float uW = 32 * s;
			float uH = 32 * s;
			
			batch.draw(upgrade, uX, uY, uW, uH);
		}
		
		
	}
	
	
	
}
