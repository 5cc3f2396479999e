/*
 * Callbacks through which the game core reaches the platform layer: ads, sign-in, sharing, store
 * packs, badges, scores and lifecycle events. GameContext calls onInitialized once assets load,
 * onLoadUpFailure on a GdxRuntimeException during loading, and onShowBottomAds from a background
 * thread. Methods that take a Callback deliver their results through it instead of returning them.
 */
package com.renrevex.asteroid;

import com.renrevex.asteroid.ingame.GameSettings;

import fabrica.api.type.PackType;

import java.util.ArrayList;
import java.util.HashMap;

public interface GameEventHandler {
  public abstract void updateClient();
  /**
   * Receives the continuation that GameContext.loadUp was given, after settings, assets and
   * translations have loaded.
   */
  public abstract void onInitialized(Runnable onComplete);
  public abstract void onRequestAutoSignIn();
  
  public abstract void onStartGame();
  
  public abstract void onShowMainAds();
  public abstract void onShowBottomAds();
  public abstract void onShowFullGameAds();
  public abstract void onHideAds();
  
  public abstract void onBrag(String title, String message);
  public abstract void onOpenFeedback();
  public abstract void onOpenMadSkillPlus();
  
  public abstract void onGameOver(int score, int level);
  
  public abstract void onOpenShare();
  
  public abstract void onOpenSignUp();
  
  public abstract void onShowRatingReminder();
  public abstract void onReceivingPurchaseSuccessReminder();
  
  public abstract void onOpenPackStore(PackType pack);
  
  public abstract void onChangeGameSettings(Runnable onComplete);
  
  public abstract boolean isSignedUp();
  public abstract boolean isSignedIn();
  public abstract void getHighScores(Callback<ArrayList<GameSettings.PlayerStats>> callback);
  
  public abstract void activateBadge(String badge);
  
  public abstract void getBadges(Callback<HashMap<String, Boolean>> callback);
  
  public abstract void onSubmitScore(int score, Callback<ArrayList<GameSettings.PlayerStats>> callback);
  
  public abstract void onWaveFinished(int wave);
  
  public abstract String onRequestPackPrice(PackType pack);

  /**
   * Called from loadUp only for a GdxRuntimeException raised while loading settings or assets.
   */
  public abstract void onLoadUpFailure(Throwable ex);

  

  public abstract void showInterstitialAd(String tag);

}
