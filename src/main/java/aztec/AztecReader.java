/*
 * Decodes an Aztec symbol from a binary bitmap using ZXing's Detector and Decoder. It first reads
 * the symbol as seen and, if that pass yields no result, reads it again as a mirror image. A
 * successful pass builds a Result from the decoded text, raw bytes and corner points. It also
 * reports those points to an optional callback hint and attaches byte segments and
 * error-correction level as metadata.
 */
package aztec;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.aztec.AztecDetectorResult;

public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    Detector detector = new Detector(image.getBlackMatrix());
    ResultPoint[] points = null;
    // Failures from the first pass are held rather than thrown, so the mirrored pass still gets
    // its chance.
    FormatException cause = null;
    NotFoundException notFoundException = null;
    DecoderResult decoderResult = null;
    try {
      AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      cause = e;
    }

    // Second attempt with the mirrored symbol
    if (decoderResult == null) {
      try {
        AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException e) {
        // When both passes fail, a first-pass NotFoundException wins, then a first-pass
        // FormatException, and only then this pass's own error.
        if (notFoundException != null) {
          throw notFoundException;

        }
        if (cause != null) {
          throw cause;
        }
        throw e;
      } catch (FormatException e) {
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcl = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcl != null) {
        // points is always set when decoderResult is, since both come from the same successful
        // pass, so this loop never meets a null array.
        for (ResultPoint point : points) {
          rpcl.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(
        decoderResult.getText(),
        decoderResult.getRawBytes(),
        points,
        com.google.zxing.BarcodeFormat.AZTEC);

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    // Metadata is added only for values the decoder produced; absent ones leave no key in the
    // result.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * The reader keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
