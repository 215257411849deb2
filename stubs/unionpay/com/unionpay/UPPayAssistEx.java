/*
 * Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx), which no package
 * registry serves. It holds only the members the SDK's UnionPay and Samsung Pay channels call:
 * each starts the UnionPay pay screen for a result with the trade number. It decides no payment;
 * the answer comes back to onActivityResult as the extra "pay_result" (success / fail / cancel).
 */
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class UPPayAssistEx {

	/**
	 * Returns 0 when the pay screen was started, -1 when nothing can show it.
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		return startSEPay(activity, spId, sysProvider, tn, mode, null);
	}

	public static int startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode,
			String seType) {
		Intent intent = new Intent("com.unionpay.uppay.PAY");
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		intent.putExtra("seType", seType);
		try {
			activity.startActivityForResult(intent, 10);
			return 0;
		} catch (ActivityNotFoundException e) {
			return -1;
		}
	}
}
