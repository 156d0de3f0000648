/*
 * Maps the byte-array slice given by an offset and a length to a byte array.
 */
package f.i.b.c.j.i;

public interface tn {
  byte[] a(byte[] input, int offset, int length);
}
