package com.renbetia.QuanoTra.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.LiveChannel;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerLiveComponent;
import com.renbetia.QuanoTra.contract.LiveContract;
import com.renbetia.QuanoTra.module.LivePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DialogUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.activity.LiveActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.MyYouZanBrowser;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;
import java.util.Map;

public class MallFragment extends Fragment implements MyYouZanBrowser.OnScrollChangeListener, LiveContract.View {
    private static final String TAG = "MallFragment";

    @BindView(R.id.pgb_Mall)
    ProgressBar mPgbMall;
    @BindView(R.id.title_mall)
    RenbeTiaTitle mTitleMall;
    @BindView(R.id.browserMall)
    MyYouZanBrowser mBrowserMall;
    @BindView(R.id.pflRefresh)
    MyPtrClassicFrameLayout mPflRefresh;

    private PopupWindow mMorePopupWindow;
    private LiveContract.Presenter mPresenter;

    private boolean mCanRefresh = true;
    private boolean mIsRefresh = false;
    private boolean mIsGoBackHomePage = false;
    private boolean mIsShowing = false;
    private boolean mShowAd = false;

    private Unbinder unbinder;

    private YouzanToken mYouzanToken;

    private void initPresenter() {
        mPresenter = DaggerLiveComponent.builder()
                .livePresenterModule(new LivePresenterModule(this))
                .build()
                .presenter();
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        String url = null;
        //判断是否为后台的广告跳转过来
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        //如果是的话，则替换加载的页面
        if (TextUtils.isEmpty(url)) {
            mShowAd = false;
            url = "https://h5.youzan.com/v2/showcase/homepage?alias=2cgVDdXYf6";
        } else {
            mShowAd = true;
        }

        mTitleMall.setLeftImageResource(R.drawable.close_filter);
        mTitleMall.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTitleMall.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreWindow();
            }
        });

        //设置滚动监听
        mBrowserMall.setOnScrollChangeListener(this);
        //加载页面
        mBrowserMall.loadUrl(url);

        //设置下拉刷新
        mPflRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mCanRefresh && !mBrowserMall.pageCanGoBack();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mIsRefresh = true;
                mBrowserMall.reload();
            }
        });

        //消息订阅，处理比如标题更新，朋友圈分享等
        mBrowserMall.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                if (mBrowserMall == null) {
                    return;
                }
                //更新标题
                if (mBrowserMall.pageCanGoBack()) {
                    mTitleMall.setTitleStr(mBrowserMall.getTitle());
                    mTitleMall.setLeftImageResource(R.drawable.back_white);
                } else {
                    if (mIsRefresh) {
                        mPflRefresh.refreshComplete();
                        mIsRefresh = false;
                    }
                    mTitleMall.setTitleStr(getString(R.string.find));
                    mTitleMall.setLeftImageResource(R.drawable.close_filter);
                }
            }
        });
        //分享到各种地方
        mBrowserMall.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                String msgTitle = goodsShareModel.getDesc() + " " + goodsShareModel.getLink();
                Intent msgIntent = new Intent();
                msgIntent.setAction(Intent.ACTION_SEND);
                msgIntent.putExtra(Intent.EXTRA_TEXT, msgTitle);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                msgIntent.setType("text/plain");
                startActivity(msgIntent);
            }
        });

        //授权事件
        mBrowserMall.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean isAuthComplete) {
                // 在开启登录的情况下：当授权完成的时候，进行同步登录状态操作
                if (isAuthComplete) {
                    if (mYouzanToken != null){
                        mBrowserMall.sync(mYouzanToken);
                    }
                }
            }
        });

        //处理图片上传
        mBrowserMall.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                startActivityForResult(intent, requestCode);
            }
        });

        //监听URL
        mBrowserMall.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                Log.d(TAG, "doUpdateVisitedHistory url:" + s + " isReload:" + b);
                if (mIsGoBackHomePage){
                    mBrowserMall.clearHistory();
                    mIsGoBackHomePage = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading " + url);
                if (url.contains("open/openLive.html")){
                    DialogUtil.showProgressDialog(getContext(), getString(R.string.loading));
                    Map<String, String> paramsMap = StringUtil.urlSplit(url);
                    String deivIndexCode = paramsMap.get("device_id");
                    String chanIndexCode = paramsMap.get("chan_id");
                    mPresenter.getLiveUrl(deivIndexCode, chanIndexCode);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mBrowserMall.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                mPgbMall.setProgress(newProgress); //设置进度值
                mPgbMall.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);

                super.onProgressChanged(view, newProgress);
            }
        });

        return view;
    }

    /**
     * 显示更多
     */
    private void showMoreWindow() {
        if (mMorePopupWindow == null) {
            View popLayout = LayoutInflater.from(getContext()).inflate(R.layout.popup_mall_more, null);
            mMorePopupWindow = new PopupWindow();
            mMorePopupWindow.setContentView(popLayout);
            mMorePopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            TextView mTxtBackHomePage = popLayout.findViewById(R.id.txt_back_home_page);
            TextView mTxtSharePage = popLayout.findViewById(R.id.txt_share_page);
            mTxtBackHomePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMorePopupWindow.dismiss();
                    mIsGoBackHomePage = true;
                    mBrowserMall.loadUrl("https://h5.youzan.com/v2/showcase/homepage?alias=2cgVDdXYf6");
                }
            });
            mTxtSharePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMorePopupWindow.dismiss();
                    mBrowserMall.sharePage();
                }
            });

            //设置popupwindow为透明的背景
            mMorePopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparent)));
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setFocusable(false);
            mMorePopupWindow.setAnimationStyle(R.style.popuwindow_more_s);
        }

        if (mIsShowing) {
            mIsShowing = false;
            mMorePopupWindow.dismiss();
        } else {
            mIsShowing = true;
            mMorePopupWindow.showAsDropDown(mTitleMall.getBtnRightView());
        }
    }

    @Subscribe(sticky = true)
    public void getEevetMessae(PostData postData){
        if (postData.getName().equals("youzan_token")){
            if (postData.getObject() == null){
                return;
            }
            mYouzanToken = (YouzanToken) postData.getObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initPresenter();
        return initView(inflater, container);
    }

    @Override
    public void getLiveUrlResponse(boolean success, String message, LiveItem liveItem) {
        DialogUtil.dismissProgressDialog();

        if(!success){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveItem_data", liveItem);
            ActivityUtil.gotoActivity(getActivity(), LiveActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    @Override
    public void onGetLiveListSuccess(List<LiveChannel> liveChannels) {

    }

    @Override
    public void onGetLiveListFailed(String error) {

    }

    @Override
    public void needRelogin() {
        DialogUtil.dismissProgressDialog();
        ActivityUtil.gotoActivity(getActivity(), LoginPassActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
        ActivityManager.getInstance().finishAll();
    }

    //activity回调接收
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            //检查是否为上传图片的逻辑
            mBrowserMall.receiveFile(requestCode, data);
        }
    }

    //返回键处理，根据需求修改
    public boolean onBackPressed() {

        if (mIsShowing){
            mIsShowing = false;
            mMorePopupWindow.dismiss();
        }

        if (mBrowserMall == null) {
            return false;
        }

        if (mBrowserMall.pageCanGoBack()) {
            mBrowserMall.pageGoBack();
            return true;
        }
        if (isVisible()) {
            if (mShowAd){
                ActivityUtil.setStatusBar(getActivity(), R.color.colorWhite, false, false);
                getFragmentManager().beginTransaction().remove(this).commit();
            }else{
                EventBus.getDefault().post(new PostData("Hidden frame", null));
                getFragmentManager().beginTransaction().hide(this).commit();
            }
            return true;
        }

        return false;
    }


    //不需要再使用的时候通过此方法销毁，减少内存占用
    @Override
    public void onDestroyView() {
        if (mBrowserMall != null) {

            mBrowserMall.stopLoading();
            mBrowserMall.clearCache(true);
            mBrowserMall.clearHistory();
            mBrowserMall.clearFormData();
            mBrowserMall.destroy();
            mBrowserMall = null;
        }

        if (mMorePopupWindow != null){
            if (mIsShowing){
                mMorePopupWindow.dismiss();
                mIsShowing = false;
            }

            mMorePopupWindow = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {
        mCanRefresh = false;
    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        mCanRefresh = true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mCanRefresh = false;
    }
}
