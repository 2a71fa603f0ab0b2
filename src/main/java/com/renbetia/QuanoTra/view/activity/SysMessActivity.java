/*
 * Shows a system message screen whose title text comes from the launching intent, with a back
 * button that closes it.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SysMessActivity extends BaseActivity {
    public static final String TAG = "SysMessActivity";
    private final MyApplication mMyApplication = MyApplication.getInstance();

    @BindView(R.id.title_sys_message)
    RenbeTiaTitle mTitleSysMessage;

    private void initView() {

        // Layout and binding happen here rather than in onCreate, and they must come before any
        // use of mTitleSysMessage.
        setContentView(R.layout.activity_sysmsg);
        ButterKnife.bind(this);

        // getStringExtra returns null when the intent has no "empty_event_title" extra, and that
        // null is passed straight to setTitleStr.
        String titles = getIntent().getStringExtra("empty_event_title");

        mTitleSysMessage.setTitleStr(titles);

        mTitleSysMessage.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when SafeUtils.clickIsSafe() returns true.
                if (SafeUtils.clickIsSafe()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
