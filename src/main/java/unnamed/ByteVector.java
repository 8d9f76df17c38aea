/*
 * A growable list of bytes. The bytes sit in data from index 0 to elementCount - 1. When an add
 * finds the array full, the array is reallocated: it grows by capacityIncrement, or doubles when
 * that is zero or less. Removing a byte shifts the later bytes left, and clearing only resets the
 * count.
 */
package unnamed;

public class ByteVector
{
    public byte[] data;
    public int elementCount;
    public int capacityIncrement;

    public ByteVector() {
        this(16);
    }

    public ByteVector(final int n) {
        this(Math.max(1, n), 0);
    }

    public ByteVector(final int n, final int capacityIncrement) {
        if (n < 0) {
            throw new IllegalArgumentException("Illegal Capacity: " + n);
        }
        this.data = new byte[n];
        this.elementCount = 0;
        this.capacityIncrement = capacityIncrement;
    }

    /**
     * Orders arrays by length first and returns the raw length difference, so lengths 16 and 32
     * give -16. Only for equal lengths does it compare signed bytes in order, giving -1 or 1 at
     * the first mismatch.
     */
    private static int compareBytes(final byte[] array, final byte[] array2) {
        if (array == array2) {
            return 0;
        }
        if (array == null) {
            return -1;
        }
        if (array2 == null) {
            return 1;
        }
        int length;
        if ((length = array.length - array2.length) == 0) {
            for (int i = 0; i < array.length; ++i) {
                final int n = array[i] - array2[i];
                if (n != 0) {
                    if (n < 0) {
                        return -1;
                    }
                    return 1;
                }
            }
            return 0;
        }
        return length;
    }

    public byte byteAt(final int n) {
        return this.data[n];
    }

    public byte removeAt(final int n) {
        final byte b = this.data[n];
        --this.elementCount;
        // elementCount is decremented first, so it now equals the index just past the bytes to
        // keep. With 5 bytes and n = 1, the count becomes 4 and the 3 bytes at 2..4 move to 1..3.
        System.arraycopy(this.data, n + 1, this.data, n, this.elementCount - n);
        return b;
    }

    public void addByte(final byte b) {
        if (this.elementCount >= this.data.length) {
            this.ensureCapacity(this.elementCount + 1);
            // ensureCapacity leaves room for at least one more byte, so this recursive call takes
            // the else branch.
            this.addByte(b);
        }
        else {
            this.data[this.elementCount++] = b;
        }
    }

    public void ensureCapacity(final int n) {
        final int length = this.data.length;
        if (n > length) {
            int i;
            if (this.capacityIncrement > 0) {
                i = length + this.capacityIncrement;
            }
            else {
                i = length << 1;
            }
            // Example: length 16 with no increment and n = 17 grows to 32, while n = 40 grows
            // straight to 40, because the new length is never less than n.
            if (i < n) {
                i = n;
            }
            final byte[] data = new byte[i];
            System.arraycopy(this.data, 0, data, 0, Math.min(this.data.length, i));
            this.data = data;
        }
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ByteVector && compareBytes(this.data, ((ByteVector)o).data) == 0;
    }

    public boolean isEmpty() {
        return this.elementCount == 0;
    }

    public void removeAllElements() {
        this.elementCount = 0;
    }

    public int size() {
        return this.elementCount;
    }

    @Override
    public String toString() {
        if (this.elementCount != 0) {
            final StringBuffer sb = new StringBuffer();
            sb.append('[');
            for (int i = 0; i < this.elementCount; ++i) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(this.data[i]);
            }
            sb.append(']');
            return sb.toString();
        }
        return "[]";
    }
}
