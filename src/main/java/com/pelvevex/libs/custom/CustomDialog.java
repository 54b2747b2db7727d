package com.pelvevex.libs.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.ninexgenlibs.R;

/**
 * Text-input and confirm dialogs. OK reports {key, value} through sendEvent and dismisses;
 * Cancel, back or a touch outside dismiss without reporting anything.
 */
public class CustomDialog extends InterfaceUtils {

    private Dialog createDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Asks for a line of text, prefilled with text (cursor at the end) and showing hint when
     * empty. OK sends {key, the text as typed}.
     */
    public void showEditTextDialog(Activity activity, final String key, String title, String text, String hint) {
        final Dialog dialog = createDialog(activity, R.layout.custom_edittext_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final EditText etContent = dialog.findViewById(R.id.etContent);
        View rlOK = dialog.findViewById(R.id.rlOK);
        View rlCancel = dialog.findViewById(R.id.rlCancel);

        tvTitle.setText(title);
        etContent.setHint(hint);
        etContent.setText(text);
        etContent.setSelection(etContent.getText().length());
        etContent.requestFocus();

        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{key, etContent.getText().toString()});
                dialog.dismiss();
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The keyboard comes up with the dialog, since the field already has focus.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * Shows message under title. OK sends {key, value}, for example {DELETE_FAV, id}.
     */
    public void showConfirmDialog(Activity activity, final String key, final String value, String title, String message) {
        final Dialog dialog = createDialog(activity, R.layout.custom_confirm_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        View rlOK = dialog.findViewById(R.id.rlOK);
        View rlCancel = dialog.findViewById(R.id.rlCancel);

        tvTitle.setText(title);
        tvContent.setText(message);

        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{key, value});
                dialog.dismiss();
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
