/*
 * A non-cancelable dialog with one text field; submit passes whatever was typed, an empty string
 * included, to the listener and then dismisses the dialog.
 */
package com.rentelor.happinessquotes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.rentelor.happinessquotes.R;

public class ReferDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(String code);
    }

    public ReferDialog(@NonNull Context context, OnSubmitListener onSubmitListener) {
        super(context);

        setContentView(R.layout.refer_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);

        EditText editText = findViewById(R.id.refer);

        findViewById(R.id.submit).setOnClickListener(view -> {
            String code = editText.getText().toString();
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            onSubmitListener.onSubmit(code);
            dismiss();
        });
    }
}
