/*
 * Writes font data to temporary files in the app cache directory: it creates a file, fills it from
 * a stream or a raw resource, and closes streams while discarding close errors. copyResourceToFile
 * opens the resource stream, hands copying to copyToFile, and closes the stream in its finally
 * block. Every failure is reported as null or false rather than thrown.
 */
package fontfiles;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontFiles {
    /** A new empty file in the context's cache dir, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        try {
            // The file name starts with .font, and the null suffix makes createTempFile use its
            // default .tmp.
            return File.createTempFile(".font", null, cacheDir);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies all bytes; false on IOException. */
    public static boolean copyToFile(File file, InputStream inputStream) {
        try (FileOutputStream output = new FileOutputStream(file)) {
            inputStream.transferTo(output);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            return copyToFile(file, inputStream);
        } finally {
            // This runs even when copying throws, and closeQuietly accepts the null left behind
            // when openRawResource itself throws.
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
