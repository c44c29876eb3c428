/*
 * Starts the app under Robolectric, the host that stands in for the phone here: it registers an
 * IrEmitterStandIn with an emitter, opens MainActivity and clicks the key positions given in
 * -Dkeys (for example -Dkeys=0,3), so that the stand-in prints what each click transmitted.
 */
package com.ixnefen.samsungtvremote;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteHost {
	@Test
	public void start() {
		IrEmitterStandIn.register(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView keys = activity.findViewById(R.id.keys);
		System.out.println(activity.getTitle() + ": " + keys.getCount() + " keys");
		for (String key : System.getProperty("keys", "0").split(",")) {
			int position = Integer.parseInt(key.trim());
			System.out.println("Click " + position + " " + keys.getItemAtPosition(position));
			keys.performItemClick(null, position, position);
		}
	}
}
