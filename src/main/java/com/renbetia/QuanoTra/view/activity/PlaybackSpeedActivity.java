/*
 * Shows a list of seven playback speeds, from one eighth up to eight times, in a window sized to
 * the screen. Tapping a row maps its position to a float multiplier and returns it to the caller
 * under the "playbackSpeed" extra, then closes the window. The cancel label closes it without
 * setting a result. Every close goes through finish, which slides the window out toward the
 * bottom.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.adapter.PlaybackSpeedAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 录像回放-播放速度对话框
 */
public class PlaybackSpeedActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in initView; it is null before that call.
     */
    @BindView(R.id.playback_speed_lv)
    ListView mPlaybackSpeedLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The layout is set before binding, because bind looks the views up in the window that the
     * layout has just filled.
     */
    private void initView() {
        setContentView(R.layout.activity_playback_speed);
        ButterKnife.bind(this);

        // The order of these labels must match the switch cases below, since the tapped row's
        // position alone selects the speed.
        List<String> speedList = new LinkedList<>();
        speedList.add(getString(R.string.one_eight));
        speedList.add(getString(R.string.one_four));
        speedList.add(getString(R.string.one_two));
        speedList.add(getString(R.string.one));
        speedList.add(getString(R.string.two));
        speedList.add(getString(R.string.four));
        speedList.add(getString(R.string.eight));

        PlaybackSpeedAdapter playbackSpeedAdapter = new PlaybackSpeedAdapter(speedList);
        mPlaybackSpeedLv.setAdapter(playbackSpeedAdapter);
        mPlaybackSpeedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts at 1.0 so that a position outside 0 to 6 returns normal speed; for
                // example, position 2 gives 1/2.0f, which is 0.5.
                float speed = 1.0f;
                switch (position) {
                    case 0:
                        speed = 1/8.0f;
                        break;
                    case 1:
                        speed = 1/4.0f;
                        break;
                    case 2:
                        speed = 1/2.0f;
                        break;
                    case 3:
                        speed = 1.0f;
                        break;
                    case 4:
                        speed = 2.0f;
                        break;
                    case 5:
                        speed = 4.0f;
                        break;
                    case 6:
                        speed = 8.0f;
                        break;
                }

                Intent intent = new Intent();
                intent.putExtra("playbackSpeed", speed);
                // The result code is 0 and the speed travels only in the extra, so the caller must
                // read "playbackSpeed" as a float.
                setResult(0, intent);
                finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        int displayHeight = size.y;
        int displayWidth = size.x;

        // Portrait when the height exceeds the width; for example, a width of 1080 gives a window
        // width of (int)(1080*0.9), which is 972, placed at the bottom.
        if (displayHeight > displayWidth) {//竖屏
            lp.width = (int) (displayWidth * 0.9);//设置窗口宽度
            getWindow().setGravity(Gravity.BOTTOM);
        } else {//横屏
            // In landscape the window is 60% of the width, so 1920 gives 1152, and it is centred.
            lp.width = (int) (displayWidth * 0.6);//设置窗口宽度
            getWindow().setGravity(Gravity.CENTER);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        // Overriding finish makes the item tap and the cancel click both use finishWithNoAnim with
        // the push-bottom-out exit animation.
        super.finishWithNoAnim();
        overridePendingTransition(0, R.anim.anim_activity_push_bottom_out);
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel(View v) {
        finish();
    }
}
