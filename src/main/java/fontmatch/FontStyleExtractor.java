package fontmatch;

/** Kind 0 reads FontInfo entries, other kinds FileResource entries. */
public class FontStyleExtractor {
    /**
     * Picks the entry type findClosestEntry reads; FontTest passes 1 for FileResource.
     */
    public final int kind;

    public FontStyleExtractor(int kind) {
        this.kind = kind;
    }
}
