package app.qrcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import app.pattern.Detector;

import decoder.QrDecoder;
import decoder.ResultPointsSetter;

import java.util.List;
import java.util.Map;

import common.BitMatrix;
import common.DecoderResult;
import common.DetectorResult;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QrCodeReader implements Reader {

	/**
	 * Shared zero-length array, so pure-mode results carry no result points.
	 */
	private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

	private final QrDecoder decoder = new QrDecoder();

	/**
	 * Locates and decodes a QR code in an image.
	 *
	 * @return the decoded result
	 * @throws com.google.zxing.NotFoundException if a QR code cannot be found
	 */
	@Override
	public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
			throws NotFoundException, ChecksumException, FormatException 
	{
		DecoderResult decoderResult;
		ResultPoint[] points;
		// Only the presence of PURE_BARCODE selects this path; its value is never read. The grid
		// is sampled straight from the bitmap, so no corner points are reported.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix bits = sampleGrid(image.a());
			decoderResult = decoder.decode(bits, hints);
			points = EMPTY_POINTS;
		} else {
			DetectorResult detectorResult = new Detector(image.a()).detect(hints);
			decoderResult = decoder.decode(detectorResult.getBits(), hints);
			points = detectorResult.getPoints();
		}
		// Let the decoder's extra data adjust the result points.
		if (decoderResult.getOther() instanceof ResultPointsSetter) {
			((ResultPointsSetter) decoderResult.getOther()).applyTo(points);
		}

		Result result = new Result(
				decoderResult.getText(), 
				decoderResult.getRawBytes(),
				points, 
				com.google.zxing.BarcodeFormat.QR_CODE);
		
		// Metadata is added only when the decoder produced it, so a missing key means the decoder
		// gave no value.
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getEcLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
		// do nothing
	}

	/**
	 * This method detects a code in a "pure" image -- that is, pure monochrome image
	 * which contains only an unrotated, unskewed, image of a code, with some white border
	 * around it.
	 */
	private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {
        // A bitmap with no black pixel has no code to find.
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        if (leftTopBlack == null || rightBottomBlack == null) {
			throw NotFoundException.a();
        }

        float moduleSize = computeModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
        	throw NotFoundException.a();
        }

        if (bottom - top != right - left) {
        	// Make the region square, taking its height
        	right = left + (bottom - top);
        	if (right >= image.getWidth()) {
        		throw NotFoundException.a();
        	}
        }

        // Matrix size is the region width in modules. For example, a 63 px region with 3.0 px
        // modules gives 21.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
			throw NotFoundException.a();
        }
        if (matrixHeight != matrixWidth) {
        	// Only possibly decode square regions
			throw NotFoundException.a();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // But careful that this does not sample off the edge
        int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - (right - 1);
        // The last sample column, left + (int) ((matrixWidth - 1) * moduleSize), must stay left of
        // the right edge. It is pulled back by at most the nudge; any more means the size estimate
        // is off.
        if (nudgedTooFarRight > 0) {
			if (nudgedTooFarRight > nudge) {
				throw NotFoundException.a();
			}
        	left -= nudgedTooFarRight;
        }
        int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - (bottom - 1);
        if (nudgedTooFarDown > 0) {
        	if (nudgedTooFarDown > nudge) {
				throw NotFoundException.a();
        	}
        	top -= nudgedTooFarDown;
        }

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
        	int iOffset = top + (int) (y * moduleSize);
        	for (int x = 0; x < matrixWidth; x++) {
        		if (image.get(left + (int) (x * moduleSize), iOffset)) {
        			bits.set(x, y);
                }
            }
        }
        return bits;
    }

    private static float computeModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int height = image.getHeight();
        int width = image.getWidth();        
        
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        
        boolean inBlack = true;
        int transitions = 0;
        
        // Walk diagonally from the top-left black pixel across the finder pattern, whose widths
        // run 1:1:3:1:1. The fifth colour change comes just after its 7 modules.
        while (x < width && y < height) {
            if (inBlack != image.get(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        
        // Reaching the image edge before the fifth change means no whole finder pattern was
        // crossed.
        if (x == width || y == height) {
        	throw NotFoundException.a();
        }

        // For example, a 21 px diagonal run gives a 3.0 px module.
        return (x - leftTopBlack[0]) / 7.0f;
    }
}
