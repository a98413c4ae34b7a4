/*
 * Wraps an inflated input layout in a focusable popup that hands its text, the position given when
 * shown, and a nick to an OnSubmitListener. The nick is the one last received through the local
 * broadcast receiver, else NickInfo's current nick; the receiver is registered in the constructor
 * and stays registered until recycle. Callers show the bar through the six-argument showAtLocation
 * so the position and hint are set, and read or preset the text through getPopContent,
 * setPopContent and setPopselection.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

/**
 * The input bar for a reply or a post: a text field, an @ button and a send button. It sends under the nick
 * picked last (announced by the local broadcast "face_input_face_popup_action"), else the active nick.
 */
public class FaceInputPopupWindow extends PopupWindow {

    /** Told what was written, for which position (as given to showAtLocation) and under which nick. */
    public interface OnSubmitListener {
        void submit(String content, int position, Nick nick);

        void doAtfun();
    }

    private final Context context;
    private final OnSubmitListener listener;
    private final View root;
    private final EditText edit;
    private final View at;
    private final TextView nickName;
    private int position;
    /**
     * Set only by the broadcast and never cleared, so once a nick is picked it is used for every
     * later send from this window.
     */
    private Nick picked;

    private final BroadcastReceiver nickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no nick; this extra only flags that AppPublicsManager's temp
            // data now holds one, and anything there that is not a Nick is ignored.
            if ("select_nick".equals(intent.getStringExtra("face_pop_select_nick_receiver_key"))) {
                Object nick = AppPublicsManager.get().getTempData("face_pop_select_nick");
                if (nick instanceof Nick) {
                    picked = (Nick) nick;
                    nickName.setText(picked.getMaskName());
                }
            }
        }
    };

    public FaceInputPopupWindow(Context context, OnSubmitListener listener) {
        // The final true makes the popup focusable so the text field can take the keyboard.
        super(View.inflate(context, R.layout.xs_face_input_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.listener = listener;
        root = getContentView();
        edit = (EditText) root.findViewById(R.id.face_input_edit);
        at = root.findViewById(R.id.face_input_at);
        nickName = (TextView) root.findViewById(R.id.face_input_nick);
        // A set background lets PopupWindow handle touches outside and the back key by dismissing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window resizes above the keyboard instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Starts in day colours until a caller sets the mode.
        setDisMode("0");
        root.findViewById(R.id.face_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doAtfun();
            }
        });
        LocalBroadcastManager.getInstance(context).registerReceiver(nickReceiver,
                new IntentFilter("face_input_face_popup_action"));
    }

    /** Shows or hides the name of the nick the text goes out under. */
    public void isShowChangeNick(boolean show) {
        nickName.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** "1": night; anything else: day. */
    public void setDisMode(String disMode) {
        root.setBackgroundResource("1".equals(disMode) ? R.color.xs_popup_night : R.color.xs_popup_day);
    }

    /** Shows the bar for position; a prefix names the one replied to. */
    public void showAtLocation(View parent, int gravity, int x, int y, int position, String prefix) {
        // Stored before showing so that a send reports the position from the latest showing.
        this.position = position;
        Nick nick = currentNick();
        // Shows the nick a send would use now, or an empty name if there is none.
        nickName.setText(nick == null ? "" : nick.getMaskName());
        edit.setHint(TextUtils.isEmpty(prefix) ? context.getString(R.string.face_input_hint)
                : context.getString(R.string.face_input_reply_to, prefix));
        showAtLocation(parent, gravity, x, y);
    }

    public void setimgAtVisible(boolean visible) {
        at.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getPopContent() {
        return edit.getText().toString();
    }

    public void setPopContent(String content) {
        edit.setText(content);
    }

    public void setPopselection(int index) {
        edit.setSelection(index);
    }

    /** Closes the bar and stops listening; the window is not used after this. */
    public void recycle() {
        dismiss();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(nickReceiver);
    }

    private void send() {
        String content = edit.getText().toString();
        // Blank or whitespace-only text sends nothing and leaves the bar open; other text goes out
        // untrimmed, e.g. " hi " stays " hi ".
        if (content.trim().isEmpty()) {
            return;
        }
        edit.setText("");
        // The field is cleared and the bar closed before the listener runs, so the listener sees a
        // closed, empty bar.
        dismiss();
        listener.submit(content, position, currentNick());
    }

    private Nick currentNick() {
        if (picked != null) {
            return picked;
        }
        return NickInfo.getCurNick();
    }
}
