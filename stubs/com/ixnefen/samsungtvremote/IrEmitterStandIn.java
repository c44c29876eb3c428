/*
 * Stand-in for the phone's IR emitter, which can't run here, and Robolectric has no consumer_ir
 * service. register() puts it behind Context.CONSUMER_IR_SERVICE, so that the real
 * ConsumerIrManager reaches it. hasIrEmitter() answers what it was made with, and transmit keeps
 * and prints the carrier frequency and pattern that it received.
 */
package com.ixnefen.samsungtvremote;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowServiceManager;

public class IrEmitterStandIn implements IConsumerIrService {
	private final boolean mHasIrEmitter;
	public final List<Integer> mFrequencies = new ArrayList<Integer>();
	public final List<int[]> mPatterns = new ArrayList<int[]>();

	private IrEmitterStandIn(boolean hasIrEmitter) {
		mHasIrEmitter = hasIrEmitter;
	}

	/** A service added this way stays for later tests in the same run, so each registers its own. */
	public static IrEmitterStandIn register(boolean hasIrEmitter) {
		IrEmitterStandIn emitter = new IrEmitterStandIn(hasIrEmitter);
		ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
		return emitter;
	}

	@Override
	public boolean hasIrEmitter() {
		return mHasIrEmitter;
	}

	@Override
	public void transmit(String packageName, int carrierFrequency, int[] pattern) {
		mFrequencies.add(carrierFrequency);
		mPatterns.add(pattern.clone());
		System.out.println("IR " + carrierFrequency + " Hz, " + pattern.length + " entries: " + Arrays.toString(pattern));
	}

	@Override
	public int[] getCarrierFrequencies() {
		return new int[0];
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}
