package com.ixnefen.samsungtvremote;

public class SamsungTVKey {

	/**
	 * Fields are split on ',', and one D or C field may hold several bytes separated by ':'.
	 */
	final private static String SEPERATOR_ITEM = ",";
	final private static String SEPERATOR_ITEM_INNER = ":";
	/**
	 * "I002,D02,C07" parses to code index 2, data [0x02] and customer code [0x07].
	 */
	final public static String TV_BTN_POWER = "I002,D02,C07";
	final public static String TV_BTN_INPUT = "I002,D01,C07";
	final public static String TV_BTN_GUIDE = "I002,D4F,C07";
	final public static String TV_BTN_STEREO = "I002,D00,C07";
	final public static String TV_BTN_VOL_UP = "I002,D07,C07";
	final public static String TV_BTN_VOL_DOWN = "I002,D0B,C07";
	final public static String TV_BTN_AUDIO = "I002,D25,C07";
	final public static String TV_BTN_MENU = "I002,D1A,C07";
	final public static String TV_BTN_SHUB = "I002,D79,C07";
	final public static String TV_BTN_CH_UP = "I002,D12,C07";
	final public static String TV_BTN_CH_DOWN = "I002,D10,C07";
	final public static String TV_BTN_MUTE = "I002,D0F,C07";
	final public static String TV_BTN_INFO = "I002,D1F,C07";
	final public static String TV_BTN_E_MANUAL = "I002,D3F,C07";
	final public static String TV_BTN_TOOLS = "I002,D4B,C07";
	final public static String TV_BTN_RETURN = "I002,D58,C07";
	final public static String TV_BTN_EXTRA = "I002,DAF,C07";
	final public static String TV_BTN_SEARCH = "I002,D73,C07";
	final public static String TV_BTN_EXIT = "I002,D2D,C07";
	/**
	 * Same data byte as TV_BTN_PIC_SIZE, so both buttons send the same signal; REV/REW, FF/FWD and
	 * HP/FAVORITE pair up the same way.
	 */
	final public static String TV_BTN_ASPECT = "I002,D3E,C07";
	final public static String TV_BTN_PIC_SIZE = "I002,D3E,C07";
	final public static String TV_BTN_UP = "I002,D60,C07";
	final public static String TV_BTN_DOWN = "I002,D61,C07";
	final public static String TV_BTN_LEFT = "I002,D65,C07";
	final public static String TV_BTN_RIGHT = "I002,D62,C07";
	final public static String TV_BTN_OK = "I002,D68,C07";
	final public static String TV_BTN_PICTURE = "I002,D28,C07";
	final public static String TV_BTN_REV = "I002,D45,C07";
	final public static String TV_BTN_REW = "I002,D45,C07";
	final public static String TV_BTN_FF = "I002,D48,C07";
	final public static String TV_BTN_FWD = "I002,D48,C07";
	final public static String TV_BTN_REC = "I002,D49,C07";
	final public static String TV_BTN_PLAY = "I002,D47,C07";
	final public static String TV_BTN_PAUSE = "I002,D4A,C07";
	final public static String TV_BTN_STOP = "I002,D46,C07";
	final public static String TV_BTN_RED = "I002,D6C,C07";
	final public static String TV_BTN_GREEN = "I002,D14,C07";
	final public static String TV_BTN_YELLOW = "I002,D15,C07";
	final public static String TV_BTN_BLUE = "I002,D16,C07";
	final public static String TV_BTN_NUM_1 = "I002,D04,C07";
	final public static String TV_BTN_NUM_2 = "I002,D05,C07";
	final public static String TV_BTN_NUM_3 = "I002,D06,C07";
	final public static String TV_BTN_NUM_4 = "I002,D08,C07";
	final public static String TV_BTN_NUM_5 = "I002,D09,C07";
	final public static String TV_BTN_NUM_6 = "I002,D0A,C07";
	final public static String TV_BTN_NUM_7 = "I002,D0C,C07";
	final public static String TV_BTN_NUM_8 = "I002,D0D,C07";
	final public static String TV_BTN_NUM_9 = "I002,D0E,C07";
	final public static String TV_BTN_NUM_0 = "I002,D11,C07";
	final public static String TV_BTN_HP = "I002,D23,C07";
	final public static String TV_BTN_123 = "I002,DD2,C07";
	final public static String TV_BTN_FAVORITE = "I002,D23,C07";
	final public static String TV_BTN_PRE_CH = "I002,D13,C07";
	final public static String TV_BTN_CH_LIST = "I002,D6B,C07";
	final public static String TV_BTN_HDMI = "I002,D8B,C07";
	final public static String TV_BTN_HDMI1 = "I002,D19,C07";
	final public static String TV_BTN_HDMI2 = "I002,DBE,C07";
	final public static String TV_BTN_HDMI3 = "I002,DC2,C07";
	final public static String TV_BTN_USB = "I002,D8C,C07";
	final public static String TV_BTN_RYBG = "I002,DCE,C07";
	final public static String TV_BTN_SPORTS = "I002,DB8,C07";
	final public static String TV_BTN_PC = "I002,D69,C07";
	final public static String TV_BTN_SRS = "I002,D6E,C07";
	final public static String TV_BTN_AV = "I002,D84,C07";
	final public static String TV_BTN_COMP = "I002,D86,C07";
	final public static String TV_BTN_TELETEXT = "I002,D2C,C07";

	/**
	 * 66 entries with indexes 0 to 65; the array position is the public index and does not follow
	 * declaration order. Inserting an entry shifts every later index, and positions 18 and 56, 26
	 * and 27, 28 and 29, and 47 and 65 resolve to identical codes.
	 */
	private static final String[] KeyMap = {
		TV_BTN_POWER,        // 0
		TV_BTN_INPUT,        // 1
		TV_BTN_GUIDE,        // 2
		TV_BTN_VOL_UP,       // 3
		TV_BTN_VOL_DOWN,     // 4
		TV_BTN_SPORTS,       // 5
		TV_BTN_MENU,         // 6
		TV_BTN_SHUB,         // 7
		TV_BTN_CH_UP,        // 8
		TV_BTN_CH_DOWN,      // 9
		TV_BTN_MUTE,         // 10
		TV_BTN_INFO,         // 11
		TV_BTN_E_MANUAL,     // 12
		TV_BTN_TOOLS,        // 13
		TV_BTN_RETURN,       // 14
		TV_BTN_EXTRA,        // 15
		TV_BTN_SEARCH,       // 16
		TV_BTN_EXIT,         // 17
		TV_BTN_ASPECT,       // 18
		TV_BTN_AUDIO,        // 19
		TV_BTN_UP,           // 20
		TV_BTN_DOWN,         // 21
		TV_BTN_LEFT,         // 22
		TV_BTN_RIGHT,        // 23
        TV_BTN_OK,           // 24
        TV_BTN_PICTURE,      // 25
        TV_BTN_REV,          // 26
        TV_BTN_REW,          // 27
        TV_BTN_FF,           // 28
        TV_BTN_FWD,          // 29
        TV_BTN_REC,          // 30
        TV_BTN_PLAY,         // 31
        TV_BTN_PAUSE,        // 32
        TV_BTN_STOP,         // 33
        TV_BTN_RED,          // 34
        TV_BTN_GREEN,        // 35
        TV_BTN_YELLOW,       // 36
        TV_BTN_BLUE,         // 37
        TV_BTN_NUM_1,        // 38
        TV_BTN_NUM_2,        // 39
        TV_BTN_NUM_3,        // 40
        TV_BTN_NUM_4,        // 41
        TV_BTN_NUM_5,        // 42
        TV_BTN_NUM_6,        // 43
        TV_BTN_NUM_7,        // 44
        TV_BTN_NUM_8,        // 45
		TV_BTN_NUM_9,        // 46
		TV_BTN_HP,           // 47
		TV_BTN_NUM_0,        // 48
		TV_BTN_PRE_CH,       // 49
		TV_BTN_CH_LIST,      // 50
		TV_BTN_HDMI,         // 51
		TV_BTN_HDMI1,        // 52
		TV_BTN_HDMI2,        // 53
		TV_BTN_HDMI3,        // 54
		TV_BTN_USB,          // 55
		TV_BTN_PIC_SIZE,     // 56
		TV_BTN_RYBG,         // 57
		TV_BTN_123,          // 58
		TV_BTN_PC,           // 59
		TV_BTN_SRS,          // 60
		TV_BTN_AV,           // 61
		TV_BTN_COMP,         // 62
		TV_BTN_STEREO,       // 63
		TV_BTN_TELETEXT,     // 64
		TV_BTN_FAVORITE      // 65
		};
	
	/**
	 * Strips the leading letter of the first field and parses decimal, so "I002" becomes "002" and
	 * then 2. For every entry this is 2, a key of IrGenerator.IRFormatMap whose sequence reads
	 * four data bytes. Indexes at or past 66 return -1, and only that upper bound is checked.
	 */
	public static int getCodeIndex(int key_index) {
		if (key_index >= KeyMap.length) {
			return -1;
		} else {
			String[] ss = KeyMap[key_index].split(SEPERATOR_ITEM);
			return Integer.parseInt(ss[0].substring(1), 10);
		}
	}

	/**
	 * Returns one int per ':'-separated part of the second field, removing the 'D' from the first
	 * part only and parsing each part as hex. "D4F" gives [79] and "DAF" gives [175]; an index
	 * past the table returns null.
	 */
	public static int[] getData(int key_index) {
		int[] dd;
		if (key_index >= KeyMap.length) {
			return null;
		} else {
			String[] ss = KeyMap[key_index].split(SEPERATOR_ITEM);
			String[] sss = ss[1].split(SEPERATOR_ITEM_INNER);
			sss[0] = sss[0].substring(1);
			int len = sss.length;
			dd = new int[len];
			for (int i = 0; i < len; i++) {
				dd[i] = Integer.parseInt(sss[i], 16);
			}
		}
		return dd;
	}
	
	/**
	 * Same parsing applied to the third field: "C07" gives [7]. An index past the table returns
	 * null.
	 */
	public static int[] getCC(int key_index) {
		int[] cc;
		if (key_index >= KeyMap.length) {
			return null;
		} else {
			String[] ss = KeyMap[key_index].split(SEPERATOR_ITEM);
			String[] sss = ss[2].split(SEPERATOR_ITEM_INNER);
			sss[0] = sss[0].substring(1);	
			int len = sss.length;
			cc = new int[len];
			for (int i = 0; i < len; i++) {
				cc[i] = Integer.parseInt(sss[i], 16);
			}
		}
		return cc;
	}
}
