/*
 * Decodes a MaxiCode symbol from a binarized image for the ZXing Reader interface. It takes the
 * bounding box of all black pixels as the symbol and samples a 33-row by 30-column grid into
 * per-row bit masks. Those bits are mapped through PositionTable into 144 six-bit codewords, which
 * are error corrected. The mode in the low nibble of the first codeword fixes the codeword count
 * and whether a postcode, country and service header is prepended. Any stray black pixel widens
 * the box.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import decoder.DataUtils;
import decoder.ErrorCorrector;
import decoder.PositionTable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeDecoder implements Reader {
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final ErrorCorrector decoder = new ErrorCorrector();

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap matrixSource) throws NotFoundException, ChecksumException, FormatException {
        return decode(matrixSource, null);
    }

    @Override
    public final Result decode(BinaryBitmap matrixSource, Map<DecodeHintType, ?> enumMap)
            throws NotFoundException, ChecksumException, FormatException {
        BitMatrix blackMatrix = matrixSource.getBlackMatrix();
        // Bounds start crossed, with left at the width, top at the height, and right and bottom at
        // -1; if no pixel is set they stay crossed and the box comes out null.
        int left = blackMatrix.getWidth();
        int height = blackMatrix.getHeight();
        int bottom = -1;
        int top = height;
        int right = -1;
        // Find the bounding box of all set bits
        for (int y = 0; y < height; y++) {
            int[] rowBits = blackMatrix.getRow(y, null).getBitArray();
            for (int wordIndex = 0; wordIndex < blackMatrix.getRowSize(); wordIndex++) {
                int word = rowBits[wordIndex];
                if (word != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // Each int word covers 32 pixels, so word 2 starts at x = 64.
                    int wordX = wordIndex << 5;
                    if (wordX < left) {
                        int bit = 0;
                        // Shifts left until only the lowest set bit survives; for word 0b1000 it
                        // stops at bit 3, giving x = wordX + 3, and a non-zero word always ends
                        // the loop.
                        while ((word << (31 - bit)) == 0) {
                            bit++;
                        }
                        if (wordX + bit < left) {
                            left = wordX + bit;
                        }
                    }
                    if (wordX + 31 > right) {
                        int bit = 31;
                        while ((word >>> bit) == 0) {
                            bit--;
                        }
                        if (wordX + bit > right) {
                            right = wordX + bit;
                        }
                    }
                }
            }
        }
        int[] boundingBox = (right < left || bottom < top) ? null : new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        if (boundingBox == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int boxLeft = boundingBox[0];
        int boxTop = boundingBox[1];
        int boxWidth = boundingBox[2];
        int boxHeight = boundingBox[3];
        // Sample the 33 x 30 module grid; odd rows are shifted by half a module
        int[] rows = new int[33];
        for (int row = 0; row < 33; row++) {
            // Samples row centres: with boxHeight 330, row 0 reads y = 165 / 33 = 5 and row 1
            // reads (165 + 330) / 33 = 15, both offset by boxTop.
            int sampleY = (((boxHeight / 2) + (row * boxHeight)) / 33) + boxTop;
            for (int column = 0; column < 30; column++) {
                // With boxWidth 300, column 0 samples x = 5 on even rows and x = 10 on odd rows;
                // column 29 on an odd row computes 300, which the min clamps to 299.
                if (blackMatrix.get(boxLeft + Math.min((((column * boxWidth) + (boxWidth / 2)) + (((row & 1) * boxWidth) / 2)) / 30, boxWidth - 1), sampleY)) {
                    int index = row + (column / 32);
                    rows[index] = rows[index] | (1 << (column % 32));
                }
            }
        }
        ErrorCorrector errorCorrector = this.decoder;
        errorCorrector.getClass();
        byte[] bytes = new byte[144];
        for (int row = 0; row < 33; row++) {
            int[] positions = PositionTable.POSITIONS[row];
            for (int column = 0; column < 30; column++) {
                int position = positions[column];
                if (position >= 0 && (((rows[row + (column / 32)] >>> (column % 32)) & 1) != 0)) {
                    // A module at position p sets bit 5 - p % 6 of codeword p / 6, so position 13
                    // adds 16 to codeword 2.
                    bytes[position / 6] = (byte) ((1 << (5 - (position % 6))) | bytes[position / 6]);
                }
            }
        }
        // The primary part is corrected first because the mode, read from codeword 0 right after,
        // decides how the rest is laid out and corrected.
        errorCorrector.correct(bytes, 0, 10, 10, 0);
        int mode = bytes[0] & 0xf;
        // Modes 2, 3 and 4 give 94 codewords and mode 5 gives 78; any other mode, such as 6,
        // yields null and a FormatException.
        byte[] codewords = (mode == 2 || mode == 3 || mode == 4) ? new byte[94] : mode != 5 ? null : new byte[78];
        if (codewords == null) {
            throw FormatException.getFormatInstance();
        }
        if (mode == 2 || mode == 3 || mode == 4) {
            errorCorrector.correct(bytes, 20, 84, 40, 1);
            errorCorrector.correct(bytes, 20, 84, 40, 2);
        } else if (mode == 5) {
            errorCorrector.correct(bytes, 20, 68, 56, 1);
            errorCorrector.correct(bytes, 20, 68, 56, 2);
        }
        // Codewords 0 to 9 are copied, 10 to 19 are left out, and the rest follows from index 20:
        // 84 more for a 94-codeword buffer, or 68 for 78.
        System.arraycopy(bytes, 0, codewords, 0, 10);
        System.arraycopy(bytes, 20, codewords, 10, codewords.length - 10);
        StringBuilder sb = new StringBuilder(144);
        if (mode != 2 && mode != 3) {
            if (mode == 4) {
                sb.append(DataUtils.decodeString(1, 93, codewords));
            } else if (mode == 5) {
                sb.append(DataUtils.decodeString(1, 77, codewords));
            }
        } else {
            // Modes 2 and 3 start with a structured postcode, country and service header
            String postcode;
            if (mode == 2) {
                int postcodeNumber = DataUtils.getBits(codewords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                int postcodeLength = DataUtils.getBits(codewords, new byte[]{39, 40, 41, 42, 31, 32});
                // A length above 10 cannot fit the ten-digit pattern below, so it is rejected as
                // malformed.
                if (postcodeLength > 10) {
                    throw FormatException.getFormatInstance();
                }
                // The pattern's zero count pads the number to postcodeLength digits: length 5 and
                // value 1234 give "01234".
                postcode = new DecimalFormat("0000000000".substring(0, postcodeLength)).format(postcodeNumber);
            } else {
                String[] sets = DataUtils.CHARACTER_SETS;
                postcode = String.valueOf(new char[]{sets[0].charAt(DataUtils.getBits(codewords, new byte[]{39, 40, 41, 42, 31, 32})),
                        sets[0].charAt(DataUtils.getBits(codewords, new byte[]{33, 34, 35, 36, 25, 26})),
                        sets[0].charAt(DataUtils.getBits(codewords, new byte[]{27, 28, 29, 30, 19, 20})),
                        sets[0].charAt(DataUtils.getBits(codewords, new byte[]{21, 22, 23, 24, 13, 14})),
                        sets[0].charAt(DataUtils.getBits(codewords, new byte[]{15, 16, 17, 18, 7, 8})),
                        sets[0].charAt(DataUtils.getBits(codewords, new byte[]{9, 10, 11, 12, 1, 2}))});
            }
            NumberFormat decimalFormat = new DecimalFormat("000");
            // Country and service are ten-bit numbers padded to three digits, so 5 becomes "005".
            String country = decimalFormat.format(DataUtils.getBits(codewords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String service = decimalFormat.format(DataUtils.getBits(codewords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            sb.append(DataUtils.decodeString(10, 84, codewords));
            if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                // When the text opens with the seven-character "[)>" RS "01" GS header, the
                // postcode block goes in at index 9, two characters past that header; otherwise it
                // goes first. Char 29 (GS) separates the fields.
                sb.insert(9, postcode + (char) 29 + country + (char) 29 + service + (char) 29);
            } else {
                sb.insert(0, postcode + (char) 29 + country + (char) 29 + service + (char) 29);
            }
        }
        String text = sb.toString();
        // The mode number is also reported as the error-correction level, for example "4".
        String level = String.valueOf(mode);
        Result decodeResult = new Result(text, codewords, NO_POINTS, BarcodeFormat.MAXICODE);
        if (level != null) {
            decodeResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, level);
        }
        return decodeResult;
    }
}
