/*
 * Contract for turning a byte range of a buffer into new bytes using an int key.
 */
package unnamed;

public interface ByteTransform {
	byte[] transformBytes(byte[] src, int offset, int length, int[] key);
}
