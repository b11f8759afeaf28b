/*
 * A non-cancelable dialog showing the loader layout on a transparent window background, shown by
 * the other dialogs while requests run.
 */
package com.rentelor.happinessquotes.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rentelor.happinessquotes.R;

public class Loader extends Dialog {

    public Loader(@NonNull Context context) {
        super(context);
        setContentView(R.layout.loader);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }
}
