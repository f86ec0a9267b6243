/*
 * Collects a quantity and a unit price in a non-cancelable dialog, passes them as numbers to ok()
 * on confirm, and calls cancel1() for the cancel button. init() sets the layout and looks up every
 * view, so it has to run before the constructor sets the title and attaches listeners. setData()
 * can prefill both fields before the dialog is shown. Both hooks are empty here for a subclass to
 * override.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

public class ProcureDialog extends Dialog {
    private Context context;

    private View view;

    private TextView titleTv, tv_ok, tv_cancel;
    private EditText numEt, priceEt;

    public ProcureDialog(Context context, String title) {
        super(context, R.style.custom_dialog);
        init(context);

        titleTv.setText(title);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = numEt.getText().toString();
                // An empty field is sent as 0. A quantity too long for an int leaves
                // the tap without effect.
                if (TextUtils.isEmpty(num)) {
                    num = "0";
                }
                String price = priceEt.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    price = "0";
                }
                int count;
                try {
                    count = Integer.valueOf(num);
                } catch (NumberFormatException e) {
                    return;
                }
                // A price of "0." left by the filter parses as 0.0.
                ok(count, Double.valueOf(price));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel1();
            }
        });
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_procure);
        setCancelable(false);

        this.context = context;

        titleTv = (TextView) findViewById(R.id.procure_dialog_title_tv);
        numEt = (EditText) findViewById(R.id.procure_edit_num);
        // Restricting the field to numbers keeps the quantity free of signs and dots, so it can go
        // to Integer.valueOf.
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceEt = (EditText) findViewById(R.id.procure_edit_price);
        // Caps the price at two decimal places. A dot typed into an empty field becomes "0.", and
        // once the text has a dot with two digits after it, as in "12.34", each further insertion
        // is replaced with nothing. Returning null keeps the typed text as it is.
        priceEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        tv_ok = (TextView) findViewById(R.id.procure_ok_tv);
        tv_cancel = (TextView) findViewById(R.id.procure_cancel_tv);
    }

    public void setData(int num, double price) {
        // A zero value leaves its field empty so the hint shows, and a price is written with two
        // decimals, so 3.5 appears as "3.50".
        if (num != 0) {
            numEt.setText(String.valueOf(num));
        }
        if (price != 0) {
            priceEt.setText(String.format("%.2f", price));
        }
    }

    public void setButtonTip(String tip) {
        tv_ok.setText(tip);
    }

    public void cancel1() {

    }

    public void ok(int num, double price) {

    }
}
