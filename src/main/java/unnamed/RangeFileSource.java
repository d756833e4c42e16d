/*
 * Serves a byte range of a file to an output stream. copyRange seeks to start and copies up to
 * length bytes in reads of at most 8192. Reads that begin within the range's first bytes go
 * through writeChunk, which subclasses override to rewrite those leading bytes. Later reads go
 * unchanged through writeChunkRaw, which flushes after each write.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class RangeFileSource extends StreamSource {

    public RangeFileSource(String filePath) {
        super(filePath);
    }

    @Override
    protected int copyRange(OutputStream outputStream, int start, int length) throws IOException {
        // Returns the number of reads, not bytes; for example, start 0 and length 20000 on a large
        // file reads 8192, 8192 and 3616 bytes and returns 3.
        int remaining = 0;
        int chunkCount = 0;
        // Bytes read so far; chunks starting within the first 100 bytes go through writeChunk.
        int totalRead = 0;
        byte[] bytes = new byte[8192];
        int readBytes;
        int availableBytes = 0;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, "r");
            raf.seek(start);
            remaining = length;
            while (remaining > 0) {
                availableBytes = Math.min(remaining, 8192);
                readBytes = raf.read(bytes, 0, availableBytes);
                // Hitting end of file before length is reached ends the copy early with the count
                // of reads done so far.
                if (readBytes < 0) return chunkCount; // raf is already closed in finally.
                chunkCount += 1;
                // Only a read that begins before byte 99 of the range goes to writeChunk, with
                // head length min(100 - totalRead, readBytes); a first read of 8192 passes 100.
                if (totalRead < 99) {
                    writeChunk(outputStream, bytes, readBytes, Math.min(100 - totalRead, readBytes));
                } else {
                    writeChunkRaw(outputStream, bytes, 0, readBytes);
                }
                remaining -= readBytes;
                totalRead += readBytes;
            }
            return chunkCount;
        } finally {
            IoUtils.closeQuietly(raf);
        }
    }

    /**
     * The base version writes the whole read, just as writeChunkRaw does, so the head length
     * matters only to overrides.
     */
    protected void writeChunk(OutputStream outputStream, byte[] bytes, int offset, int length) throws IOException {
        // copyRange passes the read count third and the head length fourth (see TransformingFileSource).
        outputStream.write(bytes, 0, offset);
        outputStream.flush();
    }

    protected void writeChunkRaw(OutputStream outputStream, byte[] bytes, int offset, int length) throws IOException {
        outputStream.write(bytes, offset, length);
        outputStream.flush();
    }

    /**
     * This class holds no state to free; TransformingFileSource overrides this method to drop its
     * key and transform.
     */
    @Override
    public void release() {}
}
