/*
 * Reads MaxiCode codewords from a bit matrix, repairs them with Reed-Solomon, and passes the data
 * codewords to the bit stream parser. The first 20 codewords are corrected together, because the
 * mode in codeword 0 decides how the rest is laid out. Modes 2 to 5 then correct the remaining
 * codewords as two interleaved halves. All error-correction codewords are dropped before parsing.
 */
package barcode.maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import common.BitMatrix;
import common.DecoderResult;
import reedsolomon.GenericGF;
import reedsolomon.ReedSolomonDecoder;

public final class MaxiCodeDecoder {

	private final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD);

	public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
			throws FormatException, ChecksumException {

		byte[] codewords = (new BitMatrixParser(bits)).readCodewords();

		// Codewords 0 to 19 are 10 data and 10 error-correction codewords, corrected as one block
		// before the mode nibble is trusted.
		this.correctErrors(codewords, 0, 10, 10, 0);

		int mode = codewords[0] & 15;

		byte[] datawords;
		switch(mode) {
			case 2:
			case 3:
			case 4:
				// Codewords 20 to 143 hold 84 data and 40 error-correction codewords, corrected as
				// two halves of 42 and 20 each; the 10 plus 84 data codewords give 94.
				this.correctErrors(codewords, 20, 84, 40, 1);
				this.correctErrors(codewords, 20, 84, 40, 2);
				datawords = new byte[94];
				break;
			case 5:
				// Mode 5 splits the same 124 codewords as 68 data and 56 error-correction, giving
				// 10 plus 68 = 78 data codewords.
				this.correctErrors(codewords, 20, 68, 56, 1);
				this.correctErrors(codewords, 20, 68, 56, 2);
				datawords = new byte[78];
				break;
			default:
				throw FormatException.getFormatInstance();
		}

		System.arraycopy(codewords, 0, datawords, 0, 10);
		// Indices 10 to 19 hold error-correction codewords and are skipped, so the rest of the
		// data starts at index 20.
		System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);


		return DecodedBitStreamParser.decode(datawords, mode);
	}

	// mode 0 corrects every codeword; modes 1 and 2 correct only the odd or even interleaved half
	private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords,
			int mode) throws ChecksumException {

		int totalCodewords = dataCodewords + ecCodewords;
		int divisor = mode == 0 ? 1 : 2;
		// For interleaved halves of 124 codewords this array holds 62 values; mode 1 takes offsets
		// 0, 2, 4, and mode 2 takes offsets 1, 3, 5.
		int[] codewordsInts = new int[totalCodewords / divisor];
		int i;
		for(i = 0; i < totalCodewords; ++i) {
			if (mode == 0 || i % 2 == mode - 1) {
				codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
			}
		}

		try {
			this.rsDecoder.decode(codewordsInts, ecCodewords / divisor);
		} catch (ReedSolomonException e) {
			throw ChecksumException.getChecksumInstance();
		}

		// Only data positions are written back, and error-correction bytes keep the values that
		// were read.
		for(i = 0; i < dataCodewords; ++i) {
			if (mode == 0 || i % 2 == mode - 1) {
				codewordBytes[i + start] = (byte)codewordsInts[i / divisor];
			}
		}

	}

}
