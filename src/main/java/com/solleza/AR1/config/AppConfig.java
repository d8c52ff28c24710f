/*
 * Bundles the identity values of one app edition into one immutable object; every field is final
 * and set once, in constructor order.
 */
package com.solleza.AR1.config;

/**
 * Identity of one edition of the app, handed to the engine at start.
 */
public class AppConfig {
	public final int appId;
	public final String companyName;
	public final String shortName;
	public final String longName;
	public final int appVersion;
	public final String appSource;
	public final int appBuild;
	public final String appName;
	/**
	 * packageName also builds the market URI that RatingTask opens.
	 */
	public final String packageName;

	public AppConfig(int appId, String companyName, String shortName, String longName, int appVersion,
			String appSource, int appBuild, String appName, String packageName) {
		this.appId = appId;
		this.companyName = companyName;
		this.shortName = shortName;
		this.longName = longName;
		this.appVersion = appVersion;
		this.appSource = appSource;
		this.appBuild = appBuild;
		this.appName = appName;
		this.packageName = packageName;
	}
}
