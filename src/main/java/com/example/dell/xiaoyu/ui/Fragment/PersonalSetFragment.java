/*
 * Settings page with four rows that open feedback, help, cache clearing and XiaoYuAC. Clearing
 * asks for confirmation first, then deletes a yuqidata folder on external storage and clears app
 * caches only if that deletion succeeded. The cache size label is refreshed after every clear
 * attempt, when the view is created, and whenever the fragment is shown again.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.DataCleanManager;
import com.example.dell.xiaoyu.ui.Activity.XiaoYuAC;
import com.example.dell.xiaoyu.ui.Activity.personal.HelpAC;
import com.example.dell.xiaoyu.ui.Activity.personal.OinionFeedbackAC;

import java.io.File;

public class PersonalSetFragment extends Fragment {
	private RelativeLayout re_opinion,re_help,re_cache,re_xiaoyu;
	private TextView tv_num;
	private View view;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_set_fragment, container, false);
		//意见反馈
		re_opinion = (RelativeLayout)view.findViewById(R.id.re_opinion);
		re_opinion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(), OinionFeedbackAC.class);
				startActivity(intent);
			}
		});
		//帮助
		re_help = (RelativeLayout)view.findViewById(R.id.re_help);
		re_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(), HelpAC.class);
				startActivity(intent);
			}
		});
		//清除缓存
		re_cache = (RelativeLayout)view.findViewById(R.id.re_cache);
		re_cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  // 先得到构造器
				builder.setTitle("确认清除？"); //设置标题
				// The negative button, labelled 确定, carries the clear action; the positive 取消 has
				// no listener and only dismisses.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// clearAllCache runs only when deleteDir reports success; otherwise the
						// size is simply re-read.
						if(DataCleanManager.deleteDir(new File(Environment.getExternalStorageDirectory().getPath() + "/yuqidata"))) {
							DataCleanManager.clearAllCache(getActivity());
							try {
								String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
								tv_num.setText(totalCacheSize);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							Log.v("YES", "YES");

						} else {
							Log.v("NO", "NO");
							try  {
								String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
								tv_num.setText(totalCacheSize);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				});
				builder.setPositiveButton("取消", null);
				builder.show();

			}
		});
		//跳转小雨页面
		re_xiaoyu = (RelativeLayout)view.findViewById(R.id.re_xiaoyu);
		re_xiaoyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(), XiaoYuAC.class);
				startActivity(intent);
			}
		});
		// Looked up after the listeners are set, but before any dialog can run, so the clear
		// handlers always find it assigned.
		tv_num = (TextView)view.findViewById(R.id.tv_num);
		//加载的时候就获取缓存
		try {
			String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
			tv_num.setText(totalCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	//当fragment重新显示的时候刷新缓存大小
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Skips calls that arrive before onCreateView has built the view, and refreshes only when
		// the fragment becomes shown, not when it is hidden.
		if(view != null && !hidden)
		{
			try  {
				String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
				tv_num.setText(totalCacheSize);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
