/*
 * Drives a flame shot fired from a drone at its target. initShot aims it, places it, spawns it
 * fully transparent and plays the flame sound. updateShot then runs it for one second, fading it
 * in and out, stretching it and draining its damage before freeing it.
 */
package com.renrevex.asteroid.ingame.unit.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.shot.Shot;

public class SuperDroneShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		shot.direction.x = source.target.pos.x - source.dronePos.x;
		shot.direction.y = source.target.pos.y - source.dronePos.y;
		shot.direction.nor();
		
		// The shot starts 0.7 units from the drone along the unit direction, so it leaves slightly
		// ahead of the drone.
		shot.pos.x = shot.direction.x * 0.7f + source.dronePos.x;
		shot.pos.y = shot.direction.y * 0.7f + source.dronePos.y;
		
		//angle
		shot.angle = shot.direction.angle() - 90f;
		shot.cos = MathUtils.cosDeg(shot.angle);
		shot.sin = MathUtils.sinDeg(shot.angle);
		
		shot.time = 0.25f;
		shot.speed = source.def.speed;
		shot.damage = source.def.damage;
		shot.assetId = Shot.TYPE_FIRE;
		shot.damageType = DamageType.FIRE;
		shot.doubleShot = false;
		
		shot.time = 0;
		shot.scale.x = 1;
		shot.scale.y = 1;
		
		shot.additive = true;
		shot.color.a = 0;
		shot.applyColor();
		
		Sounds.play(Sounds.SHOT_FLAME);
		shot.spawn();
		
		shot.fixture.getShape().setRadius(0.5f);
	}
	
	@Override
	public void updateShot(Shot shot, float delta) {
		shot.time += delta;
		if (shot.time > 1) {
			shot.active = false;
			shot.free();
		} else {
			// Alpha follows sin(pi * t): 0 at t = 0, 1 at t = 0.5 and back to 0 at t = 1, just as
			// the shot expires.
			shot.color.a = MathUtils.sin(MathUtils.PI * shot.time);
			shot.applyColor();
			
			shot.pos.set(shot.body.getPosition());
			
			// Growth scales with speed; at speed 2 and delta 0.016, x grows by 0.048 and y by
			// 0.072 per frame.
			shot.scale.x += 1.5f * delta * shot.speed;
			shot.scale.y += 2.25f * delta * shot.speed;
			// Over its one-second life the shot loses 0.5 damage in total.
			shot.damage -= 0.5f * delta;
			
			if (shot.scale.y > 7)
				shot.scale.y = 7;
			
			GameRenderer.SHOT_LAYER_ADD.add(shot);
		}
	}
	
	@Override
	public void onHit(Shot shot) {
		
	}
}
