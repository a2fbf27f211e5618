/*
 * Static hub for global game state shared by the screens: it holds the current and previous state
 * codes, the mode and difficulty choices, the page range for level selection, the sound flag and
 * the preferences. Init must run first, since it stores the Android context that sound preloading
 * and preference loading read back through getCntx. Through loadGameData it also creates
 * app_preferences, which must exist before any get or set call. Screens change by calling
 * switchState, which maps a state code to a scene and hands it to the shared CCDirector. Saved
 * progress lives in default SharedPreferences under keys made of a mode and difficulty prefix plus
 * a suffix.
 */
package com.quarozo.getout2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.PlistParser;

public class GameManager {

	public enum GameMode {
		OneWay,
		TwoWay,
		ThreeWay,
		None
	}

	public enum DifficultyMode {
		Easy,
		Medium,
		Hard,
		Random,
		Expert,
		None
	}

	/**
	 * Null until Init calls setCntx, and every method that reaches getCntx depends on it being
	 * set.
	 */
	public static Context cntx = null;
	public static boolean bSound = true;
	/**
	 * Set from the default locale's language code in Init, and true only for "ko".
	 */
	public static boolean isKorean = false;
	/**
	 * State codes from Constants; switchState copies current_state into prev_state before
	 * overwriting it.
	 */
	public static int current_state;
	public static int prev_state;
	public static CGSize ScreenSize;

	public static GameMode gameMode;
	public static DifficultyMode difficultyMode;
	public static int startPageNumber;
	public static int endPageNumber;
	public static int currentPageNumber;

	public static SharedPreferences app_preferences;

	/**
	 * Created once when the class loads and shared by all sound calls.
	 */
	public static SoundEngine se = SoundEngine.sharedEngine();
	public static int game_level;
	/**
	 * Resource id of the music now playing; it starts at 0, and playMusic does nothing while it
	 * holds -1.
	 */
	public static int musicFile;

	public static int CurrentLevel = 0;
	public static int cellColor;
	/**
	 * Stays at 100 unless loadGameData finds gameMode set to OneWay, which gives 2000, or
	 * ThreeWay, which gives 108.
	 */
	public static int TotalLevels = 100;
	public static CGPoint pMin = CGPoint.make(0, 0);
	public static CGPoint pMax = CGPoint.make(0, 0);
	/**
	 * Each entry is a single string of space-separated three-digit tokens.
	 */
	public static String GetOut2LevelData[] = new String[] {
		"002 103 302 113 022 124 321 331 141 241",
		"003 203 013 213 024 221 321 232 041 141",
		"102 202 012 312 124 032 331 141 241 341",
		"003 203 212 312 024 233 041 141 241 341",
		"001 104 301 011 311 022 321 131 231 332 041 141 241",
		"002 104 302 022 121 221 321 131 231 331 041 341",
		"001 103 301 012 114 312 032 131 231 332",
		"002 102 201 301 212 312 024 232 331 141",
		"001 104 011 021 121 223 031 131 231 331 041 141 241 341",
		"004 203 213 221 321 032 132 231 332 241",
		"204 013 023 223 033 233 041 141 241 341",
		"204 013 023 223 033 231 331 041 141 241 341",
		"002 102 302 022 122 224 041 141 241 341",
		"204 013 021 121 221 321 033 231 331 041 141 241 341",
		"204 013 021 221 321 033 231 331 041 141 241 341",
		"001 104 301 011 311 022 121 221 322 131 231 041 341",
		"004 201 211 311 021 121 221 321 031 131 231 331 041 141 241",
		"001 104 011 021 121 221 321 033 233 041 141 243",
		"204 013 023 221 321 033 231 331 043 241 341",
		"002 104 021 121 221 321 033 231 331 043 241 341",
		"204 013 023 221 321 031 131 231 331 041 141 241 341",
		"002 104 302 021 121 221 321 031 131 231 331 041 341",
		"001 101 204 013 023 223 033 233 241 341",
		"001 104 301 012 312 121 032 131 231 332 241",
		"002 102 201 301 211 311 022 122 223 234",
		"002 104 302 022 121 221 322 131 231 041 341",
		"001 104 011 023 223 031 131 231 331 041 141 243",
		"001 104 011 023 223 033 233 041 141 243",
		"002 104 021 121 221 321 033 231 331 041 141 243",
		"002 104 302 021 121 221 321 031 131 231 331 041 341",
		"003 204 013 023 223 031 231 332 041 241",
		"001 104 011 023 223 031 131 231 331 043 243",
		"204 013 023 223 031 131 233 041 141 243",
		"001 104 011 023 223 031 131 233 043 243",
		"104 011 311 021 121 221 321 031 131 231 331 041 141 243",
		"104 011 311 021 121 221 321 031 131 231 331 043 243",
		"002 104 021 121 223 033 231 331 041 141 241 341",
		"001 104 301 011 311 023 223 033 233 143",
		"104 011 311 021 121 221 321 033 233 043 243",
		"003 203 012 114 312 031 133 331 041 341",
		"001 104 301 011 311 123 032 132 232 332",
		"002 104 023 221 321 031 131 231 331 043 243",
		"001 104 301 012 312 121 221 032 133 332",
		"002 104 021 121 221 321 031 131 233 043 243",
		"001 101 203 013 214 022 121 131 233 243",
		"001 104 301 011 311 022 123 322 132 232",
		"104 011 311 023 221 321 031 131 231 331 043 241 341",
		"002 104 302 021 121 221 321 031 133 331 041 341",
		"002 104 301 311 223 032 131 232 332 141",
		"001 102 202 301 012 312 121 221 034 243",
		"003 203 012 114 312 133 041 141 241 341",
		"002 104 302 021 123 321 031 131 231 331 041 341",
		"104 011 311 023 221 321 031 131 233 041 141 243",
		"001 104 301 011 311 022 122 223 233 143",
		"002 102 201 301 214 021 121 032 132 233",
		"002 104 023 221 321 033 233 041 141 241 341",
		"104 011 311 021 121 223 033 231 331 041 141 243",
		"004 203 212 311 022 122 321 231 331 143",
		"104 011 311 021 121 223 031 131 233 043 241 341",
		"004 201 302 211 223 031 132 232 332 041",
		"003 204 012 111 121 223 131 233 141 243",
		"003 204 013 023 222 322 041 141 241 341",
		"004 201 301 213 221 322 032 132 232 341",
		"104 301 311 021 121 222 322 032 132 243",
		"002 104 301 311 022 121 222 322 131 243",
		"003 203 111 211 022 124 322 041 143 341",
		"004 301 311 022 121 223 131 232 332 043",
		"002 104 301 311 022 123 322 132 041 341",
		"002 104 302 022 123 321 131 231 331 041 341",
		"001 101 204 013 022 121 223 131 233 243",
		"004 201 301 212 311 023 321 033 232 043",
		"004 301 311 022 122 223 231 332 043 241",
		"001 101 203 011 112 214 131 233 043 243",
		"104 301 012 311 121 223 032 131 233 243",
		"001 103 301 012 113 312 124 031 331 141",
		"001 301 013 213 022 124 322 041 143 341",
		"001 104 302 011 022 122 223 231 331 143",
		"002 101 201 302 114 021 322 032 133 341",
		"001 104 301 011 311 022 122 222 322 143",
		"002 103 302 111 211 124 031 331 043 243",
		"003 204 012 112 223 033 231 331 043",
		"002 101 203 114 311 021 322 033 231 143",
		"001 104 011 311 022 123 321 232 332 043",
		"004 201 301 213 023 223 031 133 043 241",
		"002 104 302 021 121 221 321 032 133 332",
		"002 102 201 301 212 311 023 321 033 234",
		"002 104 301 311 022 122 222 321 331 143",
		"002 101 201 302 114 022 322 133 041 141",
		"002 104 301 311 022 123 321 132 232 331",
		"002 104 301 311 023 221 321 032 133 332",
		"002 104 302 021 122 222 321 031 331 143",
		"002 101 203 114 021 321 133 331 043 243",
		"001 101 201 301 113 022 124 322 043 243",
		"001 103 302 013 211 021 122 224 043 241",
		"004 202 301 022 123 322 132 231 041 341",
		"002 102 204 021 221 322 032 231 143 341",
		"001 104 301 011 311 022 123 322 133 143",
		"104 011 311 022 122 222 322 043 241 341",
		"003 203 012 112 211 311 223 034 233",
		"004 201 301 213 023 222 033 331 041 143"
	};

	/**
	 * The context is stored first because setupSounds and loadGameData both read it, and the
	 * frames from BlocksSheet.plist are cached here so later code can look them up by name.
	 */
	static void Init(Context _cntx) {
		setCntx(_cntx);

		if (Locale.getDefault().getLanguage().equals("ko")) {
			isKorean = true;
		} else {
			isKorean = false;
		}

		// Both start at the logo state, so the first switchState call records the logo as
		// prev_state.
		current_state = Constants.STATE_LOGO;
		prev_state = Constants.STATE_LOGO;

		setupSounds();

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("BlocksSheet.plist");

		loadGameData();
	}

	static Context getCntx() {
		return cntx;
	}

	static void setCntx(Context _cntx) {
		cntx = _cntx;
	}

	/**
	 * Makes a new Random on each call and returns 0 to val - 1; Random.nextInt throws
	 * IllegalArgumentException when val is zero or negative.
	 */
	public static int getNewRandomNumber(int val) {
		Random r = new Random();
		return r.nextInt(val);
	}

	public static void setupSounds() {

		se.preloadEffect(getCntx(), Constants.Sound_BlockMove);
		se.preloadEffect(getCntx(), Constants.Sound_Click);
		se.preloadEffect(getCntx(), Constants.Sound_Win);

	}

	/**
	 * Releases the current track and then loops the new one; with sound off, or with musicFile at
	 * -1, the call is ignored and musicFile keeps its old id.
	 */
	public static void playMusic(int filename) {

		if (bSound && musicFile != -1) {
			se.realesSound(musicFile);
			musicFile = filename;
			se.playSound(getCntx(), musicFile, true);
		}
	}

	/**
	 * Releases whatever id musicFile holds, even when sound is already off.
	 */
	public static void stopMusic() {
		se.realesSound(musicFile);
	}

	/**
	 * Effects play only while bSound is true, and setupSounds preloads the three ids listed in
	 * Constants.
	 */
	public static void playSoundEffect(int filename) {
		if (bSound) {
			se.playEffect(getCntx(), filename);
		}
	}

	/**
	 * prev_state is overwritten on every call, so only one step of history is kept; codes with no
	 * case below, such as STATE_MODE or STATE_GAME_PAUSED, change the two fields but not the
	 * scene.
	 */
	public static void switchState(int new_state) {
		prev_state = current_state;
		current_state = new_state;

		switch (current_state) {
		case Constants.STATE_LOGO: {
			// Only the logo, the first scene, uses runWithScene; the other states use replaceScene.
			CCDirector.sharedDirector().runWithScene(LogoScreen.scene());
		}
			break;

		case Constants.STATE_SPLASH: {
			CCDirector.sharedDirector().replaceScene(SplashScreen.scene());
		}
			break;

		case Constants.STATE_MAIN_MENU: {
			CCDirector.sharedDirector().replaceScene(MenuScreen.scene());
		}
			break;

		case Constants.STATE_HELP: {
			// Music stops before the help and in-game scenes replace the current one.
			stopMusic();
			CCDirector.sharedDirector().replaceScene(HelpScreen.scene());
		}
			break;

		case Constants.STATE_DIFFICULTY: {
			CCDirector.sharedDirector().replaceScene(DifficultyScreen.scene());
		}
			break;

		case Constants.STATE_LEVEL: {
			CCDirector.sharedDirector().replaceScene(LevelSelectionScreen.scene());
		}
			break;

		case Constants.STATE_INGAME: {
			stopMusic();
			CCDirector.sharedDirector().replaceScene(GetOut2.scene());
		}
			break;
		}
	}

	public static void resetGameData() {
		
	}

	/**
	 * A missing key reads as an empty string, and get calls need app_preferences from
	 * loadGameData.
	 */
	public static String getGameDataString(String key) {
		return app_preferences.getString(key, "");
	}

	/**
	 * A missing key reads as 0, which loadGameData treats as not yet initialised.
	 */
	public static int getGameDataInt(String key) {
		return app_preferences.getInt(key, 0);
	}

	/**
	 * commit writes synchronously and returns only after the value is stored.
	 */
	public static void setGameDataString(String key, String value) {
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putString(key, value);
		prefsPrivateEditor.commit();
	}

	public static void setGameDataInt(String key, int value) {
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putInt(key, value);
		prefsPrivateEditor.commit();
	}

	public static void saveGameData() {

		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.commit();
	}

	/**
	 * Loads the default preferences, then seeds the passed-level counts once per mode: a stored 0
	 * for the marker key means a first run, and the marker is set to 11 so later runs skip the
	 * seeding.
	 */
	public static void loadGameData() {
		app_preferences = PreferenceManager.getDefaultSharedPreferences(getCntx());

		int val = getGameDataInt("isGetOut3FirstTime");
		if (val == 0) {
			setGameDataInt("isGetOut3FirstTime", 11);

			// Seeds Easy with 0, Medium with 0.5 * 90 = 45 and Hard with 1.0 * 90 = 90; the keys
			// match getConcatName(ThreeWay, Easy) plus GDS_PASSED_LEVELS, which gives
			// "ThreeWay_Easy_passed_levels".
			setGameDataInt("ThreeWay_" + "Easy_" + Constants.GDS_PASSED_LEVELS, 0);
			setGameDataInt("ThreeWay_" + "Medium_" + Constants.GDS_PASSED_LEVELS, (int) (0.5 * 90));
			setGameDataInt("ThreeWay_" + "Hard_" + Constants.GDS_PASSED_LEVELS, (int) (1.0 * 90));
		}
		
		val = getGameDataInt("isGetOut1FirstTime");
		if (val == 0) {
			setGameDataInt("isGetOut1FirstTime", 11);

			setGameDataInt("OneWay_" + "Easy_" + Constants.GDS_PASSED_LEVELS, 0);
			setGameDataInt("OneWay_" + "Medium_" + Constants.GDS_PASSED_LEVELS, (int) (0.5 * 90));
			setGameDataInt("OneWay_" + "Hard_" + Constants.GDS_PASSED_LEVELS, (int) (1.0 * 90));
		}
		
		// A null or any other gameMode leaves TotalLevels unchanged, so the result depends on
		// whether gameMode was set before this call.
		if(gameMode == GameMode.OneWay){
			TotalLevels = 2000; 
		}else if(gameMode == GameMode.ThreeWay){
			TotalLevels = 108; 
		}

	}

	/**
	 * Builds the mode prefix and then appends the difficulty, so ThreeWay and Hard give
	 * "ThreeWay_Hard_"; None adds nothing, and a null argument throws NullPointerException at the
	 * switch.
	 */
	public static String getConcatName(GameMode mode, DifficultyMode dmode) {

		String str = "";
		switch (mode) {
		case OneWay: {
			str = "OneWay_";
		}
			break;

		case TwoWay: {
			str = "TwoWay_";
		}
			break;

		case ThreeWay: {
			str = "ThreeWay_";
		}
			break;

		default:
			break;
		}

		switch (dmode) {
		case Easy: {
			str += "Easy_";
		}
			break;

		case Medium: {
			str += "Medium_";
		}

			break;
		case Hard: {
			str += "Hard_";
		}
			break;

		case Random: {
			str += "Random_";
		}
			break;

		case Expert: {
			str += "Expert_";
		}
			break;

		default:
			break;
		}

		return str;
	}

	public static void ToggleSound() {
		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getCntx());
		// A missing "sound" key reads as true, like bSound's start value, so the first toggle
		// turns sound off.
		// app_preferences must already be loaded by loadGameData.
		boolean sound = sh.getBoolean("sound", true);
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		// The new flag is the opposite of the stored value, not of the current bSound.
		if (sound) {
			bSound = false;
		} else {
			bSound = true;
		}
		prefsPrivateEditor.putBoolean("sound", bSound);
		prefsPrivateEditor.commit();
	}

	/**
	 * Parses the plist again on every call; levelno is a zero-based index, and a value outside the
	 * list makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public static String getLevelData(int levelno) {

		// read the level list from the plist
		ArrayList<String> lacsLevelsData = (ArrayList<String>) PlistParser.parse("GetOut1/lacLevelData_1.plist").get("levelData");

		String levelData = lacsLevelsData.get(levelno);
		// Clearing empties the parsed list only, and the String already taken from it stays valid.
		lacsLevelsData.clear();
		lacsLevelsData = null;

		return levelData;
	}

}
