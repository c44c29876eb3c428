/*
 * Runs MainActivity and IrGenerator under Robolectric and checks the grid labels against
 * SamsungTVKey's KeyMap order. It also checks the pulse patterns that a click or a direct
 * sendPattern call hands to the IR service. Each test first registers a new IrEmitterStandIn, so
 * the ConsumerIrManager reaches a fresh recorder. The flag passed to register sets whether
 * hasIrEmitter reports an emitter.
 */
package com.ixnefen.samsungtvremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.widget.GridView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private GridView start() {
		// setup() drives the lifecycle through onCreate, so the grid already has its adapter.
		return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.keys);
	}

	@Test
	public void startShowsEveryKeyInKeyMapOrder() throws Exception {
		IrEmitterStandIn.register(true);
		GridView keys = start();
		// KeyMap is private, so it is read by reflection. Entry i must equal the TV_BTN_ constant
		// whose name is label i with spaces turned to underscores.
		Field keyMap = SamsungTVKey.class.getDeclaredField("KeyMap");
		keyMap.setAccessible(true);
		String[] codes = (String[]) keyMap.get(null);

		assertEquals(66, keys.getCount());
		for (int i = 0; i < codes.length; i++) {
			String name = "TV_BTN_" + keys.getItemAtPosition(i).toString().replace(' ', '_');
			assertEquals(name, codes[i], SamsungTVKey.class.getField(name).get(null));
		}
	}

	@Test
	public void pressingPowerTransmitsThreeFramesOfCustomCodeAndData() {
		IrEmitterStandIn emitter = IrEmitterStandIn.register(true);
		start().performItemClick(null, 0, 0);

		// Each byte is sent least significant bit first as a 560 mark, then a 560 space for 0 or
		// 1680 for 1. For example, 0x07 gives 1,1,1,0,0,0,0,0. A frame has 2 header entries, 64
		// bit entries and 2 trailer entries, which makes 68.
		int[] bytes = {0x07, 0x07, 0x02, 0xFD};
		int[] expected = new int[3 * 68];
		int n = 0;
		for (int frame = 0; frame < 3; frame++) {
			expected[n++] = 4500;
			expected[n++] = 4500;
			for (int b : bytes) {
				for (int bit = 0; bit < 8; bit++) {
					expected[n++] = 560;
					expected[n++] = ((b >> bit) & 1) == 1 ? 1680 : 560;
				}
			}
			expected[n++] = 560;
			expected[n++] = 46000;
		}
		assertEquals(1, emitter.mPatterns.size());
		assertEquals(38000, (int) emitter.mFrequencies.get(0));
		assertArrayEquals(expected, emitter.mPatterns.get(0));
	}

	@Test
	public void protocolZeroSendsSevenDataBitsThenFiveCustomCodeBits() {
		IrEmitterStandIn emitter = IrEmitterStandIn.register(true);
		IrGenerator generator = new IrGenerator(
				(ConsumerIrManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONSUMER_IR_SERVICE));
		assertTrue(generator.sendPattern(0, new int[] {0x01}, new int[] {0x15}));

		// 0x15 as seven bits, low bit first, is 1,0,1,0,1,0,0. 0x01 as five bits is 1,0,0,0,0. A
		// frame is 1 + 24 + 1 = 26 entries.
		int[] bits = {1, 0, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0};
		int[] expected = new int[3 * 26];
		int n = 0;
		for (int frame = 0; frame < 3; frame++) {
			expected[n++] = 2400;
			for (int bit : bits) {
				expected[n++] = 600;
				expected[n++] = bit == 1 ? 1200 : 600;
			}
			expected[n++] = 25200;
		}
		assertArrayEquals(expected, emitter.mPatterns.get(0));
	}

	@Test
	public void withoutIrEmitterAClickTransmitsNothing() {
		// With hasIrEmitter false, no transmit reaches the recorder.
		IrEmitterStandIn emitter = IrEmitterStandIn.register(false);
		start().performItemClick(null, 0, 0);
		assertTrue(emitter.mPatterns.isEmpty());
	}

	@Test
	public void keysAndProtocolsPastTheTablesAreRefused() {
		IrEmitterStandIn emitter = IrEmitterStandIn.register(true);
		IrGenerator generator = new IrGenerator(
				(ConsumerIrManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONSUMER_IR_SERVICE));

		// There are 66 keys, so position 66 is one past the end and returns -1 and nulls. Protocol
		// 3 is also outside the table and is refused.
		assertEquals(-1, SamsungTVKey.getCodeIndex(66));
		assertNull(SamsungTVKey.getCC(66));
		assertNull(SamsungTVKey.getData(66));
		assertFalse(generator.sendPattern(SamsungTVKey.getCodeIndex(66), SamsungTVKey.getCC(66), SamsungTVKey.getData(66)));
		assertFalse(generator.sendPattern(3, new int[] {0x07}, new int[] {0x02}));
		assertTrue(emitter.mPatterns.isEmpty());
	}
}
