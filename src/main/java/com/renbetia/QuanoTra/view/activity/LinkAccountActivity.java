/*
 * Shows a screen for linking an account to a WeChat id taken from the launching intent. The link
 * button opens LoginActivity with that id and closes this screen, and the title's left button just
 * closes it. Every finish goes through finishWithNoAnim.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class LinkAccountActivity extends BaseActivity {

    /**
     * The intent extra key read in initData; onClickLink writes the same value as a literal.
     */
    public static final String WECHAT_ID = "wechatId";

    @BindView(R.id.title_link_account)
    RenbeTiaTitle mTitleLinkAccount;
    private String mWechatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * The id may be null when the extra is absent, and is then forwarded as null.
     */
    private void initData() {
        mWechatId = getIntent().getStringExtra(WECHAT_ID);
    }

    private void initView() {
        // The layout must be set and bound before the title listener is attached, because
        // mTitleLinkAccount is null until ButterKnife.bind runs.
        setContentView(R.layout.activity_link_account);
        ButterKnife.bind(this);

        mTitleLinkAccount.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkAccountActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.btn_link_account)
    void onClickLink(View view) {
        Intent intent = new Intent(LinkAccountActivity.this, LoginActivity.class);

        intent.putExtra("wechatId", mWechatId);
        startActivity(intent);
        // This transition applies to opening LoginActivity; the finish that follows goes through
        // the override below.
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        this.finish();
    }

    @Override
    public void finish() {
        // All closes, including the title button and onClickLink, end up in finishWithNoAnim.
        finishWithNoAnim();
    }
}
