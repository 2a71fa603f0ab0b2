/*
 * Hosts five tab pages in one container, switching between them by hiding and showing, and can lay
 * an advert shop page over them in a second container. onCreate binds the views and registers for
 * EventBus events. It then builds the fragments, shows the device tab and starts the presenter's
 * start-up requests, whose results come back through the MainContract.View methods at the end.
 * mCurrentTab and mLastTab are shared by showTab, onPostData, onBackPressed and
 * getAppConfigSuccess. initFragments must run before any showTab call, because it builds the
 * arrays that showTab indexes.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AppConfig;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.Version;
import com.renbetia.QuanoTra.component.DaggerLiveComponent;
import com.renbetia.QuanoTra.contract.MainContract;
import com.renbetia.QuanoTra.module.LivePresenterModule;
import com.renbetia.QuanoTra.presenter.MainPresenter;
import com.renbetia.QuanoTra.presenter.MessagePresenter;
import com.renbetia.QuanoTra.presenter.MyPresenter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.fragment.DeviceListFragment;
import com.renbetia.QuanoTra.view.fragment.LiveFragment;
import com.renbetia.QuanoTra.view.fragment.MallFragment;
import com.renbetia.QuanoTra.view.fragment.MessageFragment;
import com.renbetia.QuanoTra.view.fragment.MyFragment;
import com.youzan.androidsdk.YouzanToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面: the device list, live channels, the shop ("find"), messages and "my" page under a bottom
 * tab bar. At start it checks the storage permission, a newer app version, the user's module
 * config, the shop login and the app language.
 */
public class MainActivity extends BaseActivity implements MainContract.View {
    private static final String TAG = "MainActivity";

    // Tab order in the bottom bar
    private static final int TAB_DEVICE = 0;
    private static final int TAB_LIVE = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MY = 4;

    @BindView(R.id.txt_tab_device)
    TextView mTxtTabDevice;
    @BindView(R.id.txt_tab_live)
    TextView mTxtTabLive;
    @BindView(R.id.txt_tab_find)
    TextView mTxtTabFind;
    @BindView(R.id.txt_tab_message)
    TextView mTxtTabMessage;
    @BindView(R.id.txt_tab_my)
    TextView mTxtTabMy;

    private MainContract.Presenter mPresenter;

    private MallFragment mMallFragment;
    // The shop page opened from the start-up advert, over the whole screen
    private MallFragment mAdMallFragment;
    /**
     * Both arrays are indexed by the TAB_ constants, so their entry order in initFragments must
     * match those values; a new tab needs a constant and an entry in each array.
     */
    private Fragment[] mFragments;
    private TextView[] mTabs;
    /**
     * Starts at -1 so the first showTab has nothing to hide and leaves mLastTab untouched.
     */
    private int mCurrentTab = -1;
    /**
     * The tab shown just before the current one, used to go back when the shop closes itself.
     */
    private int mLastTab = TAB_DEVICE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onPostData receives nothing until this runs.
        EventBus.getDefault().register(this);

        initPresenter();
        // Must come before showTab, whose transaction is committed after this one and shows a
        // fragment this one added.
        initFragments();
        showTab(TAB_DEVICE);
        // Without the extra, getStringExtra gives null and showAdPage returns at once.
        showAdPage(getIntent().getStringExtra("ad_startup_page_link"));

        // Each result arrives through a View callback below, such as onUpdateTip or
        // getAppConfigSuccess.
        mPresenter.applicationPermission(this);
        mPresenter.checkVersion();
        mPresenter.getAppConfig();
        mPresenter.youzanLogin();
        mPresenter.setAppLanguage();
    }

    private void initPresenter() {
        mPresenter = new MainPresenter(this);
    }

    /**
     * All pages are added at once and hidden, so the message page can report unread alarms and
     * the shop gets its login before they are first opened.
     */
    private void initFragments() {
        DeviceListFragment deviceListFragment = new DeviceListFragment();

        LiveFragment liveFragment = new LiveFragment();
        // The live page's presenter comes from a Dagger component whose module is bound to this
        // fragment.
        liveFragment.setPresenter(DaggerLiveComponent.builder()
                .livePresenterModule(new LivePresenterModule(liveFragment))
                .build()
                .presenter());

        mMallFragment = new MallFragment();

        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setPresenter(new MessagePresenter(messageFragment));

        MyFragment myFragment = new MyFragment();
        myFragment.setPresenter(new MyPresenter(myFragment));

        mFragments = new Fragment[]{deviceListFragment, liveFragment, mMallFragment, messageFragment, myFragment};
        mTabs = new TextView[]{mTxtTabDevice, mTxtTabLive, mTxtTabFind, mTxtTabMessage, mTxtTabMy};

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager brings back the old pages in both
        // containers; removing them keeps them from stacking with the new instances, which this
        // activity does not reference.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fl_main_content || restored.getId() == R.id.fl_main_ad) {
                transaction.remove(restored);
            }
        }
        // Adding and hiding in one transaction means no page is visible until showTab shows one.
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.fl_main_content, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    private void showTab(int index) {
        // Tapping the current tab again does nothing and keeps mLastTab from being set to the
        // current tab.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
            // mLastTab changes only when leaving a real tab, never on the first call from -1.
            mLastTab = mCurrentTab;
        }
        transaction.show(mFragments[index]);
        transaction.commit();
        mCurrentTab = index;

        // For index 2, only mTabs[2] is selected and coloured blue, and the other four take
        // color303030.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorBlue : R.color.color303030));
        }
    }

    /**
     * The advert's link opens in the shop page; that page removes itself on Back or close.
     */
    private void showAdPage(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        mAdMallFragment = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        mAdMallFragment.setArguments(bundle);
        // Goes into fl_main_ad, so the tab pages in fl_main_content stay as they are underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_ad, mAdMallFragment).commit();
    }

    @OnClick({R.id.txt_tab_device, R.id.txt_tab_live, R.id.txt_tab_find, R.id.txt_tab_message, R.id.txt_tab_my})
    public void onTabClicked(View view) {
        // Maps each tab view's id to its TAB_ index; other ids fall through and change nothing.
        switch (view.getId()) {
            case R.id.txt_tab_device:
                showTab(TAB_DEVICE);
                break;
            case R.id.txt_tab_live:
                showTab(TAB_LIVE);
                break;
            case R.id.txt_tab_find:
                showTab(TAB_FIND);
                break;
            case R.id.txt_tab_message:
                showTab(TAB_MESSAGE);
                break;
            case R.id.txt_tab_my:
                showTab(TAB_MY);
                break;
        }
    }

    @Subscribe
    public void onPostData(PostData postData) {
        if ("Hidden frame".equals(postData.getName())) {
            // The shop closed itself (it hides its own page): back to the tab before it.
            if (mCurrentTab == TAB_FIND) {
                // For example, going device to find sets mLastTab to 0, so this returns to device;
                // the device tab is also the fallback if mLastTab is the shop itself.
                showTab(mLastTab == TAB_FIND ? TAB_DEVICE : mLastTab);
            }
        } else if ("have_new_event".equals(postData.getName())
                && postData.getPos() == MessageFragment.ALARM_ALL) {
            // Unread camera events or smoke alarms: a red dot on the message tab.
            boolean haveNew = (boolean) postData.getObject();
            Drawable dot = null;
            if (haveNew) {
                dot = getResources().getDrawable(R.drawable.point_red);
                // setCompoundDrawables draws with the bounds already set, so they must be given
                // here or the dot would have no size.
                dot.setBounds(0, 0, dot.getMinimumWidth(), dot.getMinimumHeight());
            }
            // A null dot clears any earlier dot from the right side of the tab.
            mTxtTabMessage.setCompoundDrawables(null, null, dot, null);
        }
    }

    @Override
    public void onBackPressed() {
        // The shop pages go back in their own history first, then close.
        if (mAdMallFragment != null && mAdMallFragment.isVisible() && mAdMallFragment.onBackPressed()) {
            return;
        }
        // On the shop tab, the shop page handles Back first; otherwise Back goes to the default
        // handling below.
        if (mCurrentTab == TAB_FIND && mMallFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // mPresenter is null after onDestroy, so the check keeps this from running on a destroyed
        // activity.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            // Cleared so the null checks in onResume see that the presenter has been released.
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void applicationPermissionResult(boolean granted) {
        // The result is only logged; nothing else depends on it.
        Log.w(TAG, "storage permission granted: " + granted);
    }

    /**
     * A forced update offers no way to put it off.
     */
    @Override
    public void onUpdateTip(final Version version) {
        CommonTipDialog dialog = new CommonTipDialog.Builder()
                .title(getString(R.string.tip_app_new_version, version.getVersion()))
                .tip(version.getDesc())
                .cancelable(!version.isForce())
                .singleButton(version.isForce())
                .onLeftListener(getString(R.string.app_update_later), new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(getString(R.string.app_update_now), new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        // A null or empty url skips the launch, leaving only the dismiss below.
                        if (!TextUtils.isEmpty(version.getUrl())) {
                            // ACTION_VIEW hands the url to whatever app handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                        }
                        // A forced update leaves the dialog open after the launch, so it is still
                        // shown when the user returns.
                        if (!version.isForce()) {
                            dialog.dismiss();
                        }
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager(), "update");
    }

    /**
     * One value per module of the bottom bar; 0 leaves that module out.
     */
    @Override
    public void getAppConfigSuccess(AppConfig.ExtParams.ModelFeature modelFeature) {
        // The live tab's visibility is not touched here, so it stays as the layout set it.
        mTxtTabDevice.setVisibility(modelFeature.getDev() != 0 ? View.VISIBLE : View.GONE);
        mTxtTabFind.setVisibility(modelFeature.getFind() != 0 ? View.VISIBLE : View.GONE);
        mTxtTabMessage.setVisibility(modelFeature.getMessage() != 0 ? View.VISIBLE : View.GONE);
        mTxtTabMy.setVisibility(modelFeature.getMine() != 0 ? View.VISIBLE : View.GONE);

        // mCurrentTab is at least 0 here because onCreate has already shown the device tab; if
        // that tab has just been hidden, the first visible tab by index is shown instead. For
        // example, with dev 0 and the device tab current, index 1 (live) is shown. If no tab is
        // visible, the current page stays.
        if (mTabs[mCurrentTab].getVisibility() != View.VISIBLE) {
            for (int i = 0; i < mTabs.length; i++) {
                if (mTabs[i].getVisibility() == View.VISIBLE) {
                    showTab(i);
                    break;
                }
            }
        }
    }

    @Override
    public void getAppConfigFaild(String message) {
        // The presenter's failure message is shown as is in a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The shop pages read the token from the sticky event, also when they are created later.
     */
    @Override
    public void getYouZanAuthSuccess(YouzanToken token) {
        // A sticky post keeps the last token event, so subscribers that register after this still
        // receive it.
        EventBus.getDefault().postSticky(new PostData("youzan_token", token));
    }
}
