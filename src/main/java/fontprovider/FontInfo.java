/*
 * Immutable description of one provider font: its content URI, numeric weight and italic flag.
 */
package fontprovider;

import android.net.Uri;

/** A font from a font provider. */
public class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontInfo(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
