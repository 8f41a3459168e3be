/*
 * Decodes PDF417 barcodes from a binary image through the ZXing Reader interface. The detector
 * returns the image bits and one point array per barcode. For each array, the scanner decodes
 * using points 4 to 7 and a codeword width range estimated from point pairs. Each decode becomes a
 * Result with text, raw bytes, points and metadata, and decode keeps only the first.
 */
package pdf417;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.DecodedData;
import decoder.CodewordScanner;
import detector.BarcodeDetector;
import detector.DetectionResult;

public final class Pdf417Reader implements Reader {

    private static Result[] decodeMultiple(
            BinaryBitmap image, Map<DecodeHintType,?> hints, boolean multiple)
            throws NotFoundException, FormatException, ChecksumException {

        List<Result> results = new ArrayList<>();
        DetectionResult detectorResult = BarcodeDetector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            DecodedData decoderResult =
                    CodewordScanner.decode(detectorResult.getBits(), points[4], points[5], points[6],
                            points[7], minCodewordWidth(points), maxCodewordWidth(points));

            Result result = new Result(decoderResult.getText(),
                    decoderResult.getRawBytes(),
                    points,
                    BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getEcLevel());
            // Extra metadata is attached only when the decoder supplied it; the cast assumes any
            // extra object is Pdf417Metadata.
            Pdf417Metadata pdf417ResultMetadata = (Pdf417Metadata) decoderResult.getExtra();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }

        return results.toArray(new Result[results.size()]);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        Result[] result = decodeMultiple(image, hints, false);
        // An empty array or a null first entry is reported as NotFoundException instead of
        // returning null.
        if (result == null || result.length == 0 || result[0] == null) {
            throw NotFoundException.a();
        }
        return result[0];
    }

    @Override
    public void reset() {  }

    // Missing points count as 0 here so they never raise the maximum.
    private static int maxCodewordWidth(ResultPoint[] p) {
        // Compares the pairs (0,4), (6,2), (1,5) and (7,3), scaling the second and fourth by 17/18
        // with integer division. For distances 36, 36, 40 and 54 the candidates are 36, 34, 40 and
        // 51, giving 51.
        return Math.max(Math.max(pointDistance(p[0], p[4]),
                pointDistance(p[6], p[2]) * 17 / 18),
                Math.max(pointDistance(p[1], p[5]),
                        pointDistance(p[7], p[3]) * 17 / 18));
    }

    /**
     * Returns the absolute difference of the two c() values, truncated to int, or 0 when either
     * point is null.
     */
    private static int pointDistance(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return 0;
        }
        return (int) Math.abs(a.c() - b.c());
    }

    // Missing points count as Integer.MAX_VALUE here so they never lower the minimum.
    private static int minCodewordWidth(ResultPoint[] p) {
        // Uses the same pairs and 17/18 scaling as the maximum. With distances 36, 36, 40 and 54
        // the candidates are 36, 34, 40 and 51, giving 34.
        return Math.min(Math.min(safePointDistance(p[0], p[4]),
                safePointDistance(p[6], p[2]) * 17 / 18),
                Math.min(safePointDistance(p[1], p[5]),
                        safePointDistance(p[7], p[3]) * 17 / 18));
    }

    private static int safePointDistance(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.c() - b.c());
    }

}
