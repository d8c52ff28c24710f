/*
 * Stand-in for the ad service: ad sizes, in dp.
 */
package com.google.ads;

public class g {
	public static final g b = new g(320, 50);
	public static final g e = new g(728, 90);

	public final int width, height;

	g(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
