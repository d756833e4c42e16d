/*
 * Makes sure each file listed in an asset folder exists in a destination directory and copies the
 * missing ones byte for byte. Files already there are left as they are, whatever their content.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the media files of an asset folder into a directory. */
public class ResourceVerifier {
    /** Copies each file of assets/assetDir missing from destDir; true when all are there. */
    public static boolean verify(Context context, String assetDir, String destDir) {
        File dir = new File(destDir);
        // If the directory cannot be made, FileOutputStream throws during the copy and verify
        // returns false.
        dir.mkdirs();
        try {
            for (String name : context.getAssets().list(assetDir)) {
                File file = new File(dir, name);
                if (!file.exists()) {
                    copy(context, assetDir + "/" + name, file);
                }
            }
            return true;
        } catch (IOException e) {
            // The first failing file ends the loop; files copied before it stay in place.
            return false;
        }
    }

    private static void copy(Context context, String assetPath, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
