/*
 * Shows a full-width popup at the bottom of the screen with its own text field and Send and Paste
 * buttons, editing on behalf of a host EditText. setTargetEdit copies the host's text and input
 * settings into the popup field, and each change there is written back trimmed into the host.
 * Send, the IME send or Enter action with text, and touches above the popup dismiss it.
 */
package com.m3839.sdk.common.view.floatedit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ClipboardUtils;
import com.m3839.sdk.common.util.KeyBoardUtils;

/**
 * 描 述：悬浮窗window, 供popWindow形式调用
 */
public class HykbFloatInputWindow extends PopupWindow {
    private EditText inputEdit;
    /**
     * Host field; null until setTargetEdit is called, and writes are skipped while null.
     */
    private EditText targetEdit;
    private View contentView;
    private Context context;
    /**
     * Set only through setOpenKeyboard; changing it does not show or hide the keyboard.
     */
    private boolean isOpenKeyboard = false;


    public HykbFloatInputWindow(final Context context) {
        this.context = context;
        // 加载inflate
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hykb_widget_float_pop, null);

        // 设置PopupWindow的view，宽高
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets the popup's field take focus and keyboard input.
        setFocusable(true);// 获取焦点
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        initView();
        if (isOpenKeyboard) {
            openKeyboard();
        }

    }

    /**
     * 功能描述：取得正确的字符串，
     * 过滤掉除字母和数字之外的字符
     *
     * @param text：需纠正的字符串
     * @return str
     */
    private String getRightText(String text) {
        String str = null;
        // Empty input returns null, which the paste handler treats as nothing to add.
        if (text.length() < 1) {
            return str;
        }

        char[] cs = text.toCharArray();

        // Kept characters are packed at the front; the unused tail stays as zero chars.
        char[] c = new char[cs.length];
        int count = 0;
        for (int i = 0; i < cs.length; i++) {
            // Keeps only ASCII digits and letters, by code ranges.
            if ((cs[i] >= 48) && (cs[i] <= 57)) {
                c[(count++)] = cs[i];
            } else if ((cs[i] >= 65) && (cs[i] <= 90)) {
                c[(count++)] = cs[i];
            } else if ((cs[i] >= 97) && (cs[i] <= 122)) {
                c[(count++)] = cs[i];
            }
        }
        str = String.valueOf(c);
        // trim() drops the zero-char tail; e.g. "a-1 b" packs to a, 1, b plus two zeros and
        // returns "a1b".
        return str.trim();
    }

    private void initView() {
        Button btnSend = contentView.findViewById(R.id.btn_send);
        Button btnPaste = contentView.findViewById(R.id.btn_paste);
        inputEdit = contentView.findViewById(R.id.edit_input);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        //设置文本监听器
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit is mirrored into the host at once, without waiting for Send.
                String enterContent = inputEdit.getText().toString().trim();
                setTargetEditContent(enterContent);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //设置输入监听器
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event may be null for IME actions, so it is checked before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        String enterContent = inputEdit.getText().toString().trim();
                        setTargetEditContent(enterContent);
                        dismiss();
                    }
                    // Consumed even when blank, so a blank field keeps the popup open.
                    return true;
                }
                return false;
            }
        });
        //设置发送按钮的点击事件
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the IME path, Send always closes, and a blank field clears the host.
                if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    String enterContent = inputEdit.getText().toString().trim();
                    setTargetEditContent(enterContent);
                } else {
                    setTargetEditContent("");
                }
                //隐藏软键盘
                KeyBoardUtils.hideInputKeyboard(context, inputEdit);
                dismiss();
            }
        });

        //设置粘贴按钮的点击事件
        btnPaste.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String clipData = ClipboardUtils.paste(context);
                // 判断有无内容及是否是我们需要的
                clipData = getRightText(clipData);
                if (!TextUtils.isEmpty(clipData)) {
                    inputEdit.append(clipData);
                    inputEdit.setSelection(inputEdit.getText().length());
                }
            }
        });

        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false,让view可以获取触摸事件，否则没有效果
                if (event.getY() < 0) {
                    KeyBoardUtils.hideInputKeyboard(context, inputEdit);
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Shared by the text watcher, the IME action and Send.
     */
    private void setTargetEditContent(String content) {
        if (targetEdit != null) {
            targetEdit.setText(content);
        }
    }

    /**
     * 方法描述：获得键盘的显示状态;
     */
    public boolean isOpenKeyboard() {

        return isOpenKeyboard;
    }

    /**
     * 方法描述：EditText获取焦点并显示软键盘;
     */
    public void openKeyboard() {
        // Bound to the calling thread's Looper, so call this on a thread that has one, normally
        // the main thread.
        final Handler mHandler = new Handler();
        if (inputEdit != null) {
            inputEdit.setFocusable(true);
            inputEdit.requestFocus();
        }

        // show() requests the keyboard before calling showAtLocation, so the 200 ms delay lets the
        // popup appear first; input manager failures are ignored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputEdit, 0);
                } catch (Exception e) {
                }
            }
        }, 200);
    }

    public void setOpenKeyboard(boolean openKeyboard) {
        isOpenKeyboard = openKeyboard;
    }

    public void setTargetEdit(EditText targetEdit) {
        // Assigned first so the watcher fired by setText below already writes the trimmed text
        // back into the host.
        this.targetEdit = targetEdit;
        inputEdit.setText(targetEdit.getText());
        inputEdit.setSelection(this.targetEdit.length());
        // Copying input type, filters and key listener makes the popup restrict input like the
        // host, e.g. a numeric host gives a numeric popup.
        inputEdit.setInputType(this.targetEdit.getInputType());
        inputEdit.setFilters(this.targetEdit.getFilters());
        inputEdit.setKeyListener(this.targetEdit.getKeyListener());
    }

    public void show(View view) {
        openKeyboard();
        // The view only supplies the window token; the popup sits at bottom center with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
