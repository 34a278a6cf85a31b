/*
 * Single-line editor opened by an Intent carrying an int tag and starting text. Any editor action
 * passes the tag, unchanged, and the current text to the static ZombieWalkActivity.InputOver, then
 * closes the screen.
 */
package com.zalneren.zombiewalk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The text input screen: a field holding the extra "str". When the player is done typing, the text goes
 * back to the game with the extra "info", and the screen closes.
 */
public class InputActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "info" extra gives 0. It is final so the listener can capture it.
		final int nInfo = getIntent().getIntExtra("info", 0);
		EditText edit = new EditText(this);
		edit.setSingleLine();
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edit.setText(getIntent().getStringExtra("str"));
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				ZombieWalkActivity.InputOver(nInfo, v.getText().toString());
				finish();
				return true;
			}
		});
		setContentView(edit);
	}
}
