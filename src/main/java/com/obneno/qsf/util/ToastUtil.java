/*
 * Shows short toasts through one lazily created Toast, so a new message replaces the text of the
 * one on screen instead of queuing another.
 */
package com.obneno.qsf.util;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obneno.qsf.App;

public class ToastUtil {
    private static Toast toast;

    @SuppressLint("ShowToast")
    public static void ToastMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void ToastDebugMessage(String message) {
    }
}
