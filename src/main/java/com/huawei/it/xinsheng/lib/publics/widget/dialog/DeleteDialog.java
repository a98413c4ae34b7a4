/*
 * Collects an admin's delete input from three text fields and, on OK, hands the reason, message
 * and score to a SubmitListener; cancel only closes the dialog. The fields are looked up while
 * SimpleDialog's constructor builds the view, before this constructor stores the listener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;

/** An admin's delete: asks the reason, a message to the author and the friendly score to take off. */
public class DeleteDialog extends SimpleDialog implements View.OnClickListener {

    public interface SubmitListener {
        void onSubmit(String reason, String deleteMessage, String subFriendlyScore);
    }

    private final SubmitListener listener;
    /**
     * No initializer here: initView fills these from inside the superclass constructor, and an
     * initializer would run afterwards and wipe them.
     */
    private EditText reason;
    private EditText message;
    private EditText score;

    public DeleteDialog(Context context, SubmitListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.delete_dialog);
        reason = view.findViewById(R.id.et_delete_reason);
        message = view.findViewById(R.id.et_delete_message);
        score = view.findViewById(R.id.et_delete_score);
        return view;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_delete_ok).setOnClickListener(this);
        findViewById(R.id.btn_delete_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_delete_ok) {
            String sub = score.getText().toString().trim();
            // The score is trimmed and a blank one becomes "0", e.g. "  " gives "0" and " 5 "
            // gives "5"; reason and message go untrimmed and may be empty.
            listener.onSubmit(reason.getText().toString(), message.getText().toString(), sub.isEmpty() ? "0" : sub);
        }
    }
}
