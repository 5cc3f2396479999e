/*
 * Static hub that owns the libGDX Game, the platform event handler, the main menu and in-game
 * screens, and a pending screen fade. It switches screens and starts, restarts, saves and recovers
 * campaign and survival levels, coordinating LevelManager, LoadSaveManager, GameStats, GameWorld
 * and TipManager. init must run before most methods, because they go through GAME or
 * EVENT_HANDLER. The campaign slot is shared state: newSlot or openSlot must set it before the
 * campaign start, save and recover methods read it. fadeTo only records a target screen and
 * duration, while show switches at once and drops any pending fade.
 */
package com.renrevex.asteroid;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.renrevex.asteroid.ingame.CampaignSlotSuspensionManager;
import com.renrevex.asteroid.ingame.CampaignSlotTracker;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStage;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.Battle;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.level.Wave;
import com.renrevex.asteroid.ingame.level.types.LevelSurvival;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.screens.GemStoreScreen;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.screens.LevelLostScreenContent;
import com.renrevex.asteroid.ingame.screens.SurvivalScreenContent;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.main.CampaignCompleteScreen;
import com.renrevex.asteroid.main.LoadingScreen;
import com.renrevex.asteroid.main.MainScreen;
import com.renrevex.asteroid.options.GameOptionsScreen;
import com.renrevex.asteroid.translation.AsteroidTranslation;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.analytics.CrashReportManager;

import fabrica.client.common.ClientCommon;
import fabrica.utils.PreferencesUtils;

import java.util.Date;

public class GameContext {
  
  /**
   * Set by init; every screen change in this class goes through its setScreen.
   */
  public static Game GAME;
  public static GameEventHandler EVENT_HANDLER;
  
  /**
   * Pending fade: fadeTo sets all three fields, and show clears the target and FADE_TIME.
   * FADE_TIME_TOTAL keeps the duration the fade started with.
   */
  public static Screen FADE_TO_SCREEN;
  public static float FADE_TIME;
  public static float FADE_TIME_TOTAL;
  
  /**
   * Each level start or restart replaces this with a new GameStage; backToGame and pauseGame reuse
   * it. MAIN_SCREEN is created only by startMainMenu, which must run before quitGame,
   * showCampaignMenu or showLevelChooser.
   */
  public static GameStage GAME_SCREEN;
  public static MainScreen MAIN_SCREEN ;
  
  /**
   * Must run before the other methods; it stores the Game and handler that they dereference.
   */
  public static void init(Game game, GameEventHandler eventHandler) {
    GAME = game;
    EVENT_HANDLER = eventHandler;
  }
  
  public static Game getGame() {
    return GAME;
  }
  
  public static GameEventHandler getEventHandler() {
    return EVENT_HANDLER;
  }
  
  /**
   * Leaving a campaign level mid-wave resets that wave so it is not stored half played. Both modes
   * end on the main menu's home view, dropping a pending fade.
   */
  public static void quitGame() {
    if (LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
      if (LevelManager.level != null) {
        
        // The battle's current wave index selects the entry, which may be null, so it is checked
        // before reset.
        Wave w = LevelManager.level.battle.waves[LevelManager.level.battle.wave];
        if (w != null && !w.ended) {
          w.reset();
        }
      }
      
      // show is used rather than GAME.setScreen so that a pending fade cannot replace the menu
      // afterwards.
      show(MAIN_SCREEN);
      MAIN_SCREEN.home();
    } else {
      show(MAIN_SCREEN);
      MAIN_SCREEN.home();
    }
    
  }
  
  /**
   * Calls GAME.setScreen directly, so unlike quitGame any pending fade stays set.
   */
  public static void showCampaignMenu() {
    GAME.setScreen(MAIN_SCREEN);
    MAIN_SCREEN.showCampaignMenu();
  }
  
  public static void showLevelChooser() {
    GAME.setScreen(MAIN_SCREEN);
    MAIN_SCREEN.show(MAIN_SCREEN.levelChooser);
  }
  
  /**
   * Game data of the active campaign or survival slot. newSlot creates it with null data, openSlot
   * loads it, and each save or recover replaces it with the returned data. Methods that read .slot
   * need it set first.
   */
  private static LoadSaveManager.GameData currentSaveSlot;
 
  public static void newSlot(String slot) {
    // Easy is unlocked for every new slot. A failure is only printed, and the slot still becomes
    // current.
    AnalyticsManager.event("Campaign.NewSlot", 100, "slot", slot);
    currentSaveSlot = new LoadSaveManager.GameData(slot, null);

    CampaignSlotTracker.get().setCurrentSlotId(slot);

    try {
      
      LoadSaveManager.unlockDifficulty(LevelManager.EASY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
  public static void openSlot(String slot) {
    try {
      AnalyticsManager.event("Campaign.OpenSlot", 100, "slot", slot);
      // If loading throws, neither currentSaveSlot nor the tracker is updated, and the caller gets
      // an IllegalStateException naming the slot.
      currentSaveSlot = LoadSaveManager.loadCampaign(slot);
      
      CampaignSlotTracker.get().setCurrentSlotId(slot);
      
      
    } catch (Exception e) {
      throw new IllegalStateException("Unable to load slot: " + slot, e);
    }
  }

  public static boolean SURVIVAL_JUST_ACTIVATED = false;
  
  /**
   * Starts survival, loading a saved game if one exists, then pauses with the start-wave button
   * showing so the player resumes when ready.
   */
  public static void resurrectAndContinueSurvivalLevel() {
    startSurvivalLevel();
    LevelManager.paused = true;
    UnitHud.showStartWaveButton();
  }
  
  public static void startSurvivalLevel() {
    LevelManager.gameMode = LevelManager.SURVIVAL_MODE;
    LevelManager.dificultyMode = LevelManager.SURVIVAL;
    
    AnalyticsManager.event("Campaign.Survival", 100);
    
    // A resurrection calls this from inside the running stage's own frame, which still needs it.
    if (GAME_SCREEN != null && GAME.getScreen() != GAME_SCREEN) {
      GAME_SCREEN.dispose();
    }
    GAME_SCREEN = new GameStage();
    GAME.setScreen(GAME_SCREEN);
    
    // A saved survival game restores its state; otherwise a new level, stats and first unit are
    // built.
    if(LoadSaveManager.isSurvivalSaved()){
      try {
        currentSaveSlot = LoadSaveManager.loadSurvival();
      } catch (Exception e) {
        throw new IllegalStateException("Unable to load survival level", e);
      }
      
    } else {
      // make sure that any old survival games are removed
      LoadSaveManager.delete("survival");
      
      LevelManager.init(LevelManager.SURVIVAL_MODE);

      LevelManager.level = new LevelSurvival();
      
      GameStats.init();
      GameWorld.createFirstUnit();
      
      if(GameSettings.tipsEnabled){
        TipManager.tutorial();
        TipManager.update(true);
      }else{
        TipManager.clear();
      }
     
    }
    
    // Runs in both branches, so loaded and new games both get the survival time scale.
    float timeScale = Battle.calculateSurvivalTimescale();
    GameWorld.setTimeScale(timeScale);
  }
  
  public static void restartCampaignLevel() {
    // The battle is reset before the new stage is built, and the station is then reloaded from the
    // current slot's data. The level waits paused for the start-wave button. Any failure becomes
    // an IllegalStateException.
    try {LevelManager.level.battle.reset();
    if (GAME_SCREEN != null) {
      GAME_SCREEN.dispose();
    }
    GAME_SCREEN = new GameStage();
    GAME.setScreen(GAME_SCREEN);
    
    LoadSaveManager.loadStation(currentSaveSlot);
    Badges.load();
    LevelManager.paused = true;
    UnitHud.showStartWaveButton();
    
    } catch (Exception e) {
      throw new IllegalStateException("Unable to restart level", e);
    }
  }
  
  public static void startCampaignLevel(int level) {
    // The level is chosen and started or resumed before the new stage exists.
    LevelManager.level = LevelManager.getLevel(level);
    LevelManager.level.startOrResume();
    
    if (GAME_SCREEN != null) {
      GAME_SCREEN.dispose();
    }
    GAME_SCREEN = new GameStage();
    GAME.setScreen(GAME_SCREEN);
    
    // An initialized slot reloads its station; otherwise a new campaign is set up and backed up.
    if (LoadSaveManager.isSlotInitialized(currentSaveSlot.slot)) {
      try {
        
        LoadSaveManager.loadStation(currentSaveSlot);
        
        // resume automatically before the first wave; otherwise wait for the player
        if (LevelManager.paused) {
          // After the first wave the player resumes through the start-wave button. At wave 0 the
          // level unpauses immediately.
          if (LevelManager.level.battle.wave>0) {
            
            
            UnitHud.showStartWaveButton();
          } else {
            LevelManager.paused = false;
          }            
        }
        
      } catch (Exception e) {
        throw new IllegalStateException("Unable to start campaign", e);
      }
    }
    else {
      
      LevelManager.init(LevelManager.CAMPAIGN_MODE);
      GameStats.init();
      GameWorld.createFirstUnit();
      
      try {
        // The backup uses the slot name plus an underscore, for example "slot1" becomes "slot1_".
        // A failure is only logged.
        LoadSaveManager.saveCampaign(currentSaveSlot.slot + "_");
      } catch (Exception e) {
        
        Gdx.app.error("AD2", "Unable to save backup campaign for " + currentSaveSlot.slot, e);
        
      }
      
      if(GameSettings.tipsEnabled){
        TipManager.tutorial();
        TipManager.update(true);
      } else {
        TipManager.clear();
      }
    }
    Badges.load();      
    
  }
  /**
   * Writes the same underscore backup as a new campaign start. Failures are logged and not thrown.
   */
  public static void backupCampaignLevel(){
    try {
      LoadSaveManager.saveCampaign(currentSaveSlot.slot + "_");
    } catch (Exception e) {
      
      Gdx.app.error("AD2", "Unable to save backup campaign for " + currentSaveSlot.slot, e);
      
    }
  }
  
  /**
   * Acts only in survival mode, and is a no-op otherwise. It does not delete the saved survival
   * game or call LevelManager.init; it replaces the level, stage, stats and first unit.
   */
  public static void restart() {
    if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {

      if (GAME_SCREEN != null){
        GAME_SCREEN.dispose();
      }
 
      LevelManager.level = new LevelSurvival();
      GAME_SCREEN = new GameStage();
      GAME.setScreen(GAME_SCREEN);
      
      GameStats.init();
      
      GameWorld.createFirstUnit();
      if(GameSettings.tipsEnabled){
        TipManager.tutorial();
        TipManager.update(true);
      } else {
        TipManager.clear();
      }
      
    }
  }
  
  public static void startMainMenu() {
    // A new MainScreen on each call replaces the one that quitGame and the menu methods use.
    MAIN_SCREEN = new MainScreen();
    
    GAME.setScreen(MAIN_SCREEN);
  }

  /**
   * The game mode picks the save target. Any other mode throws, and every failure is wrapped in
   * IllegalStateException. The saved data becomes the current slot.
   */
  public static void saveGame() {
    try {
      
      if (LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
        currentSaveSlot =  LoadSaveManager.saveCampaign(currentSaveSlot.slot);
      }
      else if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {
        currentSaveSlot = LoadSaveManager.saveSurvival();
      } else {
        throw new Exception("Invalid LevelManager.gameMode: " + LevelManager.gameMode);
      }
    } catch (Exception e) {
      throw new IllegalStateException("Unable to save game", e);
    }
  }
  
  public static void saveGameWhenLevelComplete() {
    if (LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
      try {
        // Writes both the slot and its underscore backup. In survival mode nothing is saved.
        currentSaveSlot =  LoadSaveManager.saveCampaign(currentSaveSlot.slot);
        LoadSaveManager.saveCampaign(currentSaveSlot.slot + "_");
      } catch (Exception e) {
        throw new IllegalStateException("Unable to save game", e);
      }
    }
  }

  public static void gameOver() {
    // Campaign loss restores the slot's resources from storage; a recovery failure is reported,
    // and the battle is still reset and the lost screen shown. Survival starts a five-count
    // resurrection countdown and uploads the score.
    if (LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
      
      try {
        // restore the resources when campaign mode fails
        currentSaveSlot = LoadSaveManager.recoverCampaign(currentSaveSlot.slot);
      } catch (Exception e) {
        CrashReportManager.reportCrash("Exception.Campaign.recoverCampaign", e);
        e.printStackTrace();
      }
      
      LevelManager.level.battle.reset();
      showLevelLostScreen();
    } else if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE){
      // Uploading High score.......
      
      UnitHud.startResurrectionCountDown(5);
      
      // The score upload and analytics event run on a separate thread, so the network call does
      // not block the caller. GameStats values are read when the thread runs.
      Thread t = new Thread() {
        @Override
        public void run() {
          String sessionKey = ClientCommon.sessionManager.getCachedSessionKey();
          ClientCommon.socialApi.leaderboardAPI().uploadScore(GameStats.score.value, GameStats.level.value, GameStats.xp.value, GameStats.deathCount.value, 0L,sessionKey);
          AnalyticsManager.event("UploadScore", 100, "situation","resurrectCountDown","score", GameStats.score.value, "level",GameStats.level.value, "xp", GameStats.xp.value, "deathCount", GameStats.deathCount.value);
        }
      };
      t.start();
    }
    
    
  }
 
  /**
   * Performs the same resource recovery as a campaign gameOver, but resumes the level instead of
   * showing the lost screen.
   */
  public static void recoverBattle(){
    try {
      // restore the resources when campaign mode fails
      currentSaveSlot = LoadSaveManager.recoverCampaign(currentSaveSlot.slot);
    } catch (Exception e) {
      CrashReportManager.reportCrash("Exception.Campaign.recoverCampaign", e);
      e.printStackTrace();
    }
    
    LevelManager.level.startOrResume();
  }
  
  
  /**
   * Optionally deletes the survival save, then marks the "survival" slot locked with suspension
   * info stamped now. A failure there is reported and the fade still starts.
   */
  public static void showSurvivalLostScreen(boolean deleteSurvivalSlot) {
    
    if (deleteSurvivalSlot) {
      LoadSaveManager.delete("survival");
    }
    
    try {
      Date now = new Date();
      CampaignSlotSuspensionManager.get().setSlotUnlockStatus("survival", false);
      CampaignSlotSuspensionManager.get().setSlotSuspensionInfo("survival", LevelManager.dificultyMode, now);
    } catch (Exception e) {
      CrashReportManager.reportCrash("Exception.Survival.showSurvivalLostScreen", e);
      e.printStackTrace();
    }
    
    fadeTo(new InGameScreen(SurvivalScreenContent.endScreen()), 3);
  }
  
  public static void showLevelLostScreen() {
    
    // The slot id comes from CampaignSlotTracker rather than currentSaveSlot. The campaign
    // timestamp is also updated before the fade of duration 5.
    String slotId = CampaignSlotTracker.get().getCurrentSlotId();
    
    try {
      Date now = new Date();
      CampaignSlotSuspensionManager.get().setSlotUnlockStatus(slotId, false);
      CampaignSlotSuspensionManager.get().setSlotSuspensionInfo(slotId, LevelManager.dificultyMode, now);
      LoadSaveManager.updateCampaignTimestamp(slotId);
    } catch (Exception e) {
      CrashReportManager.reportCrash("Exception.Campaign.showLevelLostScreen", e);
      e.printStackTrace();
    }

    fadeTo(new InGameScreen(new LevelLostScreenContent()), 5);
  }

 
  /**
   * Settings load first, so the assets take the saved texture filter. A translation failure is
   * reported and loading continues. Only GdxRuntimeException goes to onLoadUpFailure; other
   * exceptions propagate to the caller.
   */
  public static void loadUp(Runnable onComplete) {
    
    try {
      
      GameSettings.load();
      
      Sounds.createMinimal();
      
      HudAssets.create();
      
      FontAssets.create();
      
      Background.create();
      
      EntityAssets.create();
      
      try {
        AsteroidTranslation.loadTranslations();  
      } catch (Exception e) {
        CrashReportManager.reportCrash("Exception.Campaign.loadUp", e);
        e.printStackTrace();
      }
      
      EVENT_HANDLER.onInitialized(onComplete);
    } catch (GdxRuntimeException ex) {
      EVENT_HANDLER.onLoadUpFailure(ex);
    }
  }
  /**
   * Uses a default duration of 0.666.
   */
  public static void fadeTo(Screen screen) {
    fadeTo(screen, 0.666f);
  }
  
  /**
   * Only records the target screen and duration; the current screen is not changed here.
   */
  public static void fadeTo(Screen screen, float dur) {
    GameContext.FADE_TO_SCREEN = screen;
    GameContext.FADE_TIME = dur;
    GameContext.FADE_TIME_TOTAL = GameContext.FADE_TIME;
  }
  
  /**
   * Switches immediately and cancels any pending fade.
   */
  public static void show(Screen screen) {
    GAME.setScreen(screen);
    FADE_TIME = 0;
    FADE_TO_SCREEN = null;
  }
  

  /**
   * Undoes pauseGame: it restores music volume from 0.1 to 0.8, returns to the kept stage and
   * unpauses.
   */
  public static void backToGame() {
    if (Sounds.music != null) {
      
      Sounds.setVolume(Sounds.music, 0.8f);
    }    
    GAME.setScreen(GAME_SCREEN);
    LevelManager.paused = false;
  }
  
  public static void pauseGame(){
    if(Sounds.music != null){
      Sounds.setVolume(Sounds.music, 0.1f);
    }
    // The options screen receives the current stage.
    GAME.setScreen(new GameOptionsScreen(GAME_SCREEN, true));
  }
  
  public static void showGemStore(Screen prevScreen) {
    AnalyticsManager.event("UIC.GemStoreHud", 100);
    
    if(Sounds.music != null){
      Sounds.setVolume(Sounds.music, 0.1f);
    }
    // The store receives prevScreen, and music is lowered to 0.1 as in pauseGame.
    GAME.setScreen(new GemStoreScreen(prevScreen));
  }
  
  public static void showInGameAds() {
    // Waits 300 ms on a new thread, then calls onShowBottomAds from that thread. If interrupted,
    // the ad call is skipped.
    new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(300);
          EVENT_HANDLER.onShowBottomAds();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }.start();
  }
  
  public static void loadScreen(Runnable onComplete) {
    GAME.setScreen(new LoadingScreen(onComplete));
  }
  
  public static void showCampaignEnding() {
    GAME.setScreen(new CampaignCompleteScreen());
  }

  
  public static Preferences getPreferences(String prefsKey) {
    return PreferencesUtils.getPreferences(prefsKey);
  }
  
  public static boolean isDifficultyUnlocked(int level) {
    try{
      // Any exception is reported as locked.
      return LoadSaveManager.isDifficultyUnlocked(level);
    }catch(Exception ex){
      return false;
    }
  }
  
  public static void unlockDifficulty(int level) {
    try{
      // Any exception is caught and dropped, and the call returns normally either way.
      LoadSaveManager.unlockDifficulty(level);
    }catch(Exception ex){
    }
  }
  

}
