/*
 * Serves a temporary file through MediaUrlResolver's local HTTP server and checks one whole-file
 * request and two byte-range requests against the written bytes. resolve builds the loopback URL
 * before start runs the server, and stop in finally shuts it down even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MediaUrlResolverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies the response body until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void servesWholeFileAndByteRangeOverLoopback() throws Exception {
        byte[] data = new byte[50_000];
        // A fixed seed gives the same 50,000 bytes on every run.
        new Random(7).nextBytes(data);
        File file = folder.newFile("clip_a.mp4");
        Files.write(file.toPath(), data);

        MediaUrlResolver resolver = new MediaUrlResolver();
        String url = resolver.resolve(file.getPath());
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/clip_a.mp4"));
        resolver.start();
        try {
            HttpURLConnection whole = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, whole.getResponseCode());
            assertArrayEquals(data, read(whole));

            HttpURLConnection range = (HttpURLConnection) new URL(url).openConnection();
            // Range ends are inclusive, so 30-20029 asks for 20,000 bytes; Arrays.copyOfRange
            // takes an exclusive end, hence 20030, and 206 is the partial-content status.
            range.setRequestProperty("Range", "bytes=30-20029");
            assertEquals(206, range.getResponseCode());
            assertEquals("bytes 30-20029/50000", range.getHeaderField("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(data, 30, 20030), read(range));

            HttpURLConnection tail = (HttpURLConnection) new URL(url).openConnection();
            // An open-ended range runs to the last byte: 49990- gives the final 10 bytes.
            tail.setRequestProperty("Range", "bytes=49990-");
            assertEquals(206, tail.getResponseCode());
            assertArrayEquals(Arrays.copyOfRange(data, 49990, 50000), read(tail));
        } finally {
            resolver.stop();
        }
    }
}
