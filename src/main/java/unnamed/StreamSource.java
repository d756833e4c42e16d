/*
 * Base for a file served in byte ranges: length reads the file's size from disk on each call, and
 * subclasses copy a range out and release what they hold.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/** One file whose byte ranges MediaUrlResolver serves. */
public abstract class StreamSource {
    protected String filePath;

    public StreamSource(String filePath) {
        this.filePath = filePath;
    }

    protected abstract int copyRange(OutputStream outputStream, int start, int length) throws IOException;

    public abstract void release();

    public long length() {
        return new File(filePath).length();
    }
}
