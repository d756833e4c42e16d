/*
 * RangeFileSource that sends the leading bytes of each served range through a ByteTransform with
 * an int key, while later bytes go out unchanged. The constructor derives the key from keyStr: it
 * takes the hex of an MD5 digest and turns each hex character into its char code. release nulls
 * the transform and key, so no range should be served after it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TransformingFileSource extends RangeFileSource {

    private ByteTransform transform;
    private int[] key;

    public TransformingFileSource(String filePath, ByteTransform transform, String keyStr) {
        super(filePath);
        this.transform = transform;
        key = computeKeyInts(md5Hex(keyStr));
    }

    @Override
    public void release() {
        key = null;
        transform = null;
    }

    @Override
    protected void writeChunk(OutputStream outputStream, byte[] bytes, int readBytes, int availableBytes) throws IOException {
        // Writes the transform's whole result whatever its length, and unlike writeChunkRaw it
        // does not flush.
        byte[] result = transform.transformBytes(bytes, readBytes, availableBytes, key);
        outputStream.write(result, 0, result.length);
    }

    private int[] computeKeyInts(String key) {
        // Null or empty input gives a null key; otherwise each char becomes its code, so "a3"
        // becomes {97, 51}.
        if (key == null || "".equals(key)) return null;
        char[] chars = key.toCharArray();
        int[] result = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            result[i] = charToInt(chars[i]);
        }
        return result;
    }

    private String md5Hex(String str) {
        // A null keyStr skips hashing and returns the literal "null", which yields a four-int key.
        if (str == null) return "null";
        String md5Algorithm = "";
        try {
            // The algorithm name can be set through the MD5.algorithm system property and defaults
            // to MD5.
            md5Algorithm = System.getProperty("MD5.algorithm", "MD5");
        } catch (SecurityException e) {
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance(md5Algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so a non-ASCII keyStr can produce different
        // bytes on different platforms.
        byte[] inputBytes = str.getBytes();
        for (int i = 0; i < str.length(); i++) {
            md5.update(inputBytes, 0, i);
        }
        byte[] bytes = md5.digest();
        // BigInteger reads the digest as signed and drops leading zeros, so the hex may begin with
        // '-' and be shorter than 32 characters, which changes the key's length.
        return new BigInteger(bytes).toString(16);
    }

    private int charToInt(char c) {
        return (int) c;
    }
}
