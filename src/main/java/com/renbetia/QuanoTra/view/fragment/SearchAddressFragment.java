/*
 * Lets the user type a place name, searches it with Baidu's POI city search, and shows the matches
 * in a paged list. Picking a match publishes it on EventBus and removes the fragment. Each text
 * change resets the page counters and starts a search for page 0, and pulling up at the bottom
 * asks for the next page. Results arrive asynchronously in onGetPoiResult, which updates the
 * shared counters mCurrentPageNum and mTotalPageNum and either replaces or extends mPoiInfoList,
 * the list the adapter draws from. initData must run before initView, since the text watcher and
 * the load-more handler both call searchPoi on mPoiSearch.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.view.adapter.SearchAddressAdapter;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressFragment extends Fragment implements OnGetPoiSearchResultListener {

    private static final String TAG = "SearchAddressFragment";

    @BindView(R.id.edt_search_address) EditText edtSearchAddress;
    @BindView(R.id.img_search_clear) ImageView imgSearchClear;
    @BindView(R.id.tv_search_cancel) TextView tvSearchCancel;
    @BindView(R.id.rcv_search_address)
    RecyclerView rcvSearchAddress;
    @BindView(R.id.pfl_refresh_view) PtrClassicFrameLayout pflRefreshView;

    private String mCityStr = "";
    private PoiSearch mPoiSearch;
    private List<SuggestionResult.SuggestionInfo> mSuggestionInfoList = new ArrayList<>();
    private List<PoiInfo> mPoiInfoList = new ArrayList<>();
    private SearchAddressAdapter mSearchAddressAdapter;
    /**
     * Page count and current zero-based page from the last result; both being 0 marks a fresh
     * query, which tells onGetPoiResult to clear the list before adding to it.
     */
    private int mTotalPageNum = 0;
    private int mCurrentPageNum = 0;
    /**
     * Keyword of the current query, reused unchanged for every later page request.
     */
    private String mAddressStr = "";

    private void initData() {
        // Requires an arguments Bundle; if getArguments() returns null this line throws. The city
        // string scopes every later search.
        mCityStr = getArguments().getString("KEY_SEARCH_ADDRESS_CITY");
        // 初始百度地图服务
        mPoiSearch = PoiSearch.newInstance();
        // 设置地图服务回调
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initView() {
        pflRefreshView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only while pages remain. With 3 total pages, pages 0 and 1
                // pass, but at page 2 the test 2 < 2 fails. The super call adds the library's own
                // check that the content is scrolled to its end.
                return mCurrentPageNum < mTotalPageNum - 1 && super.checkCanDoLoadMore(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances the page before searching so searchPoi asks for the next one; the
                // result then overwrites mCurrentPageNum with the page the service reports.
                mCurrentPageNum ++;
                searchPoi();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is turned off; only pull-up paging is used.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        mSearchAddressAdapter = new SearchAddressAdapter(mPoiInfoList);
        mSearchAddressAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(int pos, PoiInfo info) {
                Log.d(TAG, "onSelectClick pos:" + pos + " info:" + info.name + " " + info.address);
                // Sends the chosen PoiInfo under this key to any EventBus subscriber, then closes
                // the search screen.
                EventBus.getDefault().post(new PostData("KEY_SELECT_ADDRESS_INFO", info));
                onBackPressed();
            }
        });
        rcvSearchAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // vertical divider
        rcvSearchAddress.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        rcvSearchAddress.setAdapter(mSearchAddressAdapter);
        edtSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据城市检索
                Log.d(TAG, "afterTextChanged mCityStr:" + mCityStr + " keyword:" + s.toString());
                // Zeroing both counters marks a new query, so the first result replaces the old
                // list instead of being appended to it.
                mTotalPageNum = 0;
                mCurrentPageNum = 0;
                mAddressStr = s.toString();
                searchPoi();
            }
        });
    }

    private void searchPoi() {
        // Asynchronous: nothing comes back here, and the answer arrives through onGetPoiResult.
        // Each request asks for up to 20 results on page mCurrentPageNum.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(mCityStr)
                .keyword(mAddressStr)
                .scope(2)
                .pageCapacity(20)
                .pageNum(mCurrentPageNum));
    }

    public boolean onBackPressed() {
        // Removes the fragment only while it is shown and returns true, so a caller can tell
        // whether the back press was consumed.
        if (isVisible()) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return true;
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_address, container, false);
        // 绑定控件
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        if (mPoiSearch != null) {
            // Releases the search instance created in initData.
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Log.d(TAG, "onGetPoiDetailResult:" + poiDetailResult);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        Log.d(TAG, "onGetPoiDetailResult:" + poiDetailSearchResult + " " + poiDetailSearchResult.error);
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        Log.d(TAG, "onGetPoiIndoorResult:" + poiIndoorResult);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Ends the load-more indicator first, so it stops even when the result is null or empty.
        pflRefreshView.refreshComplete();
        // A null or empty result returns here, leaving both the list and the page counters as they
        // were.
        if (null == poiResult || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
            return;
        }
        // Both counters are 0 only before any result has arrived for the current query, so this is
        // its first page and the old rows are dropped.
        if (mTotalPageNum == 0 && mCurrentPageNum == 0) {
            mPoiInfoList.clear();
        }
        int numCount = poiResult.getTotalPoiNum();
        mTotalPageNum = poiResult.getTotalPageNum();
        // Taken from the service rather than from the request, so the load-more check works from
        // the page that actually came back.
        mCurrentPageNum = poiResult.getCurrentPageNum();
        mPoiInfoList.addAll(poiResult.getAllPoi());
        mSearchAddressAdapter.notifyDataSetChanged();
        Log.d(TAG, "onGetPoiResult mTotalPageNum:" + mTotalPageNum + " mCurrentPageNum:" + mCurrentPageNum + " msg:" + poiResult.error);
    }

    @OnClick(R.id.img_search_clear)
    public void onImgSearchClearClicked() {
    }

    @OnClick(R.id.tv_search_cancel)
    public void onTvSearchCancleClicked() {
        onBackPressed();
    }
}
