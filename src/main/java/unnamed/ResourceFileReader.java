/*
 * Reads a whole asset into memory in 8 KB chunks and decodes it as UTF-8; an open or read failure
 * returns null.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads an asset as UTF-8 text. */
public class ResourceFileReader {
    /** The asset's text, null when it cannot be read. */
    public static String readFile(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are read, so a multi-byte character split
            // between chunks is kept whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and failure alike; in is still null if open threw.
            IoUtils.closeQuietly(in);
        }
    }
}
