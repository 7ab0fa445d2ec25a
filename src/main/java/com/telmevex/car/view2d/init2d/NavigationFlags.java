package com.telmevex.car.view2d.init2d;

/**
 * The flag is static, so a value set on one screen is seen by the next.
 */
public class NavigationFlags {
	// True while the game moves from one of its own screens to another
	public static boolean switchingActivity = false;
}
