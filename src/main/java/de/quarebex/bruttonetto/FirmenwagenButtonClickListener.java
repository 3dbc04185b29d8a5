/*
 * Handles the buttons of the company car screen by type, and each type other than 0 ends the
 * screen with RESULT_OK. Type 0 does nothing, and types 1 and 2 return without data. Any other
 * type returns the computed amount and the monthly own share as strings in the result Intent.
 */
package de.quarebex.bruttonetto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class FirmenwagenButtonClickListener implements View.OnClickListener {
	
	public final int type;
	final FirmenwagenActivity activity;

	public FirmenwagenButtonClickListener(FirmenwagenActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
		case 0 : 
			break;
		case 1 : 
			
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
			break;

		case 2 : 
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
		
			break;

		default :
			// Result handed back to the calling activity
			Bundle b = new Bundle();
			// toPlainString keeps the amount out of exponent notation, so a value of 1E+3 is sent
			// as "1000".
			b.putString("firmenwagen_result",
					activity.result.toPlainString());

			if (FirmenwagenActivity.hasListPrice(activity)
					&& activity.input.isEigenbeteiligung()) {
				b.putString("firmenwagen_eigen_result",
					activity.input.getEigenanteilMonat().toPlainString());
			} else {
				b.putString("firmenwagen_eigen_result", "0");
			}

			Intent i = new Intent();
			i.putExtras(b);
			// setResult is called before onBackPressed so that the Intent is in place when the
			// activity finishes.
			activity.setResult(Activity.RESULT_OK, i);
			
			activity.onBackPressed();
		
			break;
		}
	}
}
