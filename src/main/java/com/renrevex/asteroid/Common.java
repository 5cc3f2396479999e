package com.renrevex.asteroid;

import com.badlogic.gdx.graphics.Color;
import com.renrevex.asteroid.ingame.assets.Sounds;

/**
 * Layout values, button tints and the click feedback shared by the screens.
 */
public class Common {

  /**
   * y of the footer buttons.
   */
  public static final int FOOTER_HEIGHT = 91;
  public static final Color COLOR_BUTTON_ACCEPT = new Color(0.8f, 1, 0.8f, 1);
  public static final Color COLOR_BUTTON_DENY = new Color(1, 0.8f, 0.8f, 1);
  /**
   * The lite build offers only the full game in place of the campaign.
   */
  public static final boolean LITE_VERSION = false;

  /**
   * Feedback of a menu button: the click sound.
   */
  public static void clickEffect() {
    clickSound();
  }

  public static void clickSound() {
    Sounds.play(Sounds.CLICK);
  }
}
