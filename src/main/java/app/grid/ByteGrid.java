/*
 * Holds a two-dimensional byte grid in one of two layouts, recorded in kind. Kind 0 owns a
 * height-by-width byte[][] addressed as [y][x], while kind 1 wraps a caller-supplied flat byte[]
 * as given. The accessors and the text dump work on the kind 0 layout, and kind 1 falls back to
 * Object.toString.
 */
package app.grid;

public final class ByteGrid {
    public final Object data;
    public final int height;
    public final int kind;
    public final int width;

    public ByteGrid(int width, int height) {
        this.kind = 0;
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public ByteGrid(byte[] data, int width, int height) {
        this.kind = 1;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return ((byte[][]) this.data)[y][x];
    }

    public void set(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        ((byte[][]) this.data)[y][x] = (byte) (value ? 1 : 0);
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                int i = this.width;
                // Reserves two characters per cell plus slack; the newline per row can exceed this
                // initial capacity, and StringBuilder then grows. Example: a 3x2 grid with rows
                // {0,1,2} and {1,1,0} prints " 0 1  \n 1 1 0\n", where values other than 0 or 1
                // show as blanks.
                StringBuilder sb = new StringBuilder((this.height * 2 * i) + 2);
                for (byte[] bArr : (byte[][]) this.data) {
                    for (int i2 = 0; i2 < i; i2++) {
                        byte b = bArr[i2];
                        if (b == 0) {
                            sb.append(" 0");
                        } else if (b != 1) {
                            sb.append("  ");
                        } else {
                            sb.append(" 1");
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
