/*
 * Wraps a single-line EditText whose gravity follows its state. Focus changes and every text edit
 * call updateGravity, which centres the text, hint and icon horizontally only while the field is
 * unfocused and empty.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Search box: the search icon and hint sit in the middle while the box is empty and unfocused,
 * and move to the start once the user edits.
 */
public class IconCenterEditText extends FrameLayout {
    private final EditText editor;

    public IconCenterEditText(Context context) {
        this(context, null);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editor = new EditText(context);
        editor.setHint("搜索");
        editor.setSingleLine(true);
        // Shows a search key on the keyboard; acting on that key is left to code that gets the
        // editor.
        editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editor.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateGravity();
            }
        });
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateGravity();
            }
        });
        // Sets the starting layout, since the listeners fire only on later changes.
        updateGravity();
    }

    /**
     * Callers attach their own listeners here. Setting a focus listener replaces the one above,
     * because a view keeps only one.
     */
    public EditText getEditor() {
        return editor;
    }

    private void updateGravity() {
        // Example: a focused empty field and an unfocused field holding "abc" both get START; only
        // an unfocused empty field is centred.
        boolean idle = !editor.hasFocus() && editor.length() == 0;
        editor.setGravity((idle ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }
}
