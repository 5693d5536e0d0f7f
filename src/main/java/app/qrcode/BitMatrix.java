/*
 * A grid of byte cells stored row by row and indexed as (x, y), so each cell sits at bits[y][x].
 * Values other than 0 and 1 are allowed and print as blanks.
 */
package app.qrcode;

import java.util.Arrays;

public final class BitMatrix {
    private final byte[][] bits;
    private final int width;
    private final int height;

    public BitMatrix(int width, int height) {
        this.bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public byte get(int x, int y) {
        return this.bits[y][x];
    }

    /**
     * Returns the live array, so writes through it change the matrix.
     */
    public byte[][] getBits() {
        return this.bits;
    }

    /**
     * The int is cast to byte, keeping its low 8 bits, so 257 stores 1.
     */
    public void set(int x, int y, int val) {
        this.bits[y][x] = (byte) val;
    }

    public void set(int x, int y, boolean val) {
        this.bits[y][x] = (byte) (val ? 1 : 0);
    }

    public void fill(byte val) {
        for (byte[] row : this.bits) {
            Arrays.fill(row, val);
        }
    }

    @Override
    public String toString() {
        // Sized for two characters per cell; the builder grows if the newlines need more room.
        StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.bits[y];
            for (int x = 0; x < this.width; x++) {
                switch (row[x]) {
                    case 0:
                        sb.append(" 0");
                        break;
                    case 1:
                        sb.append(" 1");
                        break;
                    default:
                        sb.append("  ");
                        break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
