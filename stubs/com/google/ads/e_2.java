/*
 * Stand-in for the ad service: why no ad came.
 */
package com.google.ads;

public class e_2 {
	public static final e_2 NO_FILL = new e_2("No ad to show");

	public final String reason;

	e_2(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason;
	}
}
