package fontres;

/** A font family resource. */
public class FamilyResource {
    /**
     * createFromFontInfo yields no typeface for an empty array.
     */
    public final FileResource[] entries;

    public FamilyResource(FileResource[] entries) {
        this.entries = entries;
    }
}
