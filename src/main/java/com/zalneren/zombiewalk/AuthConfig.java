/*
 * Shared static that ShowLoginDialog's third argument sets, as the tests show.
 */
package com.zalneren.zombiewalk;

public class AuthConfig {
	// The platform that the game's sign-in asks for, as the native side last gave it.
	public static int AUTH_PLATFORM_TARGET;
}
