/*
 * Base activity: logoutGame finishes it only for a nonzero code, and setAwardNotifyToken
 * overwrites two keys in the private "zombiewalk" preferences.
 */
package com.zalneren.zombiewalk;

import android.app.Activity;

/**
 * What the game's activity shares with every platform's build: closing the game and keeping the
 * award-notice token.
 */
public class ZombieCommonActivity extends Activity {
	/**
	 * A nonzero nExit closes the game; zero, a plain log out, leaves it open.
	 */
	protected void logoutGame(int nExit)
	{
		if (0 != nExit)
		{
			finish();
		}
	}

	/**
	 * Keeps the avatar's name and the award-notice token in the app's shared preferences.
	 */
	public void setAwardNotifyToken(String sAvatarName, String sToken)
	{
		// apply() updates memory at once and disk in the background, so a read straight after sees
		// both values.
		getSharedPreferences("zombiewalk", MODE_PRIVATE).edit()
			.putString("AwardNotifyAvatar", sAvatarName)
			.putString("AwardNotifyToken", sToken)
			.apply();
	}
}
