/*
 * Custom input bar that inflates its layout into itself. The face, @ and photo buttons and every
 * face item on the board all share this view's onClick. Face items come from ExpressionManager's
 * face codes, and each carries its code as a tag, so a tap inserts that code at the cursor. Taps
 * on @ and photo go to an optional CallBack. setInnerEdit makes the text field and send button
 * visible. The Nick is only held for callers.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/**
 * The input bar at the foot of a screen: face, @ and photo buttons, the text field and its send button, and under
 * them the board of faces that the face button opens. The nick set is the one the text goes out under.
 */
public class XsKeyBoardView extends LinearLayout implements View.OnClickListener {

    /** Told of the bar's buttons; onAttachClick answers whether it took the tap. */
    public interface CallBack {
        void onAtClick();

        boolean onAttachClick();

        void onVideoClick();

        void onPhotoClick();
    }

    private final View face;
    private final View at;
    private final View photo;
    private final EditText edit;
    private final Button send;
    private final LinearLayout board;
    private CallBack callBack;
    private Nick nick;

    public XsKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root puts the layout's views inside this LinearLayout, so
        // the findViewById calls below must come after it.
        inflate(context, R.layout.xs_keyboard_view, this);
        face = findViewById(R.id.keyboard_face);
        at = findViewById(R.id.keyboard_at);
        photo = findViewById(R.id.keyboard_photo);
        edit = (EditText) findViewById(R.id.keyboard_edit);
        send = (Button) findViewById(R.id.keyboard_send);
        board = (LinearLayout) findViewById(R.id.keyboard_board);
        fillBoard();
        face.setOnClickListener(this);
        at.setOnClickListener(this);
        photo.setOnClickListener(this);
    }

    private void fillBoard() {
        // The board is cleared first, so a refill through notifyCustomData replaces the items
        // instead of adding a second set.
        board.removeAllViews();
        for (String code : ExpressionManager.getFaceCodes()) {
            TextView item = new TextView(getContext());
            item.setText(ExpressionManager.handleFaceSpanable(getContext(), code));
            item.setTag(code);
            item.setOnClickListener(this);
            // Width 0 with weight 1 shares the board's width equally among the faces; for example,
            // 20 codes give each item a twentieth.
            board.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Makes the board of faces anew, after the user's faces or a package of faces changed. */
    public void notifyCustomData() {
        fillBoard();
    }

    @Override
    public void onClick(View v) {
        if (v == face) {
            board.setVisibility(board.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (v.getTag() instanceof String) {
            // getSelectionStart is -1 when there is no cursor. Math.max turns that into 0, so the
            // code is inserted at the start instead of at a negative index.
            edit.getText().insert(Math.max(0, edit.getSelectionStart()), (String) v.getTag());
        } else if (callBack != null && v == at) {
            callBack.onAtClick();
        } else if (callBack != null && v == photo) {
            callBack.onPhotoClick();
        }
    }

    public void setFaceIconVisible(int visibility) {
        face.setVisibility(visibility);
    }

    public void setAtIconVisible(int visibility) {
        at.setVisibility(visibility);
    }

    public void setPhotoIconVisible(int visibility) {
        photo.setVisibility(visibility);
    }

    /** Writes in the bar's own text field, with its send button. */
    public void setInnerEdit() {
        edit.setVisibility(VISIBLE);
        send.setVisibility(VISIBLE);
    }

    public EditText getInnerEditText() {
        return edit;
    }

    public Button getInnerEditButton() {
        return send;
    }

    public void setNick(Nick nick) {
        this.nick = nick;
    }

    public Nick getNick() {
        return nick;
    }

    /** Closes the board of faces; true when it was open (so a back press went to closing it). */
    public boolean toggleBoard() {
        boolean open = board.getVisibility() == VISIBLE;
        board.setVisibility(GONE);
        return open;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
