/*
 * Connects EnterpriseCodeAC's code field and next button to views in a given source layout and
 * routes button clicks to lick. The constructor fills the target's fields and keeps the button so
 * unbind can detach its listener; unbind clears both fields and the listener and may run only
 * once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseCodeAC_ViewBinding<T extends  EnterpriseCodeAC> implements Unbinder {

        protected T target;

        private View view2131231021;

        @UiThread
        public EnterpriseCodeAC_ViewBinding(final T target, View source) {
            this.target = target;

            View view;
            target. ed_enterprise_code= Utils.findRequiredViewAsType(source, R.id.ed_enterprise_code, "field 'ed_enterprise_code'", EditText.class);
            // findRequiredView fails with the quoted description if the id is absent from the
            // source layout.
            view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'lick'");
            target. btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
            view2131231021 = view;
            // DebouncingOnClickListener ignores further clicks until the previous one has been
            // handled, limiting rapid double taps on next.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.lick(p0);
                }
            });
        }

        @Override
        @CallSuper
        public void unbind() {
            T target = this.target;
            // A second call finds target null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target. ed_enterprise_code=null;
            target. btn_next=null;

            view2131231021.setOnClickListener(null);
            view2131231021 = null;

            this.target = null;
        }


}
