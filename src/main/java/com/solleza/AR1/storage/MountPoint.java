/*
 * An immutable pair of a storage root's path and its display label.
 */
package com.solleza.AR1.storage;

/** A storage root the file chooser offers: its path and the label shown for it. */
public class MountPoint {
	public final String path;
	public final String label;

	public MountPoint(String path, String label) {
		this.path = path;
		this.label = label;
	}
}
