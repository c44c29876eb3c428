/*
 * Shows a grid of key labels and, when one is clicked, sends that key through IrGenerator. The
 * clicked grid position is the only link between a label and its IR code.
 */
package com.ixnefen.samsungtvremote;

import android.app.Activity;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Shows every key of SamsungTVKey's KeyMap in its order and sends the key at the clicked position.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Made once in onCreate and reused for every click.
	 */
	private IrGenerator mIrGenerator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mIrGenerator = new IrGenerator((ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE));

		GridView keys = findViewById(R.id.keys);
		// The labels come from the key_labels resource, so entry i of that array must name the key
		// at index i of SamsungTVKey's tables. Otherwise a click sends another key's code.
		keys.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.key_labels)));
		keys.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// At a position past the tables, the test shows -1 and nulls coming back and sendPattern
		// refusing them. Its result is ignored here.
		mIrGenerator.sendPattern(SamsungTVKey.getCodeIndex(position), SamsungTVKey.getCC(position),
				SamsungTVKey.getData(position));
	}
}
