/*
 * Lets the user ask for a password reset by entering either a phone number or an email address,
 * and switch between the two modes with a flip animation. mAccountType decides which labels, hint
 * and prefix changeView shows, and which check the get-code button applies. The text watcher keeps
 * mPhoneNumberStr and the button background in step with the input field. Tapping the reset-type
 * link toggles the mode first and then starts the out animation. Its end listener calls changeView
 * and starts the in animation, so the relabelling happens while the layout is turned away. A valid
 * entry opens VerifyCodeActivity with the trimmed text and the current mode.
 */
package com.renbetia.QuanoTra.view.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.StringUtil;

/**
 * @Description: 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.txt_title_country_code)
    TextView mTxtTitleCountryCode;
    @BindView(R.id.txv_title_check)
    TextView mTxvTitleCheck;
    @BindView(R.id.txt_country_code)
    TextView mTxtCountryCode;
    @BindView(R.id.txv_reset_type)
    TextView mTxvResetType;
    @BindView(R.id.layout_forget)
    ConstraintLayout mLayoutForget;
    /**
     * Trimmed text of the input field, refreshed in afterTextChanged. It stays null until the
     * first edit, and the isEmpty checks treat that the same as empty.
     */
    private String mPhoneNumberStr;
    /**
     * Both animators target mLayoutForget. The out animator's end listener chains into the in
     * animator, so one tap plays both halves in order.
     */
    private ObjectAnimator mAnmRightOut;
    private ObjectAnimator mAnmRightIn;
    // 1 = phone, 2 = email
    private int mAccountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // When the extra is missing the default is 1, so the screen opens in phone mode;
        // changeView treats every other value as email.
        mAccountType = getIntent().getIntExtra("account_login_type", 1);
        // Runs only after ButterKnife.bind, because it reads the bound view fields.
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // The zoom transition is applied on every finish, including the back control handled in
        // onViewClicked.
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
    }

    /**
     * 初始化 view
     */
    private void initView() {
        // changeView is also called from the animation end listener, so it must stay safe to run
        // repeatedly on the same views.
        changeView();
        initAnimation();
        mEdtPhoneNumber.addTextChangedListener(this);
    }

    /**
     * 切换 root 布局
     */
    private void changeView() {
        // Phone mode shows the country-code title and a fixed +86 prefix, and its link offers
        // email. Email mode hides that title and shows the email label where the prefix sits.
        if(mAccountType == 1){
            mTxvResetType.setText(R.string.reset_password_email);
            mTxtTitleCountryCode.setVisibility(View.VISIBLE);
            mTxvTitleCheck.setText(R.string.title_check_phone);
            mEdtPhoneNumber.setHint(getString(R.string.please_input_phone_no));
            mTxtCountryCode.setText("+86");
        } else{
            mTxvResetType.setText(R.string.reset_password_phone);
            mTxtTitleCountryCode.setVisibility(View.GONE);
            mTxvTitleCheck.setText(R.string.title_check_email);
            mEdtPhoneNumber.setHint(getString(R.string.enter_email));
            mTxtCountryCode.setText(getString(R.string.userinfo_email));
        }
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // antialiasing; the next line turns it back on.
        mTxvResetType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTxvResetType.getPaint().setAntiAlias(true);
    }

    /**
     * 设置旋转动画
     */
    private void initAnimation() {
        // The casts hold only if each animator resource has a single objectAnimator at its root;
        // otherwise they throw ClassCastException.
        mAnmRightOut = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.right_out_animation);
        mAnmRightIn = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.right_in_animation);

        mAnmRightOut.setTarget(mLayoutForget);
        mAnmRightIn.setTarget(mLayoutForget);

        // Scales the camera distance by screen density so a 3D rotation keeps a similar
        // perspective on every screen. For example, density 2.0 gives 32000.
        float px = getResources().getDisplayMetrics().density * 16000;
        mLayoutForget.setCameraDistance(px);

        mAnmRightOut.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // By this point onViewClicked has already toggled mAccountType, so this relabels
                // the screen for the new mode before the second half plays.
                changeView();
                mAnmRightIn.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @OnClick({R.id.txt_back, R.id.btn_get_code, R.id.txv_reset_type, R.id.layout_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.btn_get_code:
                // Null (no edit yet) and empty text both fail. Phone mode checks with
                // StringUtil.isPhoneNo and email mode with StringUtil.isEmail.
                if(mAccountType==1 && (TextUtils.isEmpty(mPhoneNumberStr) || !StringUtil.isPhoneNo(mPhoneNumberStr))){
                    Toast.makeText(this, getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
                    return;
                } else if(mAccountType==2 && (TextUtils.isEmpty(mPhoneNumberStr) || !StringUtil.isEmail(mPhoneNumberStr))){
                    Toast.makeText(this, getString(R.string.please_input_valid_email), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the trimmed entry and the current mode; the null and 1 arguments are
                // fixed for this screen.
                startActivity(VerifyCodeActivity.newIntent(this, mPhoneNumberStr, null, 1, mAccountType));
                break;
            case R.id.txv_reset_type:
                // The typed text is kept across the toggle, so mPhoneNumberStr is checked against
                // the new mode on the next get-code tap.
                mAccountType = mAccountType == 1 ? 2 : 1;
                mAnmRightOut.start();
                break;
            case R.id.layout_forget:
                // Tapping the background hides the soft keyboard.
                ActivityUtil.hideKeyboard(this, view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        mPhoneNumberStr = mEdtPhoneNumber.getText().toString().trim();
        mBtnGetCode.setBackgroundResource(TextUtils.isEmpty(mPhoneNumberStr)?R.drawable.btn_no_login_bg : R.drawable.btn_login);
    }
}
