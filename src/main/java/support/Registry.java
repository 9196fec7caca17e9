/*
 * Interface without methods; it serves only as a type.
 */
package support;

public interface Registry {
}
