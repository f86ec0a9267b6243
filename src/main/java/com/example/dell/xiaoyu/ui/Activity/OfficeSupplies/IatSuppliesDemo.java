/*
 * Lets the user hold a button to dictate a sentence about office supplies, turns the speech into
 * text with the iFlytek recognizer, and sends that text to the server. The server replies with a
 * save, take-out or list result. The touch listener starts and stops listening; RecognizerListener
 * collects partial results in mIatResults, and on the last one printResult joins them and calls
 * analyse. MyStringCallback handles both the analysis and the by-name search, choosing its branch
 * from the Tag value copied when the request is made, and speaks feedback through the synthesizer.
 * Returning from an item's detail with an update re-runs the search and makes leaving the screen
 * report RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.bean.PlaceItemType;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.JsonParser;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.SuppliesMasterSearchAdapter;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click listener so list rows open a detail screen; the speech objects
 * are created in init and released in onDestroy, so the other methods assume init has run.
 */
public class IatSuppliesDemo extends BaseActivity implements SuppliesMasterSearchAdapter.OnItemClickLitener{

    private static final String TAG = IatSuppliesDemo.class.getSimpleName();
    /**
     * Only the plain result branch appends here; it is emptied at each button press, so text from
     * one press never carries into the next.
     */
    private StringBuffer buffer = new StringBuffer();

    @BindView(R.id.iat_article_rv)
    RecyclerView iatArticleRv;

    private LoadingDialog loadingDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;

    private SpeechSynthesizer mTts; //语音合成对象

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Sent to the recognizer as its engine type by setParam.
     */
    private String mEngineType = "cloud";

    /**
     * Sent as the result format by setParam and also read in onResult to pick how results are
     * collected, so both always agree because they read this one field.
     */
    private String resultType = "json";
    @BindView(R.id.iat_voice_speaking)
    ImageView iatVoiceSpeaking;
    @BindView(R.id.iat_voice_speaking_btn)
    Button iatVoiceSpeakingBtn;
    @BindView(R.id.iat_btn)
    Button iatBtn;
    @BindView(R.id.iat_begin_speak_ll)
    LinearLayout iatBeginSpeakLl;
    @BindView(R.id.iat_speaking_ll)
    LinearLayout iatSpeakingLl;
    @BindView(R.id.iat_name_text)
    EditText iatNameText;
    @BindView(R.id.iat_date_text)
    EditText iatDateText;
    @BindView(R.id.iat_num_text)
    EditText iatNumText;
    @BindView(R.id.iat_name_text2)
    EditText iatNameText2;
    @BindView(R.id.iat_num_text2)
    EditText iatNumText2;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    /**
     * Assigned on each ACTION_DOWN from the two views' backgrounds; ACTION_UP and onResult stop
     * them, and the casts require those backgrounds to be AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;
    //序列化识别数据
    private PlaceItemListBean data;
    //判断保存是否成功
    private boolean isAdded;
    /**
     * Set to 2 by analyse and to 3 by SearchContent just before each request; MyStringCallback
     * copies it when constructed, so a reply is handled by the kind of request that created it
     * even if another request starts later.
     */
    private int Tag;
    private File pcmFile;
    /**
     * Item text returned by the server for take-out and list replies; onActivityResult searches by
     * it again to refresh the list.
     */
    private String content;
    private String companyCode;
    /**
     * Stays empty when the intent carries no type, and is then sent empty in analyse.
     */
    private String typeId = "";
    private SuppliesMasterSearchAdapter normalAdapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_iat;
    }

    @Override
    protected void unInit() {
    }


    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code is treated as a failed setup and shown to the user with the code;
            // zero is only logged.
            if (code != 0) {
                ToastUtils.show(IatSuppliesDemo.this,"初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // The synthesizer's setup result is only logged, so a failed setup shows nothing to
            // the user.
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init() {
        // 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
        // 如在Application中调用初始化，需要在Mainifest中注册该Applicaiton
        // 注意：此接口在非主进程调用会返回null对象，如需在非主进程使用语音功能，请增加参数：SpeechConstant.FORCE_LOGIN+"=true"
        // 参数间使用“,”分隔。
        // 设置你申请的应用appid
        SpeechUtility.createUtility(IatSuppliesDemo.this, "appid=" + getString(R.string.app_id));
        // 以下语句用于设置日志开关（默认开启），设置成false时关闭语音云SDK日志打印
         Setting.setShowLog(false);



        // Company code from the caller, sent as placeCode on both requests; the type extra is
        // optional.
        companyCode = getIntent().getStringExtra("code");
        PlaceItemType placeItemType = (PlaceItemType) getIntent().getSerializableExtra("type");
        if (placeItemType != null) {
            typeId = placeItemType.getId();
        }

        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；

        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener); //初始化语音合成


        // Both parameter methods dereference mIat and mTts, so they must follow the two create
        // calls.
        setParam();
        setParam2();

        iatBtn.setOnTouchListener(new View.OnTouchListener() {  //长按语音功能的实现
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps this button receiving the whole gesture,
                // so ACTION_UP reaches this listener after ACTION_DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iatSpeakingLl.setVisibility(View.VISIBLE);
                        iatBeginSpeakLl.setVisibility(View.GONE);
                        iatNameText.setText(null);// 清空显示内容
                        iatDateText.setText(null);// 清空显示内容
                        iatNumText.setText(null);// 清空显示内容
                        iatNameText2.setText(null);// 清空显示内容
                        iatNumText2.setText(null);// 清空显示内容
                        buffer.setLength(0);
                        // Clearing the stored pieces makes each press a fresh utterance; otherwise
                        // printResult would join old and new text.
                        mIatResults.clear();

                        // 开始听写
                        // 如何判断一次听写结束：OnResult isLast=true 或者 onError
                        ret = mIat.startListening(mRecognizerListener);
                        // 获取持久state running - drawable
                        animationDrawable = (AnimationDrawable) iatVoiceSpeaking.getBackground();
                        animationDrawable.start();

                        // 获取启动按钮的资源动画
                        animationDrawable2 = (AnimationDrawable) iatVoiceSpeakingBtn.getBackground();
                        animationDrawable2.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A negative y means the finger was lifted above the button's top edge,
                        // which counts as a cancel; stopListening below still runs after cancel.
                        if (event.getY() < 0) {
                            ToastUtils.show(IatSuppliesDemo.this, "取消发送");
                            mIat.cancel();
                        }
                        animationDrawable.stop();
                        animationDrawable2.stop();
                        mIat.stopListening();
                        iatSpeakingLl.setVisibility(View.GONE);
                        iatBeginSpeakLl.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        loadingDialog = new LoadingDialog(this, "加载中...");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        iatArticleRv.setLayoutManager(layoutManager);
        // The activity serves as both the context and the item-click listener for the list.
        normalAdapter = new SuppliesMasterSearchAdapter(this, this);
        normalAdapter.setType(1);
        iatArticleRv.setAdapter(normalAdapter);

    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, "onError " + error.getPlainDescription(true));

        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Earlier partial results are stored by sn; the result flagged as last joins them and
            // is sent to the server.
            if (!isLast && resultType.equals("json")) {
                storeResult(results);
            }
            // The last piece also stops the animation and restores the idle layout, since
            // recognition can end on its own after the trailing silence set in setParam, before
            // the finger lifts.
            if (isLast) {
                animationDrawable.stop();
                mIat.stopListening();
                iatSpeakingLl.setVisibility(View.GONE);
                iatBeginSpeakLl.setVisibility(View.VISIBLE);
                Log.d(TAG, "onResult 结束");
                if (resultType.equals("json")) {
                    // printResult stores this last piece itself, which is why the store above
                    // skips it.
                    printResult(results);
                }else if (resultType.equals("plain")){
                    buffer.append(results.getResultString());
                }

            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Joins whatever is stored with this result; this dialog listener does not look at isLast.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            ToastUtils.show(IatSuppliesDemo.this, error.getPlainDescription(true));
        }

    };

    /** Stores a recognition result's text under its "sn", so the pieces join in order. */
    private void storeResult(RecognizerResult results) {
        // JsonParser extracts the recognized words from the raw JSON string.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LinkedHashMap keeps insertion order, so pieces join in arrival order, and a repeated sn
        // replaces the text but keeps its first position: pieces with sn 1 and sn 2 and texts A
        // and B join to AB. If the JSON fails to parse, sn stays null and the piece is stored
        // under a null key.
        mIatResults.put(sn, text);
    }

    private void printResult(RecognizerResult results) {
        storeResult(results);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        Log.v("123", "" + resultBuffer.toString());
        // An empty join, such as silence that produced no words, is not sent; the user is asked by
        // voice to repeat instead.
        if (TextUtils.isEmpty(resultBuffer.toString())) {
            mTts.startSpeaking("请再说一遍", mTtsListener);
        } else {
            analyse(resultBuffer.toString());
        }



    }

    /**
     * Holds the code from the latest startListening call.
     */
    int ret = 0; // 函数调用返回值

    /**
     * Clearing params first drops earlier settings before the engine, result format, Mandarin
     * Chinese and the two silence timeouts are set; every value is passed as a string.
     */
    public void setParam() {
        // 空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", "mandarin");

        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "2500");
        // 设置标点符号 0：无 1：有
        mIat.setParameter("asr_ptt", "0");
    }


    /**
     * Cloud synthesis with a fixed voice and speed, pitch and volume of 50 each, passed as
     * strings.
     */
    public void setParam2() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan"); //xiaoyan for chinese  ||  catherine for english
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (null != mIat) {
            // cancel runs before destroy so an active dictation stops first; likewise stopSpeaking
            // runs before the synthesizer is destroyed.
            mIat.cancel();
            mIat.destroy();

        }

        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    @OnClick({R.id.article_add_back, R.id.ll_remind})
    public void onViewClicked(View view) {
        // Only the back button acts here; a click on the reminder row reaches this method and does
        // nothing. isAdded makes the caller see RESULT_OK when something was saved or updated.
        if (view.getId() == R.id.article_add_back) {
            if (isAdded)
                setResult(RESULT_OK);
            finish();
        }
    }


    /**
     *
     * 传送语音识别结果
     *
     * @param sentence
     *            识别内容
     */
    private void analyse(String sentence) {
        // Tag 2 marks the reply as a sentence analysis for MyStringCallback.
        Tag = 2;
        // NetField.ENTERPRISE is a format string, and the endpoint path fills its placeholder.
        String url = String.format(NetField.ENTERPRISE, "placeItem/analyseSentence");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("placeCode", companyCode);
        map.put("typeId",typeId);
        map.put("sentence", sentence);

        // user_id and equipment_id are inherited from BaseActivity, the latter going out as the
        // loginToken header; the new callback captures Tag at this point.
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).build()
                .execute(new MyStringCallback());
        Log.v("发送:",url +"--"+ map.toString());
    }

    /**
     *
     * 按名称查询物品
     *
     * @param content
     *            物品名称
     */
    private void SearchContent(String content) {
        Tag = 3;
        String url = String.format(NetField.ENTERPRISE, "placeItem/findPlaceItemByName");
        Map<String, String> map = new HashMap<>();
        map.put("placeCode", companyCode);
        map.put("name", content);

        // The search uses GET with only placeCode and name; its reply replaces the list without
        // changing the layout.
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).build()
                .execute(new MyStringCallback());
        Log.v("发送:",url +"--"+ map.toString());
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, OfficeSuppliesDetailAC.class);
        // position indexes the list last parsed into data, which is what the adapter was given in
        // its last update; request code 1 brings the outcome back to onActivityResult.
        intent.putExtra("article", data.getData().get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onProcessClick(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with hasUpdate set refreshes the list
        // by the last content and makes leaving report RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("hasUpdate", false)) {
                isAdded = true;
                SearchContent(content);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == event.KEYCODE_BACK) {
            // Same exit path as the back button: report RESULT_OK when anything changed, then
            // finish.
            if (isAdded)
                setResult(RESULT_OK);
            finish();
        }
        // The back key is consumed here; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 合成语音监听
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // 正常播放完成时 error 为 null
            if (error != null) {
                // A non-null error means playback ended early; its message is shown as a toast.
                ToastUtils.show(IatSuppliesDemo.this, error.getMessage());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };



    private class MyStringCallback extends StringCallback {
        /**
         * This initializer runs when the callback is created in analyse or SearchContent, after
         * Tag has been set, fixing the kind of request this reply belongs to.
         */
        private final int requestTag = Tag;
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            loadingDialog.cancel();
            Log.v("上传失败返回值",call.toString() + "++++" + e.toString());
            // A failed analysis asks the user by voice to repeat; a failed search shows a network
            // toast instead.
            if(requestTag == 2){
                mTts.startSpeaking("请再说一遍",mTtsListener);
            }else{
                Toast.makeText(IatSuppliesDemo.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            loadingDialog.cancel();
            Log.v("上传成功，数据：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int code = jsonObject.getInt("retCode");
                // getJSONObject throws when data is missing or is not an object, so such a reply
                // skips the switch, even for error codes, and lands in the catch with no message
                // shown.
                JSONObject data = jsonObject.getJSONObject("data");
                // requestTag is the Tag copied when this request was sent: 2 for sentence
                // analysis, 3 for search by name.
                switch (code) {
                    case 200: {
                        if(requestTag == 1){
                            isAdded =true;
                        }else  if (requestTag == 2) {
                            isAdded = true;
                            // sType picks the reply kind: 1 is a save with an optional reminder, 2
                            // a take-out with the remaining count, 3 a list of matches.
                            int sType = data.getInt("sType");
                            if (sType == 1) {
                                iatNameText.setText(data.getString("coreItem"));
                                iatDateText.setText(data.getString("reminderTime"));
                                iatNumText.setText(data.getString("itemNum"));
                                llRemind.setVisibility(View.VISIBLE);
                                llGet.setVisibility(View.GONE);
                                iatArticleRv.setVisibility(View.GONE);
                                // An empty reminder time drops the reminder part from the spoken
                                // confirmation.
                                if (iatDateText.length() == 0){
                                    mTts.startSpeaking(iatNameText.getText().toString() + "保存成功", mTtsListener);
                                }else{
                                    mTts.startSpeaking(iatNameText.getText().toString() + "保存成功,提醒时间" + iatDateText.getText().toString(), mTtsListener);
                                }
                                ToastUtils.show(IatSuppliesDemo.this, "存储成功");
                            }else if (sType == 2) {
                                // content is kept so a later refresh can search by the same name.
                                content = data.getString("content");
                                iatNameText2.setText(content);
                                iatNumText2.setText(data.getString("num"));
                                llRemind.setVisibility(View.GONE);
                                llGet.setVisibility(View.VISIBLE);
                                iatArticleRv.setVisibility(View.GONE);
                                mTts.startSpeaking(iatNameText2.getText().toString() + "取出成功,剩余数量" + iatNumText2.getText().toString(),mTtsListener);
                                ToastUtils.show(IatSuppliesDemo.this, "取出成功");
                            }else if (sType ==3){
                                content = data.getString("content");
                                String json = data.toString();
                                // The whole data object is parsed into the list bean and kept so
                                // item clicks can index it.
                                IatSuppliesDemo.this.data = GsonUtil.GsonToBean(json, PlaceItemListBean.class);
                                normalAdapter.update(IatSuppliesDemo.this.data);
                                llRemind.setVisibility(View.GONE);
                                llGet.setVisibility(View.GONE);
                                iatArticleRv.setVisibility(View.VISIBLE);
                                // The location is spoken only when exactly one item matches and it
                                // has a location; with more matches the list is just shown.
                                if (IatSuppliesDemo.this.data.getData().size()==1){
                                    String locationName = IatSuppliesDemo.this.data.getData().get(0).getLocationName();
                                    String name = IatSuppliesDemo.this.data.getData().get(0).getName();
                                    if (locationName !=null){
                                        mTts.startSpeaking( name + "在" + locationName,mTtsListener);
                                    }
                                }
                            }
                        }else  if (requestTag == 3){
                            // A search reply refreshes the list in place; the visible layout stays
                            // as the analysis left it.
                            String json = data.toString();
                            IatSuppliesDemo.this.data = GsonUtil.GsonToBean(json, PlaceItemListBean.class);
                            normalAdapter.update(IatSuppliesDemo.this.data);
                        }
                        break;
                    }
                    case 500103:
                        // This code carries offlineTime in data, which is passed to
                        // Offline.LoginOffline together with this activity.
                        String offlineTime =data.getString("offlineTime");
                        Offline.LoginOffline(IatSuppliesDemo.this,offlineTime);
                        break;
                    default:
                        // Other codes surface the server message, spoken for an analysis and shown
                        // as a toast for a search.
                        if(requestTag == 2){
                            mTts.startSpeaking(message,mTtsListener);
                        }else{
                            Toast.makeText(IatSuppliesDemo.this, message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            } catch (Exception e) {
                // Any parse or lookup failure is only printed, and the screen keeps its previous
                // state.
                e.printStackTrace();
            }



        }
    }

}
