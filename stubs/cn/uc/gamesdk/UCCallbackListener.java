/* Stand-in for the UC game SDK, which cannot be had here: the members that ZombieWalkActivity calls. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
