/*
 * Lets a user speak a storage command for a device, turns the speech into text, sends that text to
 * a server to work out its meaning, then shows and speaks the outcome. Holding the button starts
 * the speech recognizer; partial results collect in mIatResults keyed by their sn, and the final
 * result is joined and posted by analyse. Each server reply goes through a MyStringCallback, which
 * branches on the request kind captured from Tag and on the returned sType to fill the remind
 * panel, the take-out panel or the article list, then speaks a reply through the synthesizer.
 * Tapping a listed article opens a detail screen; when that screen reports an update the list is
 * searched again, and isAdded decides whether RESULT_OK is returned on leaving.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.ArticleList;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.SearchListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.JsonParser;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ArticleNormalAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IatDemo extends BaseActivity implements ArticleNormalAdapter.OnItemClickLitener {

    /**
     * Only the plain result type appends here; ACTION_DOWN empties it so each press starts fresh.
     */
    private StringBuffer buffer = new StringBuffer();                           //把听写结果拼起来
    private static final String TAG = IatDemo.class.getSimpleName();
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * The LinkedHashMap keeps insertion order, so iterating its keys joins the pieces in the order
     * they arrived; a repeated sn overwrites its earlier text instead of adding to it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();        //把每次听写的结果都拼起来，满足连续语音操作
    /**
     * Set on any successful reply and when a detail screen reports an update; both exit paths turn
     * it into RESULT_OK for the caller.
     */
    private boolean isAdded;                                                    //是否提交过新增文章
    // 语音合成对象
    private SpeechSynthesizer mTts;
    private ArticleNormalAdapter normalAdapter;
    @BindView(R.id.iat_article_rv)
    RecyclerView iatArticleRv;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.iat_date_text)
    EditText iatDateText;
    @BindView(R.id.iat_num_text)
    EditText iatNumText;
    @BindView(R.id.iat_num_text2)
    EditText iatNumText2;
    @BindView(R.id.iat_name_text2)
    EditText iatNameText2;
    @BindView(R.id.iat_name_text)
    EditText iatNameText;
    private LoadingDialog loadingDialog;
    /**
     * Holds which request was sent last: 1 add or remind, 2 analyse, 3 search. Each
     * MyStringCallback copies it when created, so a response is handled according to the request
     * that produced it.
     */
    private int Tag;
    @BindView(R.id.iat_voice_speaking)
    ImageView iatVoiceSpeaking;
    @BindView(R.id.iat_voice_speaking_btn)
    Button iatVoiceSpeakingBtn;
    /**
     * Read once from the launching intent and sent with every request to scope it to one device;
     * it is null if the extra is absent.
     */
    private String deviceCode;
    @BindView(R.id.iat_btn)
    Button iatBtn;
    @BindView(R.id.iat_begin_speak_ll)
    LinearLayout iatBeginSpeakLl;
    @BindView(R.id.iat_speaking_ll)
    LinearLayout iatSpeakingLl;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init() {
        // Runs before the recognizer and synthesizer are created below, so both engines are built
        // against this app id.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));     //设置appid
        Setting.setShowLog(false);//设置是否在日志中显示
        deviceCode = getIntent().getStringExtra("deviceCode");
        //初始化一个语音识别
        mIat = SpeechRecognizer.createRecognizer(IatDemo.this, mInitListener);
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);         //初始化一个语音合成
        //设置语音识别参数
        setParam();
        //设置语音合成参数
        setParam2();

        //iat的处理
        iatBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //点击按钮后显示正在说话界面
                        iatSpeakingLl.setVisibility(View.VISIBLE);
                        iatBeginSpeakLl.setVisibility(View.GONE);
                        iatNameText.setText(null);  //清空显示内容
                        iatDateText.setText(null);
                        iatNumText.setText(null);
                        iatNameText2.setText(null);
                        iatNumText2.setText(null);
                        // Both stores are cleared before listening starts, otherwise text from the
                        // previous utterance would be joined onto the new one.
                        buffer.setLength(0); //清空缓存  清空听写内容
                        mIatResults.clear(); //清除监听的结果内容
                        // 开始听写
                        ret = mIat.startListening(mRecognizerListener);
                        //设置音波的动画
                        animationDrawable = (AnimationDrawable) iatVoiceSpeaking.getBackground();
                        animationDrawable.start();

                        animationDrawable2 = (AnimationDrawable) iatVoiceSpeakingBtn.getBackground();
                        animationDrawable2.start();

                        break;
                    case MotionEvent.ACTION_MOVE:           //手指移动
                        float y = event.getY();
                        float flag = 0;
                        // getY() is relative to the button's top edge, so a negative value means
                        // the finger is above the button.
                        if (y < 0) {//向上滑动
                            flag = -1;
                        } else if (y == 0) { //在初始位置不动
                            flag = 0;
                        } else {
                            flag = 1;
                        }
                        break;
                    case MotionEvent.ACTION_UP:             //手指抬起 抬起手指再显示
                        //判断向上滑动的距离,取消发送语音
                        // 如果手指离开屏幕时，记录点坐标为负，说明向上滑动，则取消录音
                        if (event.getY() < 0) {
                            ToastUtils.show(IatDemo.this, "取消发送");
                            mIat.cancel();
                        }
                        //关闭音波动画
                        animationDrawable.stop();
                        animationDrawable2.stop();
                        // 关闭音频流 ，等待服务器返回最后的识别结果
                        mIat.stopListening();
                        iatSpeakingLl.setVisibility(View.GONE);
                        iatBeginSpeakLl.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        loadingDialog = new LoadingDialog(this, "加载中...");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        iatArticleRv.setLayoutManager(manager);
        // The adapter starts with the list held by the empty ArticleList; later replies hand it
        // new lists through search().
        normalAdapter = new ArticleNormalAdapter(this, data.getData(), this, null);
        iatArticleRv.setAdapter(normalAdapter);
    }



    // 初始化监听器。
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means the recognizer failed to start, and the code is shown to the
            // user.
            if (code != 0) {
                ToastUtils.show(IatDemo.this, "初始化失败，错误码：" + code);
            }
        }
    };
    // 初始化监听。
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };

    //听写结果回调接口
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            printResult(recognizerResult);
        }
        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.show(IatDemo.this, speechError.getPlainDescription(true));
        }
    };

    //不带UI的听写listion
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {          //音量拾取
        }
        @Override
        public void onBeginOfSpeech() {                             //开始说话
        }

        @Override
        public void onEndOfSpeech() {                               //结束说话
        }

        //语音识别的结果都在这里
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Earlier partial results are stored by sn; the final callback joins and analyses them.
            if (!isLast && resultType.equals("json")) {
                storeResult(results);
            }
            // The final callback also resets the speaking UI, which covers sessions ended by the
            // recognizer's silence timeout rather than by lifting the finger.
            if (isLast) {
                //关闭音波动画
                animationDrawable.stop();
                // 关闭音频流 ，等待服务器返回最后的识别结果
                mIat.stopListening();
                iatSpeakingLl.setVisibility(View.GONE);
                iatBeginSpeakLl.setVisibility(View.VISIBLE);
                Log.d(TAG, "onResult 结束");
                //如果json格式
                if (resultType.equals("json")) {
                    printResult(results);//打印结果
                } else if (resultType.equals("plain")) {
                    // In plain mode the text is only appended to buffer and no analysis request is
                    // sent.
                    buffer.append(results.getResultString());
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, "onError " + error.getPlainDescription(true));
        }
        //扩展用接口  会话ID
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };



    /** Stores a recognition result's text under its "sn", so the pieces join in order. */
    private void storeResult(RecognizerResult results) {
        // The text and the sn are both taken from the same JSON string; if parsing fails, sn stays
        // null and the text is stored under a null key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);
    }

    //处理系统返回结果
    private void printResult(RecognizerResult results) {
        // The current result is stored first so the joined sentence includes it.
        storeResult(results);

        StringBuffer resultBuffer = new StringBuffer();
        // Example: pieces stored as sn 1 -> "A" and sn 2 -> "B" join to "AB" before being sent to
        // analyse.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        Log.v("123", resultBuffer.toString());
        /**
         * 解析完后,上传到服务器分析,返回结果
         * 如果解析结果为空 , 则提示再说一遍
         */
        if ( TextUtils.isEmpty(resultBuffer.toString())) {
            mTts.startSpeaking("请再说一遍", mTtsListener);
        } else {
            analyse(resultBuffer.toString());
        }
    }

    // 初始化语音合成监听。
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
        }
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }
        @Override
        public void onCompleted(SpeechError error) {
            // Only a failed synthesis is reported; successful playback completes silently.
            if (error != null) {
                ToastUtils.show(IatDemo.this, error.getMessage());
            }
        }   
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎    在线听写（参数cloud）
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式,json格式效果好
        mIat.setParameter("result_type", resultType);
        //下面三个参数是对音频流的操作
        // 设置语言  音频流识别
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");//超时时长：4s
        // 设置语音后端点 留白时间，静音多长时间后，默认停止录音 -可以理解为断句
        mIat.setParameter("vad_eos", "2500");//2.5s
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
    }

    /**
     * Read by setParam and by both result paths in mRecognizerListener; "json" selects the
     * sn-keyed joining path.
     */
    private String mEngineType = "cloud";
    private String resultType = "json";

    /**
     * Shared by the adapter, onItemClick and the replies: sType 3 replaces the whole object, while
     * a search reply replaces only its list.
     */
    private ArticleList data = new ArticleList();
    int ret = 0;// 函数调用返回值

    /**
     * 语音合成参数设置
     */
    public void setParam2() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan");

        mTts.setParameter("tts_data_notify", "1");
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
    }

    /**
     * 反初始化
     */
    @Override
    protected void unInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel() ends any running session before destroy() releases the recognizer; the
        // synthesizer is stopped and released the same way.
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
        // 退出时释放连接
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }


    @OnClick({R.id.article_add_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Both ids are bound here, but only the back button acts; a tv_cancel click falls through
        // with no effect.
        if (view.getId() == R.id.article_add_back) {
            if (isAdded) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    private void post() {
        // Tag is set before the callback is created so the callback captures 1 and treats the
        // reply as an add.
        Tag = 1;
        loadingDialog.text("加载中");
        loadingDialog.show();
        // NetField.TESTSERVICES is a format string whose placeholder takes the endpoint path.
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/add2");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", deviceCode);
        map.put("width", "0");
        map.put("height", "0");
        map.put("num", "1");
        map.put("num_warn_status", "0");
        map.put("num_warn", "");
        map.put("overdue_warn_status", "0");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .build()
                .execute(new MyStringCallback());
    }


    //分析语义
    private void analyse(String sentence) {
        // Tag 2 marks this as an analysis request, so a failure or error reply is spoken instead
        // of toasted.
        Tag = 2;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/analyseSentence");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", deviceCode);
        map.put("sentence", sentence);
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private String content;//取物时,返回的物品名

    //搜索内容
    private void SearchContent(String content) {
        // Runs without the loading dialog, and the reply only refreshes the adapter's list.
        Tag = 3;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/findItemByDeviceCodeAndContent");
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceCode);
        map.put("content", content);
        OkHttpUtils.get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    //提醒
    private void postRemind() {
        // Unlike post(), this sends the item name and overdue date from the edit texts and raises
        // all three timeouts to 20000 ms.
        Tag = 1;
        loadingDialog.text("加载中");
        loadingDialog.show();
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/add2");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", deviceCode);
        map.put("content", iatNameText.getText().toString());
        map.put("overdue_date", iatDateText.getText().toString());
        map.put("width", "0");
        map.put("height", "0");
        map.put("num", "1");
        map.put("num_warn_status", "0");
        map.put("num_warn", "");
        map.put("overdue_warn_status", "0");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .build()
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .connTimeOut(20000)
                .execute(new MyStringCallback());
    }

    @Override
    public void onItemClick(int position) {
        // position indexes data.getData(), the same list last given to the adapter, so the two
        // must stay in step.
        Intent intent = new Intent(this, ArticleDetailAC.class);
        intent.putExtra("article", (Serializable) data.getData().get(position));
        intent.putExtra("store", 1);
        intent.putExtra("master", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that reports hasUpdate marks the activity as changed and refreshes the
        // list with the item name from the last sType 2 or 3 reply.
        if (resultCode == RESULT_OK && data != null) {
            boolean hasUpdate = data.getBooleanExtra("hasUpdate", false);
            if (hasUpdate) {
                isAdded = true;
                SearchContent(content);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same isAdded check as the back button, so both exits return the
        // same result.
        if (keyCode == event.KEYCODE_BACK) {
            if (isAdded) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        // Only the back key is consumed here; other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 内部类
     */
    private class MyStringCallback extends StringCallback {
        /**
         * The field initializer runs when the callback is constructed, just after the request
         * method set Tag. Example: analyse sets Tag 2 and its callback keeps 2, even if
         * SearchContent sets Tag to 3 before the first reply arrives.
         */
        private final int requestTag = Tag;
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            loadingDialog.cancel();
            Log.v("上传失败返回值", call.toString() + "++++" + e.toString());
            // A failed analysis asks the user aloud to repeat; other failures show a network error
            // toast.
            if (requestTag == 2) {
                mTts.startSpeaking("请再说一遍", mTtsListener);
            } else {
                Toast.makeText(IatDemo.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
        //是上传说话内容 还是上传物品取出还是提醒
        @Override
        public void onResponse(String response, int i) {
            loadingDialog.cancel();
            Log.v("上传成功，数据：", response.toString());
            try {
                // getString and getInt throw if a field is missing, and a missing data object is
                // null here. The catch below then tells the user the request failed.
                JSONObject root = new JSONObject(response);
                String message = root.getString("message");
                int retCode = root.getInt("retCode");
                JSONObject dataJson = root.getJSONObject("data");

                // The reply is handled by retCode: 200 is success, 500103 signs the user out with
                // the server's offlineTime, and any other code relays the server message.
                if (retCode == 200) {
                    // A successful add only marks the activity as changed and leaves the UI as it
                    // is.
                    if (requestTag == 1) {
                        isAdded = true;
                    } else if (requestTag == 2) {
                        //传说话内容, 返回结果.
                        isAdded = true;
                        //0:不是存取物品的语义 1、新增物品 2、取出物品 3、查询物品
                        int sType = dataJson.getInt("sType");
                        // Any sType other than 1, 2 or 3, such as 0 for a sentence that is not
                        // about storing items, changes nothing on screen.
                        if (sType == 1) {
                            iatNameText.setText(dataJson.getString("coreItem") );
                            iatDateText.setText(dataJson.getString("reminderTime"));
                            iatNumText.setText(dataJson.getString("itemNum"));
                            llRemind.setVisibility(View.VISIBLE);
                            llGet.setVisibility(View.GONE);
                            iatArticleRv.setVisibility(View.GONE);
                            // The reminder time is spoken only when the server returned a
                            // non-empty one, otherwise just the item name and the save
                            // confirmation.
                            if(iatDateText.length() == 0){
                                mTts.startSpeaking(iatNameText.getText().toString() + "保存成功", mTtsListener);
                            }else {
                                mTts.startSpeaking(iatNameText.getText().toString() +"保存成功,提醒时间" + iatDateText.getText().toString(), mTtsListener);
                            }

                            ToastUtils.show(IatDemo.this, "存储成功");
                        } else if (sType == 2) {
                            // Kept in the content field so a later detail-screen update can search
                            // for the same item again.
                            content = dataJson.getString("content");
                            iatNameText2.setText(content);
                            iatNumText2.setText(dataJson.getString("num"));
                            llRemind.setVisibility(View.GONE);
                            llGet.setVisibility(View.VISIBLE);
                            iatArticleRv.setVisibility(View.GONE);

                            mTts.startSpeaking(iatNameText2.getText().toString() + "取出成功,剩余数量" + iatNumText2.getText().toString(), mTtsListener);
                            ToastUtils.show(IatDemo.this, "取出成功");
                        } else if (sType == 3) {
                            content = dataJson.getString("content");
                            // The whole data object is parsed into a new ArticleList, replacing
                            // the one onItemClick reads from.
                            data = GsonUtil.GsonToBean(dataJson.toString(), ArticleList.class);
                            normalAdapter.search(data.getData());
                            llRemind.setVisibility(View.GONE);
                            llGet.setVisibility(View.GONE);
                            iatArticleRv.setVisibility(View.VISIBLE);
                            //查找
                            if (data.getData().size() == 1) {
                                String locationContent = data.getData().get(0).getLocationContent();
                                String content = data.getData().get(0).getContent();
                                if (locationContent != null) {
                                    mTts.startSpeaking(content + "在" + locationContent, mTtsListener);
                                }
                            }
                        }
                    } else if (requestTag == 3) {
                        // 放入到adapter中
                        SearchListBean searchBean = GsonUtil.GsonToBean(response, SearchListBean.class);
                        ArrayList<Article> items = (ArrayList<Article>) searchBean.getData().getItemList();
                        data.setData(items);
                        normalAdapter.search(data.getData());
                    }
                } else if (retCode == 500103) {
                    // The 500103 code expects data to carry offlineTime, which is passed on to the
                    // sign-out handling.
                    String offlineTime = dataJson.getString("offlineTime");
                    Offline.LoginOffline(IatDemo.this, offlineTime);
                } else {
                    if (requestTag == 2) {
                        //解析失败 仍旧调用讯飞语音 合成
                        mTts.startSpeaking(message, mTtsListener);
                    } else {
                        Toast.makeText(IatDemo.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any parsing or field error ends handling here; the loading dialog was already
                // dismissed at the start of onResponse.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        // Supplies the layout whose view ids the bound fields above refer to.
        return R.layout.activity_iat;
    }
}
