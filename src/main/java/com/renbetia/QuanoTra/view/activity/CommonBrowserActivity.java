/*
 * Shows a web page inside the app, taking the URL, title text and a blue-title flag from the
 * Intent extras "browser_url", "browser_title" and "browser_title_theme". onCreate binds the
 * views, reads the extras, and then loads the page and sets up the title bar, progress bar and
 * link handling in the same WebView. The Back key and the title's left button both go through
 * onGoBack, which steps back through the page history before closing the screen. onDestroy stops
 * the WebView, clears it, destroys it and nulls it before the activity itself is torn down.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class CommonBrowserActivity extends BaseActivity {
    @BindView(R.id.title_service_agreement)
    RenbeTiaTitle mTitleCommonProblem;

    @BindView(R.id.web_service_agreement)
    WebView mWebCommonProblem;

    @BindView(R.id.pgb_service_agreement)
    ProgressBar mPgbCommonProblem;

    private String mUrlStr;

    private String mTitleStr;

    /**
     * This stays false unless the caller passes true. When it is true, the title bar gets a blue
     * background with a white back icon and white text. When it is false, only the status bar is
     * set to white.
     */
    private boolean mThemeBlue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        ButterKnife.bind(this);
        // initData must run first, because initView loads mUrlStr and reads mThemeBlue.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mWebCommonProblem != null) {
            mWebCommonProblem.stopLoading();
            // Passing true also removes the disk cache, not only the in-memory one.
            mWebCommonProblem.clearCache(true);
            mWebCommonProblem.clearHistory();
            mWebCommonProblem.clearFormData();
            mWebCommonProblem.destroy();
            mWebCommonProblem = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getStringExtra returns null when the extra is absent, and that null is passed to loadUrl
        // unchanged.
        mUrlStr = getIntent().getStringExtra("browser_url");
        mTitleStr = getIntent().getStringExtra("browser_title");
        mThemeBlue = getIntent().getBooleanExtra("browser_title_theme", false);// 标题是否主题蓝色
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The load is started before cache mode and JavaScript are set on this WebView's settings
        // below.
        mWebCommonProblem.loadUrl(mUrlStr);
        WebSettings webSettings = mWebCommonProblem.getSettings();
        //设置支持JavaScript脚本
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setJavaScriptEnabled(true);
        // 设置标题主题
        if (mThemeBlue) {
            mTitleCommonProblem.setBackgroundID(R.color.colorBlue);
            mTitleCommonProblem.setLeftImageResource(R.drawable.back_white);
            mTitleCommonProblem.setTitleColor(R.color.colorWhite);
        } else {
            ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        }
        // A missing or empty title extra leaves the title that the layout already shows.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleCommonProblem.setTitleStr(mTitleStr);
        }

        mTitleCommonProblem.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });

        mWebCommonProblem.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPgbCommonProblem.setProgress(newProgress);//设置进度值
                // Progress 40 keeps the bar visible, and progress 100 hides it.
                mPgbCommonProblem.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebCommonProblem.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key is handled here, and super.onKeyDown is never called for any key.
        // Every other key returns false.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                return onGoBack();
        }
        return false;
    }

    /**
     * Returns true when it stepped back in the page history. When there is no history left, it
     * finishes the activity and returns false, and the Back key passes that value on.
     */
    private boolean onGoBack() {
        if (mWebCommonProblem.canGoBack()) {
            mWebCommonProblem.goBack();
            return true;
        } else {
            finish();
            return false;
        }
    }
}
