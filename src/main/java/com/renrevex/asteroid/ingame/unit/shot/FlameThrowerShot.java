package com.renrevex.asteroid.ingame.unit.shot;

/**
 * The drone flame, from the turret: a turret's dronePos stays on the unit, so SuperDroneShot
 * starts the flame 0.7 ahead of the turret toward its target.
 */
public class FlameThrowerShot extends SuperDroneShot {
}
