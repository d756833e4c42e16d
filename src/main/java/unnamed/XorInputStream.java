/*
 * Input stream that XORs every byte it reads with one key byte. Because XOR is its own inverse,
 * the same key restores data that was XORed with it. The constructor derives the key byte once
 * from keyStr with the same MD5-hex-to-char-code steps as TransformingFileSource.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XorInputStream extends FilterInputStream {

	private final byte key;

	public XorInputStream(InputStream in, String keyStr) {
		super(in);
		int[] keyInts = computeKeyInts(md5Hex(keyStr));
		// Takes the char code at the middle index, for example index 16 of a 32-character hex
		// string, and narrows it to a byte.
		key = (byte) keyInts[keyInts.length / 2];
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		// End of stream (-1) passes through unchanged, and the mask keeps every other result in 0
		// to 255, as read() requires.
		if (b != -1) b = (b ^ key) & 0xFF;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int result = super.read(b, off, len);
		// Results of zero or -1 come back untouched; only the bytes actually read, from off to
		// off+result-1, are XORed.
		if (result <= 0) return result;
		for (int i = 0; i < result; i++) {
			b[off + i] = (byte) (((b[off + i]) ^ key) & 0xFF);
		}
		return result;
	}


	private int[] computeKeyInts(String key) {
		if (key == null || "".equals(key)) return null;
		char[] chars = key.toCharArray();
		int[] result = new int[chars.length];
		for (int i = 0; i < chars.length; i++) {
			result[i] = charToInt(chars[i]);
		}
		return result;
	}

	private String md5Hex(String str) {
		if (str == null) return "null";
		String md5Algorithm = "";
		try {
			md5Algorithm = System.getProperty("MD5.algorithm", "MD5");
		} catch (SecurityException e) {
		}
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance(md5Algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] inputBytes = str.getBytes();
		for (int i = 0; i < str.length(); i++) {
			md5.update(inputBytes, 0, i);
		}
		byte[] bytes = md5.digest();
		// Signed conversion can add a leading '-' or drop leading zeros, which moves the middle
		// index the constructor reads.
		return new BigInteger(bytes).toString(16);
	}

	private int charToInt(char c) {
		return (int) c;
	}
}
