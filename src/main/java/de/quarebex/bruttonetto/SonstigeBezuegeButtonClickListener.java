/*
 * Closes the other payments screen according to the tapped button. Type 0 switches the calculation
 * of other payments off, and any type other than 0 and 1 switches it on. Both of these paths save
 * the input through InputManager and return RESULT_OK with an empty Intent. Type 1 returns
 * RESULT_OK without saving.
 */
package de.quarebex.bruttonetto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.quarebex.bruttonetto.model.InputManager;

final class SonstigeBezuegeButtonClickListener implements View.OnClickListener {
	
	public final int type;
	final SonstigeBezuegeActivity activity;

	public SonstigeBezuegeButtonClickListener(SonstigeBezuegeActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputManager manager;
		switch (type) {
		case 0 :
			activity.setResult(Activity.RESULT_OK);
		
			activity.input.setSonstigeBezuegeBerechnen(false);
			manager = new InputManager();
			manager.saveInput(activity.input,
					activity.getApplicationContext());
			
			Intent i = new Intent();
			// This second setResult replaces the one above, so the caller receives the empty
			// Intent.
			activity.setResult(Activity.RESULT_OK, i);
			activity.onBackPressed();
			break;
		case 1 :
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
			break;
		default :
			activity.input.setSonstigeBezuegeBerechnen(true);
			manager = new InputManager();
			manager.saveInput(activity.input, activity.getApplicationContext());
			
			Intent j = new Intent();
			activity.setResult(Activity.RESULT_OK, j);
			activity.onBackPressed();
		}
	}
}
