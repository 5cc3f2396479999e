package com.renrevex.asteroid;

import com.badlogic.gdx.Game;
import com.renrevex.asteroid.main.SplashScreen;

/**
 * The game, shared by the desktop and Android launchers: each hands in its platform's
 * GameEventHandler.
 */
public class AsteroidGame extends Game {
  private final GameEventHandler eventHandler;
  
  public AsteroidGame(GameEventHandler eventHandler) {
    this.eventHandler = eventHandler;
  }
  
  @Override
  public void create() {
    GameContext.init(this, eventHandler);
    setScreen(new SplashScreen());
  }
}
