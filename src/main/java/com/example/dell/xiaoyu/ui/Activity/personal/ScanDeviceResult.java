/*
 * Shows the result text of a device scan and, when the scan found a device, a button that opens
 * its lock details. init reads the text, a found flag and the lock's name, type, company code and
 * location id from the intent extras. onViewClicked either closes the screen or forwards those
 * values to LockInformationAC.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.Constant;

public class ScanDeviceResult extends BaseActivity {
    @BindView(R.id.scan_result_back)
    ImageButton scanResultBack;
    @BindView(R.id.tv_scan_result)
    TextView tvScanResult;
    @BindView(R.id.btn_detail)
    TextView btnDetail;
    /**
     * These values are kept from the intent only to be passed on to LockInformationAC.
     */
    private String device_name;
    private int reg_type;
    private long location_id;
    private String company_code;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void init() {
        // getExtras() must not be null, so the starting intent has to carry these extras.
        String result = getIntent().getExtras().getString(Constant.resResult);
        boolean isResult = getIntent().getExtras().getBoolean(Constant.resDevice);
        device_name = getIntent().getExtras().getString("lock_name");
        reg_type = getIntent().getExtras().getInt("lock_type");
        company_code = getIntent().getExtras().getString("company_code");
        // Bundle.getLong yields 0 when the extra is missing.
        location_id = getIntent().getExtras().getLong("location_id");
        tvScanResult.setText(result);
        // Without a found device, the detail button is removed from the layout (GONE), not just
        // hidden.
        if (!isResult){
            btnDetail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.scan_result_back, R.id.btn_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_result_back:
                finish();
                break;
            case R.id.btn_detail:
                Intent intentDetail = new Intent(ScanDeviceResult.this, LockInformationAC.class);
                Bundle bundleDetail = new Bundle();
                bundleDetail.putString("lock_name", device_name);
                bundleDetail.putInt("lock_type", reg_type);
                bundleDetail.putString("code", company_code);
                // location_id arrives as a long but is sent as a String, and company_code goes
                // under the key "code".
                bundleDetail.putString("location_id", String.valueOf(location_id));
                intentDetail.putExtras(bundleDetail);
                startActivity(intentDetail);
                break;
        }
    }
}
