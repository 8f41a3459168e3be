/*
 * Decodes the six data digits of a UPC-E symbol and rebuilds the full eight-character result. The
 * pattern of L and G parities across the six digits selects the leading number-system digit and
 * the trailing check digit. The checksum is then verified on the twelve-digit UPC-A form that
 * expandUpceToUpca produces.
 */
package barcode.upc;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import common.BitRow;

public final class UpcEReader extends UpcEanReader 
{
	/**
	 * Six single-width modules; findMiddlePattern searches for them starting with a space, to find
	 * the end guard.
	 */
	private static final int[] MIDDLE_END_PATTERN = { 1, 1, 1, 1, 1, 1 };
	
	private static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS = 
	{
		{ 56, 52, 50, 49, 44, 38, 35, 42, 41, 37 }, 
		{ 7, 11, 13, 14, 19, 25, 28, 21, 22, 26 } 
	};

	private final int[] decodeMiddleCounters;

	public UpcEReader() 
	{
		decodeMiddleCounters = new int[4];
	}

	@Override
	protected int decodeMiddle(BitRow row, int[] startRange, StringBuilder result) throws NotFoundException 
	{
		// The counters are shared by the calls on this instance and are zeroed at the start of
		// each call.
		int[] counters = decodeMiddleCounters;
		counters[0] = 0;
		counters[1] = 0;
		counters[2] = 0;
		counters[3] = 0;
		int end = row.getSize();
		int rowOffset = startRange[1];
		int lgPatternFound = 0;
		
		for (int x = 0; x < 6 && rowOffset < end; x++) 
		{
			int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
			// Indexes 10 to 19 are G patterns, so the remainder gives the digit, and a value of 10
			// or more sets bit 5 - x; G on the first and third digits gives 32 + 8 = 40.
			result.append((char) ((bestMatch % 10) + '0'));
			
			for (int i : counters) 
				rowOffset += i;
										
			if (bestMatch >= 10) 
				lgPatternFound |= 1 << (5 - x);
		}

		// If the loop stops early because the row ends, fewer than six digits are appended, and
		// decodeUpcEan's length check rejects the result.
		appendNumSysAndCheck(result, lgPatternFound);

		return rowOffset;
	}

	@Override
	protected int[] findMiddlePattern(BitRow row, int rowOffset) throws NotFoundException 
	{
		return UpcEanReader.findGuardPatternIn(row, rowOffset, true, UpcEReader.MIDDLE_END_PATTERN);
	}

	@Override
	protected boolean isValidChecksum(String resultString) throws FormatException, ChecksumException 
	{
		return super.isValidChecksum(expandUpceToUpca(resultString));
	}

	/**
	 * The table row that matches becomes the prepended number-system digit and the column becomes
	 * the appended check digit; no match throws NotFoundException.
	 */
	private static void appendNumSysAndCheck(StringBuilder resultString, int lgPatternFound) throws NotFoundException 
	{
		for (int parity = 0; parity <= 1; parity++) 
		{
			for (int digit = 0; digit < 10; digit++)
			{
				if (lgPatternFound == UpcEReader.NUMSYS_AND_CHECK_DIGIT_PATTERNS[parity][digit])
				{
					resultString.insert(0, (char) (parity + '0'));
					resultString.append((char) (digit + '0'));
					return;
				}
			}
		}

		throw NotFoundException.getNotFoundInstance();
	}

	/**
	 * For "01234565", the last data digit 6 takes the default branch: "0" + "12345" + "0000" + "6"
	 * + the check digit "5" gives "012345000065".
	 */
	public static String expandUpceToUpca(String upcEStringIn) 
	{
		char[] str = new char[6];
		upcEStringIn.getChars(1, 7, str, 0);
		StringBuilder result = new StringBuilder(12);
		result.append(upcEStringIn.charAt(0));
		
		char lastChar = str[5];
		
		switch (lastChar) 
		{
			case '0':
			case '1':
			case '2':
				result.append(str, 0, 2);
				result.append(lastChar);
				result.append("0000");
				result.append(str, 2, 3);
				break;
			case '3':
				result.append(str, 0, 3);
				result.append("00000");
				result.append(str, 3, 2);
				break;
			case '4':
				result.append(str, 0, 4);
				result.append("00000");
				result.append(str[4]);
				break;
			default:
				result.append(str, 0, 5);
				result.append("0000");
				result.append(lastChar);
				break;
		}
		
		result.append(upcEStringIn.charAt(7));
		return result.toString();
	}

	@Override
	BarcodeFormat getBarcodeFormat() 
	{
		return BarcodeFormat.UPC_E;
	}

}
