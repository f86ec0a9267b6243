package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;

import com.example.dell.xiaoyu.ui.Activity.enterprise.InviteAC;
import com.example.dell.xiaoyu.ui.Activity.family.AddFamilyAC;

/**
 * 邀请成员 of a place: the place code and QR code, and inviting by phone into the place.
 */
public class InviteAC2 extends InviteAC {

    @Override
    protected String getCode() {
        return getIntent().getStringExtra("familyCode");
    }

    @Override
    protected Intent phoneInvite() {
        Intent intent = new Intent(this, AddFamilyAC.class);
        intent.putExtra("familyCode", code);
        return intent;
    }
}
