/*
 * Stand-in for the ad service: the ad listener. a(ad) an ad was received, a(ad, error) no ad could
 * be had, b(ad) its screen was dismissed, c(ad) the user leaves the app for it, d(ad) it was
 * clicked.
 */
package com.google.ads;

public interface c_2 {
	void a(a_2 ad);

	void a(a_2 ad, e_2 error);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);
}
