/*
 * Holds the HelloGallery styleable as an array with a single attribute id.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class StyleableIds {
	public static final int[] HelloGallery = { 0x0101004c };
}
