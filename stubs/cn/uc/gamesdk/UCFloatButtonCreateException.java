/* Stand-in for the UC game SDK, which cannot be had here: the members that ZombieWalkActivity calls. */
package cn.uc.gamesdk;

/** Thrown when the float button cannot be created. */
public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
