/*
 * Loads the signed-in user's personal devices from the server and shows them in a RecyclerView
 * that can be searched and opened. A fetch runs each time the page becomes visible and on each
 * pull-to-refresh. MyStringCallback parses the reply, copies user and company data into
 * BaseActivity statics and SharedPreferences, starts DownTask for the avatar, then calls initdata
 * to rebuild the rows. Search text arrives as an EventBus String and onEvent swaps in an adapter
 * over the matching rows. data_type records which list is on screen so onItemClick reads the right
 * one, and network decides whether row clicks are enabled.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.EnterpriseCompanyInfo;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginDeviceList;
import com.example.dell.xiaoyu.bean.LoginEntity;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.SwipeRefreshView;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.adapter.MyAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalDeviceFragment extends Fragment implements MyItemClickListener{

	private SharedPreferencesHelper sharedPreferencesHelper;
	private ShapeLoadingDialog shapeLoadingDialog;
	private SwipeRefreshView mSwipeRefreshView;
	public LoginDeviceList loginDeviceList;
	private EnterpriseCompanyInfo enterpriseCompanyInfo;
	public LoginEntity loginEntity;
	public LoginData loginData;
	public RecyclerView Rv;
	public MyAdapter myAdapter;
	/**
	 * Static, so every instance of this fragment shares the same lists. Each row map carries the
	 * keys ItemTitle, ItemText, ItemImage and device_code; listItem holds all devices and
	 * search_listItem holds the last non-empty search result.
	 */
	private static ArrayList<HashMap<String, Object>> listItem,search_listItem;//后台数据
	PtrClassicFrameLayout mFrameLayout;
	private String user_img_path;
	/**
	 * Set true by a successful response and false by a failed one; the click listener is attached
	 * only while it is true.
	 */
	private boolean network;
	private View view;

	/**
	 * Empty means the full list is shown; otherwise it holds the last search text that had
	 * matches.
	 */
	private String data_type="";

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 通过layout文件，使用LayoutInflater的inflate()方法动态创建view
		view = inflater.inflate(R.layout.personal_device_fragment, container, false);
//绑定eventbus
		EventBus.getDefault().register(this);

		//加载提示框
		 shapeLoadingDialog = new ShapeLoadingDialog.Builder(getActivity())
						.loadText("加载中...").build();
//定义一个本地key-value存储
		sharedPreferencesHelper=new SharedPreferencesHelper(getActivity(),"gestures");

//活动公共参数获取
		BaseActivity.user_name =sharedPreferencesHelper.getStringSharedPreference("user_name","");
		BaseActivity.user_phone =sharedPreferencesHelper.getStringSharedPreference("user_phone","");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"acc_msg_rec_start_at","00:00");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"acc_msg_rec_end_at","23:59");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"dev_msg_rec_start_at","00:00");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"dev_msg_rec_end_at","23:59");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"ops_msg_rec_start_at","00:00");
		sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id+"ops_msg_rec_end_at","23:59");
		// Start empty; onResponse replaces them with the companies from each successful reply.
		BaseActivity.list_company_name=new ArrayList<>();
		BaseActivity.list_company_id=new ArrayList<>();


		mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);// 下拉刷新布局
		// 设置下拉进度的背景颜色
		mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);

		//设置刷新时动画的颜色
		mSwipeRefreshView.setColorSchemeResources(R.color.green, android.R.color.holo_blue_bright, R.color.fuchsia, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);

		// A pull re-runs the same request; both callback paths stop the spinner.
		mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				GetPersonalDevice();

			}});
		Rv = (RecyclerView) view.findViewById(R.id.my_recycler_view);
		// Starts empty, so nothing shows and no click listener exists until the first successful
		// fetch reaches initdata.
		listItem = new ArrayList<HashMap<String, Object>>();

		myAdapter = new MyAdapter(getActivity(),listItem);
		search_listItem=new ArrayList<>();

		return view;
	}

	//获取个人设备
	private void GetPersonalDevice(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",BaseActivity.user_id);
		// Request id 100, with BaseActivity.equipment_id as the login token header;
		// BaseActivity.user_id and equipment_id must already be set. The reply is handled by
		// MyStringCallback.
		OkHttpUtils.post()
						.params(params)
						.addHeader("loginToken",BaseActivity.equipment_id)
						.url("device/queryEquipmentIndividual")
						.id(100)
						.build()
						.execute(new MyStringCallback());
		Log.v("发送:","device/queryEquipmentIndividual--"+params.toString());


	}

	//绑定adpter监听，跳至锁信息和操作界面
	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(getActivity(), LockInformationAC.class);
		Bundle bundle=new Bundle();
		// With no search active, position indexes loginData's device list, which matches the
		// on-screen order because initdata builds rows in that order. After a search, for example,
		// "门" matching rows 0 and 3 gives a filtered list of two, and position 1 reads
		// search_listItem and yields row 3's name and code.
		if(data_type.equals("")){
			bundle.putString("lock_name", loginData.getDeviceList().get(position).getDevice_name());
			BaseActivity.lock_id=loginData.getDeviceList().get(position).getDevice_code();
		}else {
			bundle.putString("lock_name", search_listItem.get(position).get("ItemTitle").toString());
			BaseActivity.lock_id= search_listItem.get(position).get("device_code").toString();
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//初始化界面数据
	private void initdata() {
		// Rebuilt from scratch on each successful fetch, so rows never accumulate across
		// refreshes.
		listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < loginData.getDeviceList().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
			// with_grants -1, 0 and 1 get a role label; any other value leaves ItemText unset for
			// that row.
			if (loginData.getDeviceList().get(i).getWith_grants()==-1) {
				map.put("ItemText", "主管理员");
			} else if (loginData.getDeviceList().get(i).getWith_grants()==0) {
				map.put("ItemText", "成员");
			} else if (loginData.getDeviceList().get(i).getWith_grants()==1) {
				map.put("ItemText", "管理员");
			}

			// open_status 1 and 2 pick the lock image; any other value leaves ItemImage unset.
			if (loginData.getDeviceList().get(i).getOpen_status()==1) {
				map.put("ItemImage", R.mipmap.lock_off);
			} else if (loginData.getDeviceList().get(i).getOpen_status()==2) {
				map.put("ItemImage", R.mipmap.lock_on);
			}
			map.put("device_code",loginData.getDeviceList().get(i).getDevice_code());
			listItem.add(map);

		}

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		mFrameLayout = (PtrClassicFrameLayout)view.  findViewById(R.id.ptr_class);

		Rv.setLayoutManager(manager);
		Rv.setHasFixedSize(true);
		// Resetting to empty switches onItemClick back to the full device list, which is put on
		// screen here.
		data_type="";
		myAdapter = new MyAdapter(getActivity(), listItem);
		Rv.setAdapter(myAdapter);
		//当网络条件正常时候，加载recyclerview的信号量
		if (network){
			// After a failed fetch, rows stay visible but cannot be clicked.
			myAdapter.setOnItemClickListener(this);//列表的点击监听器
		}

	}
	//当fragment在ViewPager里面的时候
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			Log.v("（个）显示个人页面", "显示个人页面");
			// page_type 1 marks this page as the visible one; onEvent ignores search text unless
			// it is 1. Each time the page becomes visible, the list is fetched again.
			BaseActivity.page_type=1;
			//开启就获取设备列表
			GetPersonalDevice();
		} else {
			Log.v("（个）显示企业页面", "显示企业页面");
			BaseActivity.page_type=2;
		}
	}

	//eventbus的(数据源)监听事件,当有输入的时候开启
	@Subscribe
	public void onEvent(String data_type) {

		if (BaseActivity.page_type==1){
			ArrayList<HashMap<String, Object>> matches=new ArrayList<>();
			//加载推过来的数据和所有的数据做对比，当有相同的添加到另外一个adapter
			for (int j=0;j<listItem.size();j++){
				HashMap<String,Object> map=listItem.get(j);
				// Plain substring test on the device name. An empty search string matches every
				// row.
				if(map.get("ItemTitle").toString().contains(data_type)){
					matches.add(map);
				}
			}
			// With no matches, the current list, adapter and data_type are left as they were.
			if (matches.size()==0){
				Toast.makeText(getActivity(),"没有此设备",Toast.LENGTH_SHORT).show();
			}else {
				search_listItem=matches;
				Log.v("什么啊1",search_listItem+"---"+listItem);
				this.data_type=data_type;
				myAdapter=new MyAdapter(getActivity(),search_listItem);
				myAdapter.notifyDataSetChanged();
				Rv.setAdapter(myAdapter);
				//当网络条件正常时候，加载recyclerview的信号量
				if (network){
					myAdapter.setOnItemClickListener(this);//列表的点击监听器
				}
				//获取窗口的DecorView
				View localView = getActivity().getWindow().peekDecorView();
				if (localView != null) {
					//输入法管理
					InputMethodManager localInputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					//隐藏输入法
					localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);

				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("我停止咯","1111");
	}
//获取个人设备

	private class MyStringCallback extends StringCallback{
			/**
			 * Clears network so later lists get no click listener until a fetch succeeds again.
			 */
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				shapeLoadingDialog.cancel();
				mSwipeRefreshView.setRefreshing(false);

				Log.v("获取个人设备列表失败",call.toString()+"++++"+e.toString());
				Toast.makeText(getActivity(),"网络异常",Toast.LENGTH_SHORT).show();
//当网络异常时候，停止加载recyclerview的信号量
				network=false;

			}

			@Override
			public void onResponse(String response, int id) {
				shapeLoadingDialog.cancel();
				Log.v("获取个人设备列表成功",response.toString());
				//停止刷新
				mSwipeRefreshView.setRefreshing(false);
				//判断listview是否允许监听事件
				network=true;
				//当网络正常时候，刷新界面信息
				myAdapter.notifyDataSetChanged();

				LoginBen loginBen=new LoginBen();
				loginEntity=new LoginEntity();
				LoginData newLoginData=new LoginData();

				try {
					JSONObject jsonObject = new JSONObject(response);
					loginBen.setMessage(jsonObject.getString("message"));
					loginBen.setRetCode(jsonObject.getInt("retCode"));

					// Read before retCode is checked, so a reply without a data object throws into
					// the catch below on every code.
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");

					// Only 200 updates the list; other codes leave the screen as it was, except
					// 500103.
					if (loginBen.getRetCode() == 200) {
						//设备信息
						JSONArray jsonArray = jsonObject2.getJSONArray("deviceList");
						ArrayList<LoginDeviceList> list = new ArrayList<LoginDeviceList>();
						for (int i = 0; i < jsonArray.length(); i++) {
							loginDeviceList = new LoginDeviceList();
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							loginDeviceList.setDevice_name(jsonObject1.getString("device_name"));
							loginDeviceList.setDevice_code(jsonObject1.getString("device_code"));
							loginDeviceList.setNumber(jsonObject1.getInt("number"));
							loginDeviceList.setWith_grants(jsonObject1.getInt("with_grants"));
							loginDeviceList.setOpen_status(jsonObject1.getInt("open_status"));


							list.add(loginDeviceList);

						}
						newLoginData.setDeviceList(list);
						//企业信息
						ArrayList<EnterpriseCompanyInfo> list2=new ArrayList<>();
						JSONArray jsonArray2 = jsonObject2.getJSONArray("companyInfo");
						// Reset before the loop so repeated refreshes do not append duplicates.
						BaseActivity.list_company_name=new ArrayList<>();
						BaseActivity.list_company_id=new ArrayList<>();
						for (int i=0;i<jsonArray2.length();i++){
							enterpriseCompanyInfo = new EnterpriseCompanyInfo();
							JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
							enterpriseCompanyInfo.setCompany_name(jsonObject1.getString("company_name"));
							enterpriseCompanyInfo.setCompany_code(jsonObject1.getString("company_code"));
							BaseActivity.list_company_name.add(enterpriseCompanyInfo.getCompany_name());
							BaseActivity.list_company_id.add(enterpriseCompanyInfo.getCompany_code());


						}
						//用户信息
						JSONObject jsonObject3 = jsonObject2.getJSONObject("userInfo");
						BaseActivity.accountMsgStatus=jsonObject3.getBoolean("account_msg_status");
						BaseActivity.deviceMsgStatus=jsonObject3.getBoolean("device_msg_status");
						BaseActivity.lockOperateMsgStatus=jsonObject3.getBoolean("lock_operate_msg_status");


						// Keys are prefixed with user_id, so each user's settings are stored
						// apart.
						sharedPreferencesHelper.put(BaseActivity.user_id+"account_msg_status",BaseActivity.accountMsgStatus);
						sharedPreferencesHelper.put(BaseActivity.user_id+"device_msg_status",BaseActivity.deviceMsgStatus);
						sharedPreferencesHelper.put(BaseActivity.user_id+"lock_operate_msg_status",BaseActivity.lockOperateMsgStatus);

						BaseActivity.user_phone=jsonObject3.getString("mobile_phone");
						BaseActivity.user_name=jsonObject3.getString("user_name");

						sharedPreferencesHelper.put("user_name",BaseActivity.user_name);
						sharedPreferencesHelper.put("user_phone", BaseActivity.user_phone);
						//获取头像下载地址
						user_img_path=jsonObject3.getString("head_img");
						BaseActivity.issued_out=jsonObject3.getInt("issued_out");
						// The quiet-hours times are stored per user under the same user_id prefix.
						sharedPreferencesHelper.put(BaseActivity.user_id+"acc_msg_rec_start_at",jsonObject3.getString("acc_msg_rec_start_at"));
						sharedPreferencesHelper.put(BaseActivity.user_id+"acc_msg_rec_end_at",jsonObject3.getString("acc_msg_rec_end_at"));
						sharedPreferencesHelper.put(BaseActivity.user_id+"dev_msg_rec_start_at",jsonObject3.getString("dev_msg_rec_start_at"));
						sharedPreferencesHelper.put(BaseActivity.user_id+"dev_msg_rec_end_at",jsonObject3.getString("dev_msg_rec_end_at"));
						sharedPreferencesHelper.put(BaseActivity.user_id+"ops_msg_rec_start_at",jsonObject3.getString("ops_msg_rec_start_at"));
						sharedPreferencesHelper.put(BaseActivity.user_id+"ops_msg_rec_end_at",jsonObject3.getString("ops_msg_rec_end_at"));

						//请求头像
						new DownTask().execute();
						// loginData changes only after every field parsed; a parse failure before
						// this leaves the old list and onItemClick data in place, though statics
						// set earlier in this block keep their new values.
						loginData=newLoginData;
						initdata();
					} else  if (loginBen.getRetCode() == 500103) {
						//在其他设备登陆
						String offlineTime = jsonObject2.getString("offlineTime");
						// Hands the server's offlineTime to Offline.LoginOffline.
						Offline.LoginOffline(getActivity(),offlineTime);

					}

				} catch (Exception e) {
					// Parse errors are only logged; the previous list stays on screen.
					e.printStackTrace();
				}
			}
		}

	//下载用户头像
	private class DownTask extends AsyncTask<String,Void,Bitmap>{

		/**
		 * Only enqueues an asynchronous OkHttp download, so this returns null at once and nothing
		 * runs in onPostExecute. The file is saved in the external cache directory as user_id plus
		 * ".jpeg", and the result is only logged.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			//下载头像

			OkHttpUtils.get()
							.url(user_img_path)
							.build()
							.execute(new FileCallBack(getActivity().getExternalCacheDir().getAbsolutePath(), BaseActivity.user_id+".jpeg") {
								@Override
								public void onError(Call call, Exception e, int id) {
									Log.v("用户头像失败",e.toString());
								}
								@Override
								public void onResponse(File response, int id) {
									Log.v("用户头像成功",response.toString());

								}
							});

			return null;
		}
	}
}
