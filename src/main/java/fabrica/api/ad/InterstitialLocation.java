/*
 * Fixed strings naming the places in the app where an interstitial can be shown; code that picks a
 * place uses these constants, so changing a value changes the name it is known by everywhere they
 * are used.
 */
package fabrica.api.ad;

/**
 * Constants indicating where in the app the interstitial should be shown.
 */
public class InterstitialLocation
{
	public static final String LOCATION_ACHIEVEMENTS = "Achievements";
	public static final String LOCATION_BATTLE_COMPLETE = "BattleComplete";
	public static final String LOCATION_BATTLE_REPLAY = "BattleReplay";
	public static final String LOCATION_BATTLE_START = "BattleStart";
	public static final String LOCATION_DEFAULT = "Default";
	public static final String LOCATION_GAMEOVER = "GameOver";
	public static final String LOCATION_GAME_SCREEN = "GameScreen";
	public static final String LOCATION_HOME_SCREEN = "HomeScreen";
	public static final String LOCATION_IAP_STORE = "IAPStore";
	/**
	 * The value is "GItemStore", not "ItemStore", so any code matching on the text must use this
	 * exact string.
	 */
	public static final String LOCATION_ITEM_STORE = "GItemStore";
	public static final String LOCATION_LEADERBOARD = "Leaderboard";
	public static final String LOCATION_LEVEL_COMPLETE = "LevelComplete";
	public static final String LOCATION_LEVEL_START = "LevelStart";
	public static final String LOCATION_MAIN_MENU = "MainMenu";
	public static final String LOCATION_PAUSE = "Pause";
	public static final String LOCATION_QUESTS = "Quests";
	public static final String LOCATION_QUIT = "Quit";
	public static final String LOCATION_SETTINGS = "Settings";
	public static final String LOCATION_STARTUP = "Startup";
	public static final String LOCATION_TURN_COMPLETE = "TurnComplete";
}
