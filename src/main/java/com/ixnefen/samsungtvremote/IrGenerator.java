/*
 * Builds and transmits consumer-IR bursts for a numbered protocol. sendPattern puts the key bytes
 * into mData through setupData, then parses that protocol's format string from IRFormatMap into
 * the frequency, symbol-pattern and sequence fields. It then walks the sequence with toIrPattern,
 * which expands each data reference bit by bit into alternating mark/space durations in mPattern,
 * and passes the used prefix to ConsumerIrManager.transmit. All steps share mutable instance
 * fields (mData, mIsMark, mToggleBit, the pattern strings), so each send overwrites what the
 * previous one left.
 */
package com.ixnefen.samsungtvremote;

import android.hardware.ConsumerIrManager;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IrGenerator {
	final static private String TAG = "IrGenerator";
	/**
	 * Keys of the comma-separated items in a format string; each item is a key and a value joined
	 * by '-', as in FC-38000.
	 */
	private final static String IR_FORMAT_PREFIX_P00 = "P00";
	private final static String IR_FORMAT_PREFIX_P01 = "P01";
	private final static String IR_FORMAT_PREFIX_P10 = "P10";
	private final static String IR_FORMAT_PREFIX_P11 = "P11";
	private final static String IR_FORMAT_PREFIX_TB0 = "TB0";
	private final static String IR_FORMAT_PREFIX_TB1 = "TB1";
	private final static String IR_FORMAT_PREFIX_SEQ = "SQ";
	private final static String IR_FORMAT_PREFIX_REPEAT = "RP";
	private final static String IR_FORMAT_PREFIX_SYMBOL = "SB";
	private final static String IR_FORMAT_PREFIX_TOGGLE = "TG";
	private final static String IR_FORMAT_PREFIX_FREQ = "FC";
	private final static String IR_FORMAT_PREFIX_BITS = "TB";
	/**
	 * Separators at three levels: ',' between items, '-' between key and value, ':' between steps
	 * inside a value.
	 */
	private final static String IR_FORMAT_ITEM_SEPEARTOR = ",";
	private final static String IR_FORMAT_ITEM_SEPEARTOR_INNER = "-";
	private final static String IR_FORMAT_ITEM_SEPEARTOR_BIT = ":";

	/**
	 * Carrier frequency read from the FC item and passed unchanged to transmit.
	 */
	private int mFreq;
	private int mRepeat;
	private int mTotalBits;
	/**
	 * Bits per symbol from SB: 2 selects pair mode in byteToPattern, and any other value sends one
	 * bit per symbol.
	 */
	private int mBitSymbol;
	/**
	 * Bit position within the current data field that uses TB0/TB1 instead of P00/P01; -1 means no
	 * bit is toggled.
	 */
	private int mToggleBit;
	/**
	 * Colon-separated mark/space steps for symbol values 0 to 3; mTB0/mTB1 hold the steps for the
	 * toggled bit.
	 */
	private String mP00;
	private String mP01;
	private String mP10;
	private String mP11;
	private String mTB0;
	private String mTB1;
	private String mSeq;
	private static final int IR_PATTERN_LENGTH = 128000;
	/**
	 * Fixed working buffer; after toIrPattern only the first mPatternLength entries are valid.
	 */
	public int[] mPattern = new int[IR_PATTERN_LENGTH];
	/**
	 * Data bytes that D entries in the sequence refer to by index; setupData fills them.
	 */
	private int[] mData = new int[100];
	/**
	 * True when the last written slot is a mark, so consecutive marks or consecutive spaces merge
	 * into one slot.
	 */
	private boolean mIsMark = false;
	private int mPatternLength = 0;

    ConsumerIrManager mCIR;

	public IrGenerator(ConsumerIrManager cir) {
		mCIR = cir;
    }

	/**
	 * Keyed by protocol number; sendPattern rejects protocols at or above the map size, so the
	 * keys must stay contiguous from 0.
	 */
	public static final Map<Integer, String> IRFormatMap = initIRPatternMap();
	
	private static final Map<Integer, String> initIRPatternMap() {
		Map<Integer, String> irPatternMap = new HashMap<Integer, String>(); 

		// Protocol 0 sends one bit per symbol, with bit 0 as S600:M600 and bit 1 as S600:M1200;
		// its frame of M2400, 7 bits of mData[0], 5 bits of mData[1] and S25200 appears three
		// times.
		irPatternMap.put(0, "FC-38000,RP-01,SB-01,P00-S600:M600,P01-S600:M1200,SQ-M2400:D00:07:D01:05:S25200:M2400:D00:07:D01:05:S25200:M2400:D00:07:D01:05:S25200"); 
		irPatternMap.put(1, "FC-38000,RP-01,SB-01,P00-S600:M600,P01-S600:M1200,SQ-M2400:D00:07:D01:08:S20290:M2400:D00:07:D01:08:S20290:M2400:D00:07:D01:08:S20290"); 
		// The trailing ':' adds no empty step, because String.split drops trailing empty strings.
		irPatternMap.put(2, "FC-38000,RP-01,SB-01,P00-M560:S560,P01-M560:S1680,SQ-M4500:S4500:D00:08:D01:08:D02:08:D03:08:M560:S46000:M4500:S4500:D00:08:D01:08:D02:08:D03:08:M560:S46000:M4500:S4500:D00:08:D01:08:D02:08:D03:08:M560:S46000:"); 
		
		return Collections.unmodifiableMap(irPatternMap); 
	}

	/**
	 * Returns -1 when the item has no value part, as in a bare "RP"; a value that is not a decimal
	 * number throws NumberFormatException.
	 */
	private int toInteger(String[] ss) {
		if (ss.length < 2) {
			return -1;
		} else {
			return Integer.parseInt(ss[1], 10);
		}
	}

	private String toPattern(String[] ss) {
		if (ss.length < 2) {
			return null;
		} else {
			return ss[1];
		}
	}

	private char get1stLeter(String s) {
		return s.charAt(0);
	}
	
	/**
	 * Drops the first character and parses the rest as decimal, so "S25200" gives 25200 and "07"
	 * gives 7.
	 */
	private int getNumber(String s) {
		return Integer.parseInt(s.substring(1), 10);
	}

	/**
	 * Appends a duration and returns the next free index; a new slot opens only when the kind
	 * switches, so M600 followed by M1200 becomes a single 1800 entry. Letters other than M and S
	 * leave the index unchanged.
	 */
	private int toMarkSpacePeriod(char s, int period, int[] patternPtr, int patternIR) {
		if (s == 'M') {
			if (!mIsMark) {
				patternPtr[patternIR++] = period;
			} else {
				patternPtr[patternIR - 1] += period;
			}
			mIsMark = true;
		} else if (s == 'S') {
			if (mIsMark) {
				patternPtr[patternIR++] = period;
			} else {
				patternPtr[patternIR - 1] += period;
			}
			mIsMark = false;
		}

		return patternIR;
	}

	/**
	 * Symbols 0, 1 and 2 select P00, P01 and P10, and 4 and 5 select TB0 and TB1; every other
	 * value, 3 included, uses P11. The selected string must have been set by parseItem.
	 */
	private int bitSymbolToPattern(int symbol, int[] patternPtr, int patternIR) {
		String[] ss;
		
		if (symbol == 0) {
			ss = mP00.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		} else if (symbol == 1) {
			ss = mP01.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		} else if (symbol == 2) {
			ss = mP10.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		} else if (symbol == 4){
			ss = mTB0.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		} else if (symbol == 5){
			ss = mTB1.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		} else {
			ss = mP11.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		}

		for (int i = 0; i < ss.length; i++ ) {
			char s = get1stLeter(ss[i]);
			int period = getNumber(ss[i]);
			patternIR = toMarkSpacePeriod(s, period, patternPtr, patternIR);
		}
		return patternIR;
	}

	/**
	 * Sends the least significant bit first: data 2 over 7 bits gives 0,1,0,0,0,0,0. In pair mode
	 * bitNum still counts bits, so 8 bits produce 4 symbols.
	 */
	private int byteToPattern(int data, int bitNum, int[] patternPtr, int patternIR) {
		if (mBitSymbol == 2) {
			for (int j = 0; j < bitNum; j += 2) {
				patternIR = bitSymbolToPattern(data&0x03, patternPtr, patternIR);
				data = (data >> 2);  // shift 2 bits 
			}
		} else {
			for (int j = 0; j < bitNum; j++) {
                if (j == mToggleBit) {
					// Adding 4 moves bit value 0 to TB0 and 1 to TB1.
					patternIR = bitSymbolToPattern((data&0x01)+4, patternPtr, patternIR);
				}else{
					patternIR = bitSymbolToPattern((data&0x01), patternPtr, patternIR);
				}
				data = data >> 1;  // shift 1 bit 
			}
		}
		return patternIR;
	}

	/**
	 * Returns the number of slots written. M and S steps pass straight through, while D uses two
	 * tokens: the data index and the bit count. For "D00:07", "D00" gives mData[0] and "07" loses
	 * its first character, giving 7, so counts must be single digits after one leading character.
	 * Because mIsMark is reset, the first M opens slot 0; a leading S would write to slot -1 and
	 * throw.
	 */
	private int toIrPattern(String seqStr, int[] dataPtr, int[] patternPtr) {
		int patternIR = 0, dataIR = 0;
		String[] ss = seqStr.split(IR_FORMAT_ITEM_SEPEARTOR_BIT);
		mIsMark = false;
		mToggleBit = -1;
		for (int i = 0; i < ss.length;) {
			char s = get1stLeter(ss[i]);
			if (s == 'M' || s == 'S') {
				int period = getNumber(ss[i]);
				patternIR = toMarkSpacePeriod(s, period, patternPtr, patternIR);
				i++;
			} else if (s == 'D') {
				dataIR = getNumber(ss[i++]);
				int datax = dataPtr[dataIR];
				dataIR = getNumber(ss[i++]);
				
				patternIR = byteToPattern(datax, dataIR, patternPtr, patternIR);
				// Clearing the toggle here makes a T step apply to the next data field only.
				mToggleBit = -1;
			} else if (s=='T') {
				// T sets the toggle bit for the following D.
				mToggleBit = getNumber(ss[i++]);
			}else {
				i++;
			}
		}
		return patternIR;
	}
	
	/**
	 * FC, SB and TG fail when their value is missing, as do the pattern and sequence keys; RP and
	 * TB accept -1, and unknown keys are accepted.
	 */
	private boolean parseItem(String item) {
		boolean ok = false;
		String[] ss = item.split(IR_FORMAT_ITEM_SEPEARTOR_INNER);
		if (ss != null) {
			String key = ss[0];
			if (key.equals(IR_FORMAT_PREFIX_FREQ)) {
				mFreq = toInteger(ss);
				if (mFreq == -1) {
					return ok;
				}
			} else if (key.equals(IR_FORMAT_PREFIX_REPEAT)) {
				mRepeat = toInteger(ss);
			} else if (key.equals(IR_FORMAT_PREFIX_BITS)) {
				mTotalBits = toInteger(ss);
			} else if (key.equals(IR_FORMAT_PREFIX_SYMBOL)) {
				mBitSymbol = toInteger(ss);
				if (mBitSymbol == -1) {
					return ok;
				}

			} else if (key.equals(IR_FORMAT_PREFIX_TOGGLE)) {
				mToggleBit = toInteger(ss);
				if (mToggleBit == -1) {
					return ok;
				}
			} else if (key.equals(IR_FORMAT_PREFIX_P00)) {
				mP00 = toPattern(ss);
				if (mP00 == null) {
					return ok;
				}
			} else if (key.equals(IR_FORMAT_PREFIX_P01)) {
				mP01 = toPattern(ss);
				if (mP01 == null) {
					return ok;
				}
			} else if (key.equals(IR_FORMAT_PREFIX_P10)) {
				mP10 = toPattern(ss);
				if (mP10 == null) {
					return ok;
				}
			} else if (key.equals(IR_FORMAT_PREFIX_P11)) {
				mP11 = toPattern(ss);
				if (mP11 == null) {
					return ok;
				}
			}else if (key.equals(IR_FORMAT_PREFIX_TB0)) {
				mTB0 = toPattern(ss);
				if (mTB0 == null) {
					return ok;
				}
			}else if (key.equals(IR_FORMAT_PREFIX_TB1)) {
				mTB1 = toPattern(ss);
				if (mTB1== null) {
					return ok;
				}
			}else if (key.equals(IR_FORMAT_PREFIX_SEQ)) {
				mSeq = toPattern(ss);
				if (mSeq == null) {
					return ok;
				}
			}
			ok = true;
		}
		return ok;
	}

	/**
	 * Stops at the first failing item and keeps the fields that earlier items set; fields this
	 * format does not mention keep their values from earlier calls. An unknown code returns false.
	 */
	public boolean parsePattern(int code) {
		boolean ok = false;
		String pattern = IRFormatMap.get(code);
		if (pattern == null)
			return ok;
		String[] ss = pattern.split(IR_FORMAT_ITEM_SEPEARTOR);

		for (int i = 0; i < ss.length; i++) {
			if (!parseItem(ss[i])) {
				return ok;
			}
		}
		ok = true;
		return ok;
	}

	public boolean sendPattern(int protocol, int[] customerCode, int[] irData) {
		// Rejects a missing emitter, null arrays and out-of-range protocols before any shared
		// state changes.
		if (!mCIR.hasIrEmitter() || customerCode == null || irData == null || protocol >= IRFormatMap.size()) {
			Log.e(TAG, "No IR Emitter found\n");
			return false;
		}
		// setupData must come before toIrPattern, because the sequence reads mData, and
		// parsePattern must run first to set mSeq and the symbol strings.
		setupData(protocol, customerCode, irData);
		parsePattern(protocol);

		mPatternLength = toIrPattern(mSeq, mData, mPattern);
		// Copies only the used prefix, since transmit sends the whole array it is given.
		int[] pattern = new int[mPatternLength];
		for(int i = 0; i < mPatternLength; i++) {
			pattern[i] = mPattern[i];
		}
		mCIR.transmit(mFreq, pattern);
		return true;
	}

	private void setupData(int protocol, int[] customerCode, int[] irData) {
		// Protocol 2 uses the four-byte layout; every other protocol uses the two-byte one.
		if (protocol == 2) {
			TC9012F(customerCode, irData);
		} else {
			UPD6124ToIR(customerCode, irData);
		}
	}

	/**
	 * Protocols 0 and 1 send 7 bits of mData[0] and 5 bits of mData[1]; key data 0x02 with
	 * customer code 0x07 gives 0100000 then 11100.
	 */
	public boolean UPD6124ToIR(int[] customerCode, int[] irData) {
		mData[0] = irData[0];
		mData[1] = customerCode[0];
		return true;
	}

	public boolean TC9012F(int[] customerCode, int[] irData) {
		mData[0] = customerCode[0];
		mData[1] = customerCode[0];
		mData[2] = irData[0];
		// The complement sets every high bit, but protocol 2 sends only 8 bits: for 0x02 the low
		// byte is 0xFD, sent as 1,0,1,1,1,1,1,1.
		mData[3] = ~irData[0];
		return true;
	}
}
