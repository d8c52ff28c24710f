/*
 * Holds the owning gallery and a private map; it defines no methods beyond its constructor.
 */
package com.solleza.apps.viewer;

import java.util.HashMap;
import java.util.Map;

public class ThumbnailCache {
    final PhotoGalleryDialog gallery;

    private final Map map = new HashMap();

    public ThumbnailCache(PhotoGalleryDialog owner) {
        gallery = owner;
    }
}
