/*
 * Adapts an Action to a view click listener: each click calls the target's perform.
 */
package de.quarebex.bruttonetto;

import android.view.View;

import app.ui.Action;

final class ClickForwarder implements View.OnClickListener {

	final Action target;

	ClickForwarder(Action target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.perform();
	}

}
