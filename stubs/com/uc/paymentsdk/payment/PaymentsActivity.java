/*
 * Stand-in for the billing SDK's payment screen, which is not rebuilt: it always answers unpaid.
 */
package com.uc.paymentsdk.payment;

import android.app.Activity;
import android.os.Bundle;

public class PaymentsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
