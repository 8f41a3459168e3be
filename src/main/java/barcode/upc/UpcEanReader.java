/*
 * Base decoder for UPC and EAN rows. decodeRow finds a start guard with a white quiet zone before
 * it; the subclass's decodeMiddle reads the digits into a shared buffer; findMiddlePattern then
 * finds the end guard, which needs a quiet zone after it. The text must have at least 8 characters
 * and pass isValidChecksum before a Result is built from the guard midpoints. An optional
 * extension after the end guard is added as metadata, and for EAN-13 and UPC-A a country code is
 * too.
 */
package barcode.upc;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import common.BitRow;

import java.util.Arrays;
import java.util.Map;

public abstract class UpcEanReader extends OneDReader {

	static final int[] MIDDLE_PATTERN = { 1, 1, 1, 1, 1 };

	/**
	 * Three single-width modules, used for the start guard and as the default end guard.
	 */
	static final int[] START_END_PATTERN = { 1, 1, 1 };

	/**
	 * Row i holds the four relative widths for digit i, and each row sums to 7.
	 */
	static final int[][] L_PATTERNS = { { 3, 2, 1, 1 }, { 2, 2, 2, 1 },
			{ 2, 1, 2, 2 }, { 1, 4, 1, 1 }, { 1, 1, 3, 2 }, { 1, 2, 3, 1 },
			{ 1, 1, 1, 4 }, { 1, 3, 1, 2 }, { 1, 2, 1, 3 }, { 3, 1, 1, 2 } };

	static final int[][] L_AND_G_PATTERNS;

	static {
		// Entries 0 to 9 are the L patterns and 10 to 19 the same widths reversed, so digit 0's
		// {3,2,1,1} appears again at index 10 as {1,1,2,3}.
		L_AND_G_PATTERNS = new int[20][];
		System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
		for (int i = 10; i < 20; i++) {
			int[] widths = L_PATTERNS[i - 10];
			int[] reversedWidths = new int[widths.length];
			for (int j = 0; j < widths.length; j++) {
				reversedWidths[j] = widths[widths.length - j - 1];
			}
			L_AND_G_PATTERNS[i] = reversedWidths;
		}
	}

	/**
	 * Reused by every decode on this instance; decodeUpcEan empties it first.
	 */
	private final StringBuilder decodeRowStringBuffer;
	private final UpcEanExtensionReader extensionReader;
	private final CountryCodeIdentifier countryIdentifier;

	protected UpcEanReader() 
	{
		decodeRowStringBuffer = new StringBuilder(20);
		extensionReader = new UpcEanExtensionReader();
		countryIdentifier = new CountryCodeIdentifier();
	}

	/**
	 * Starting one place left of the last character, every second digit is weighted 3 and the rest
	 * 1, and the sum must be a multiple of 10. For "012345000065", the weighted digits give 12 * 3
	 * = 36 and the others give 14, a total of 50, so it passes. An empty string returns false, and
	 * a non-digit throws FormatException.
	 */
	static boolean checkChecksum(CharSequence s) throws FormatException 
	{
		int length = s.length();
		if (length == 0) 
			return false;
		
		int sum = 0;
		
		for (int i = length - 2; i >= 0; i -= 2) 
		{
			int digit = (int) s.charAt(i) - (int) '0';
			if (digit < 0 || digit > 9)
				throw FormatException.getFormatInstance();
			
			sum += digit;
		}
		
		sum *= 3;
		for (int i = length - 1; i >= 0; i -= 2) 
		{
			int digit = (int) s.charAt(i) - (int) '0';
			if (digit < 0 || digit > 9)
				throw FormatException.getFormatInstance();
			
			sum += digit;
		}
		
		return sum % 10 == 0;
	}

	static int[] findStartGuardPattern(BitRow row) throws NotFoundException 
	{
		boolean foundStart = false;
		int[] startRange = null;
		int nextStart = 0;
		int[] counters = new int[START_END_PATTERN.length];
		
		while (!foundStart) 
		{
			// findGuardPattern adds into the counters, so they are cleared before each attempt.
			Arrays.fill(counters, 0, START_END_PATTERN.length, 0);
			
			startRange = UpcEanReader.findGuardPattern(row, nextStart, false, START_END_PATTERN, counters);
			int start = startRange[0];
			nextStart = startRange[1];
			// the quiet zone before the guard must be as wide as the guard itself
			int quietStart = start - (nextStart - start);
			
			// A guard spanning 20 to 26 needs white from 14 to 20. A guard without room for this
			// is skipped, and the search resumes at its end; the loop ends only on success or when
			// findGuardPattern throws.
			if (quietStart >= 0)
				foundStart = row.isRange(quietStart, start, false);
		}
		
		return startRange;
	}

	protected abstract int decodeMiddle(BitRow row,
			int[] startRange,
			StringBuilder result) throws NotFoundException;

	@Override
	public Result decodeRow(int rowNumber, BitRow row, Map<DecodeHintType,?> hints)
			throws NotFoundException, ChecksumException, FormatException 
	{
		return decodeUpcEan(rowNumber, row, findStartGuardPattern(row), hints);
	}

	public Result decodeUpcEan(int rowNumber, BitRow row, int[] startGuardRange, Map<DecodeHintType,?> hints)
			throws NotFoundException, ChecksumException, FormatException 
	{

		ResultPointCallback resultPointCallback;
		
		if (hints == null)
			resultPointCallback = null;
		else 
			resultPointCallback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

		if (resultPointCallback != null)
			resultPointCallback.foundPossibleResultPoint(new ResultPoint((float) (startGuardRange[0] + startGuardRange[1]) / 2.0F,rowNumber));
		
		StringBuilder result = decodeRowStringBuffer;
		result.setLength(0);
		
		int endStart = decodeMiddle(row, startGuardRange, result);
	
		if (resultPointCallback != null)
			resultPointCallback.foundPossibleResultPoint(new ResultPoint(
					(float) endStart, rowNumber));

		int[] endRange = findMiddlePattern(row, endStart);

		if (resultPointCallback != null)
			resultPointCallback.foundPossibleResultPoint(new ResultPoint(
					(float) (endRange[0] + endRange[1]) / 2.0F, rowNumber));

		int end = endRange[1];
		// The quiet zone after the end guard is as wide as the guard: a guard spanning 90 to 96
		// needs white up to 102, and 102 must lie inside the row.
		int quietEnd = end - endRange[0] + end;
		
		if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) 
			throw NotFoundException.getNotFoundInstance();
		
		String resultString = result.toString();
		// UPC/EAN should never be less than 8 chars anyway
		if (resultString.length() < 8) 
			throw FormatException.getFormatInstance();

		if (!isValidChecksum(resultString)) 
			throw ChecksumException.getChecksumInstance();

		float left = (float) (startGuardRange[1] + startGuardRange[0]) / 2.0f;
		float right = (float) (endRange[1] + endRange[0]) / 2.0f;
		BarcodeFormat format = getBarcodeFormat();
		
		Result decodeResult = new Result(
				resultString,
				null, 
				new ResultPoint[] 
				{ new ResultPoint(left, (float) rowNumber),
					new ResultPoint(right, (float) rowNumber)}, 
				format);

		// The extension is optional: any ReaderException leaves the result without extension
		// metadata or points.
		try
		{
			Result extensionResult = extensionReader.decodeRow(rowNumber, row, endRange[1]);
			decodeResult.putMetadata(
				ResultMetadataType.UPC_EAN_EXTENSION,
				extensionResult.getText());
			decodeResult.putAllMetadata(extensionResult.getResultMetadata());
			decodeResult.addResultPoints(extensionResult.getResultPoints());
		}
		catch (ReaderException re){}

		if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) 
		{
			String countryID = countryIdentifier.getCountryCode(resultString);
			if (countryID != null) 
				decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
		}
		
		return decodeResult;
	}

	/**
	 * Default check on the decoded string; UpcEReader overrides it.
	 */
	boolean isValidChecksum(String resultString) throws ChecksumException, FormatException 
	{
		return checkChecksum(resultString);
	}

	/**
	 * Default end guard: START_END_PATTERN, searched from rowOffset beginning with a bar.
	 */
	int[] findMiddlePattern(BitRow row, int rowOffset)
			throws NotFoundException 
	{
		return findGuardPatternIn(row, rowOffset, false, START_END_PATTERN);
	}

	static int[] findGuardPatternIn(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException 
	{
		return findGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
	}

	/**
	 * Counts the widths of alternating-colour runs, starting at the first run of the wanted
	 * colour. After a full set of runs, the next colour change triggers a match test; on a miss,
	 * the first two runs are dropped and patternStart moves past them, so the window always starts
	 * on the same colour. Returns the start and the first position after the pattern; reaching the
	 * row end throws NotFoundException.
	 */
	private static int[] findGuardPattern(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException 
	{
		int patternLength = pattern.length;
		boolean isWhite = whiteFirst;
		int rowSize = row.getSize();
		int x = whiteFirst ? row.getNextUnset(rowOffset) : row
				.getNextSet(rowOffset);
		int counterPosition = 0;
		int patternStart = x;
		
		for (; x < rowSize; x++) 
		{
			if (row.get(x) ^ isWhite) 
			{
				counters[counterPosition]++;
			} 
			else 
			{
				if (counterPosition == patternLength - 1) 
				{
					if (OneDReader.patternMatchVariance(counters, pattern, 179) < 122)
						return new int[] { patternStart, x };
					
					patternStart += counters[0] + counters[1];
					int[] temp = counters;
					System.arraycopy(temp, 2, temp, 0, patternLength - 2);
					counters[patternLength - 2] = 0;
					counters[patternLength - 1] = 0;
					counterPosition--;
				} 
				else 
				{
					counterPosition++;
				}
				counters[counterPosition] = 1;
				isWhite = !isWhite;
			}
		}
		
		throw NotFoundException.getNotFoundInstance();
	}

	/**
	 * recordPattern fills counters with run widths from rowOffset. The returned index is the
	 * best-matching pattern, and callers advance rowOffset by the counters' sum.
	 */
	static int decodeDigit(BitRow row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException 
	{
		recordPattern(row, rowOffset, counters);
		// keep the pattern with the lowest variance below the acceptance limit
		int bestVariance = 122;
		int bestMatch = -1;
		int max = patterns.length;
		
		for (int i = 0; i < max; i++) 
		{
			int pattern[] = patterns[i];
			
			int variance = OneDReader.patternMatchVariance(counters, pattern, 179);
			
			if (variance < bestVariance) 
			{
				bestVariance = variance;
				bestMatch = i;
			}
		}
		
		if (bestMatch >= 0)
			return bestMatch;
		
		throw NotFoundException.getNotFoundInstance();
	}

	abstract BarcodeFormat getBarcodeFormat();

}
