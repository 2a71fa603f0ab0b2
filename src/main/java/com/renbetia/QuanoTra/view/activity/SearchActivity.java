/*
 * Lets the user search the full device list by name. On creation it takes every device from
 * MyApplication, collects their names in the same order, and turns each name into a set of pinyin
 * readings. The device list and the reading list are handed to SearchAdapter as parallel lists,
 * and every text change in the search box re-runs the adapter's filter. Choosing play on a result
 * copies that device's details into the MyApplication singleton and opens MultiScreenPlayActivity
 * with its channel count and aliases.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.PinYin4j;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.SearchAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnClickListener {

    @BindView(R.id.search_view)
    EditText mSearchView;
    @BindView(R.id.lv_recent_search)
    ListView mLvRecentSearch;
    @BindView(R.id.recent_search)
    LinearLayout mRecentSearch;

    private SearchAdapter mSearchAdapter;
    private List<DeviceItem2> mDeviceList = new ArrayList<>();
    private List<DeviceItem2> templist = new ArrayList<>();
    private MyApplication mMyApplication = MyApplication.getInstance();
    private List<String> deviceNameList = new ArrayList<>();//与mDeviceList顺序对应
    /**
     * Filled only by initData; index i holds the readings of deviceNameList index i.
     */
    private List<Set<String>> devicePinyinList;//存储devicenamelist中每个中文汉字对应的各种语音（多音字），每一种语音作为一项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initData();
        initSearchView();
    }


    /**
     * listview点击播放
     */
    @Override
    public void onClickPlay(DeviceItem2 item) {
        // The next screen reads the current device from the application singleton, and each
        // capability flag is stored as the string "1" or "0".
        mMyApplication.setDeviceId(item.getDeviceId());
        mMyApplication.setDeviceName(item.getDeviceName());
        mMyApplication.setDeviceCode(item.getCode());
        mMyApplication.setDeviceIsCanWifi(item.isEnableWifi() ? "1" : "0");
        mMyApplication.setDeviceIsCanTalk(item.isEnableCanTalk() ? "1" : "0");
        mMyApplication.setDeviceIsCanCloudControl(item.isEnableCloudControl() ? "1" : "0");
        mMyApplication.setDeviceIsCanCloudStorage(item.isEnableCloudStorage() ? "1" : "0");
        Bundle bundle = new Bundle();
        // Channel count and aliases travel in the bundle; the device identity does not.
        bundle.putInt("channelNum", item.getChannelSize());
        bundle.putSerializable("channelAlias", (Serializable) item.getChannelAlias());
        ActivityUtil.gotoActivity(SearchActivity.this, MultiScreenPlayActivity.class, bundle);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    /**
     * 根据list取得汉字对应的拼音
     */
    private List<Set<String>> getHanziSpellList(final List<String> strList) {
        // Returns one set per input string at the same index, so an empty input gives an empty
        // list.
        List<Set<String>> pinyinList = new ArrayList<>();
        PinYin4j yin4j = new PinYin4j();
        for (int i = 0; i < strList.size(); i++) {
            pinyinList.add(yin4j.getPinyin(strList.get(i)));
        }
        return pinyinList;
    }


    private void initData() {
        // Replaces the initial empty list; the name and pinyin lists are built from this one.
        mDeviceList = MyApplication.getInstance().getTypeDeviceList(FilterDeviceListEnum.ALL);
        for (DeviceItem2 item : mDeviceList) {
            deviceNameList.add(item.getDeviceName());
        }
        // Must follow the name loop so the readings line up index by index with mDeviceList.
        devicePinyinList = getHanziSpellList(deviceNameList);
        Log.e("拼音", devicePinyinList.toString());
    }

    private void initSearchView() {
        MyTextChangeWatcher myTextChangeWatcher = new MyTextChangeWatcher();
        mSearchView.addTextChangedListener(myTextChangeWatcher);
        // The adapter receives both parallel lists, so their order must not change after this
        // point.
        mSearchAdapter = new SearchAdapter(mDeviceList, devicePinyinList, this);
        mLvRecentSearch.setAdapter(mSearchAdapter);
    }

    class MyTextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including clearing the box, with the full current text as the
            // query.
            mSearchAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @OnClick(R.id.tv_search_cancle)
    void onClickBack(View v) {
        // clickIsSafe gates the action so that repeated taps do not finish the screen twice.
        if (SafeUtils.clickIsSafe()) {
            finish();
        }
    }

    @OnClick(R.id.search_cls)
    void onClickCancle(View v) {
        if (SafeUtils.clickIsSafe()) {
            // Setting empty text fires onTextChanged, which re-filters with an empty query.
            mSearchView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
