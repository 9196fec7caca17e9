/*
 * Shares one static typeface maker and an LRU cache of up to 16 typefaces, keyed by strings built
 * from resource details.
 */
package fontcache;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.compat.CompatWrapper;

/** The typeface maker and its cache. */
public class TypefaceSupport {
    public static CompatWrapper impl = new CompatWrapper(0);
    public static LruCache<String, Typeface> cache = new LruCache<>(16);

    public static String createResourceKey(Resources resources, int resourceId, String path, int cookie, int style) {
        // Joins the five parts with dashes, for example 42-7-a.ttf-0-1; identityHashCode tells
        // separate Resources instances apart.
        return System.identityHashCode(resources) + "-" + resourceId + "-" + path + "-" + cookie + "-" + style;
    }
}
