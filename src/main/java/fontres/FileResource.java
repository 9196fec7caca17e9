/*
 * Immutable record of one file in a font family: its name, weight, italic flag and resource id.
 */
package fontres;

/** One file of a font family resource. */
public class FileResource {
    public final String fileName;
    public final int weight;
    public final boolean italic;
    public final int resourceId;

    public FileResource(String fileName, int weight, boolean italic, int resourceId) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
    }
}
