package com.renrevex.asteroid.ingame.logic;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.shot.Shot;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Turns touching fixtures into hits, found by the fixtures' user data (Enemy, Unit or Shot). It
 * only sets game state; bodies change later, in the updates, while the world is unlocked.
 */
public class GameContacts implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		Object a = contact.getFixtureA().getUserData();
		Object b = contact.getFixtureB().getUserData();
		hit(a, b);
		hit(b, a);
	}

	private static void hit(Object a, Object b) {
		if (a instanceof Enemy) {
			Enemy enemy = (Enemy) a;
			if (!enemy.active) {
				return;
			}
			if (b instanceof Unit) {
				enemy.hit((Unit) b);
			} else if (b instanceof Shot && ((Shot) b).active && ((Shot) b).targetType == Shot.TARGET_ENEMY) {
				enemy.hit((Shot) b);
			}
		} else if (a instanceof Shot && b instanceof Unit) {
			Shot shot = (Shot) a;
			if (shot.active && shot.targetType == Shot.TARGET_UNIT) {
				((Unit) b).hit(shot.damageType, shot.damage);
				shot.hit();
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
