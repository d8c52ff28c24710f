/*
 * A plain holder of the chooser's display flags; a new one has all bits clear.
 */
package com.solleza.AR1.app;

/** Display settings of the file chooser; bit 1 of flags shows its rows in yellow. */
public class FileSettings {
	public long flags;
}
