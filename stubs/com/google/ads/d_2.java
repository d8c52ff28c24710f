/*
 * Stand-in for the ad service: an ad request, with its keywords.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
	public final Set keywords = new HashSet();

	public d_2 a(Set words) {
		keywords.addAll(words);
		return this;
	}
}
