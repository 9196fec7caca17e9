/*
 * Receives profile installer events: a compression notice and numeric result codes with data.
 */
package profiles;

public interface InstallCallback {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
