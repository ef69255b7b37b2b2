/*
 * Edits the image group's playback settings: auto play, switch interval and switch animation. open
 * passes the current values as extras; initIntentData reads them, initData shows them and starts
 * loading the animation list, and onLoadSuccess turns the stored animation type into its display
 * name. The time is changed through a TimePickerFragment and the animation through
 * AnimationItemActivity, whose result updates the type and label. onBackPressed returns all three
 * values under the same extra keys used by open.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.mission.AnimationItemMission;
import com.garlanex.components.h5editor.model.AnimationItemModel;
import com.garlanex.components.h5editor.ui.fragment.TimePickerFragment;
import com.garlanex.components.store.ui.view.MakaToolbar;

import java.util.List;

/**
 * 图集设置页面
 * <p>
 * 功能：设置图集切换
 */

public class ImageGroupSettingActivity extends BaseActivity implements BaseDataMission.Callback<List<AnimationItemModel>> {

    /**
     * These keys are shared by the request in open and the result in onBackPressed.
     */
    public static final String EXTRA_CHANGE_TIME = "changeTime";
    public static final String EXTRA_CHANGE_ANIMATION = "changeAnimation";
    public static final String EXTRA_AUTO_CHANGE = "autoChange";

    public static void open(Activity from, String animation, float changeTime, boolean autoChange, int requestCode) {
        Intent intent = new Intent(from, ImageGroupSettingActivity.class);
        //播放间隔
        intent.putExtra(EXTRA_CHANGE_TIME, changeTime);
        intent.putExtra(EXTRA_CHANGE_ANIMATION, animation);// 动画类型
        intent.putExtra(EXTRA_AUTO_CHANGE, autoChange); //自动播放

        from.startActivityForResult(intent, requestCode);
    }

    @BindView(R2.id.toolbar)
    MakaToolbar mToolbar;
    @BindView(R2.id.rb_group_auto_change)
    RadioButton mAutoChange;
    @BindView(R2.id.tv_group_time)
    TextView mGroupTime;
    @BindView(R2.id.tv_group_animation)
    TextView mGroupAnimation;

    private AnimationItemMission mAnimationItemMission;
    private String mChangeAnimation;
    private boolean mIsAutoChange;
    private float mChangeTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_group_setting;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // 默认不自动播放
        mIsAutoChange = intent.getBooleanExtra(EXTRA_AUTO_CHANGE, false);
        // A missing interval reads as 0 and is shown as "0.0s".
        mChangeTime = intent.getFloatExtra(EXTRA_CHANGE_TIME, 0);
        mChangeAnimation = intent.getStringExtra(EXTRA_CHANGE_ANIMATION);
        // A null or empty type becomes an empty string, so the equals check in onLoadSuccess can
        // run on it.
        if (TextUtils.isEmpty(mChangeAnimation)) {
            mChangeAnimation = "";
        }

    }

    @Override
    protected void initView() {
        // Runs here because initData reads the fields this fills in.
        initIntentData();
        mToolbar.setTitle(getString(R.string.text_image_group_setting));
        mToolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        mAutoChange.setChecked(mIsAutoChange);
        // The float is shown with an "s" suffix, for example 2.5 as "2.5s"; the time picker strips
        // it again.
        mGroupTime.setText(mChangeTime + "s");

        mAnimationItemMission = new AnimationItemMission();
        mAnimationItemMission.load(this);
    }

    @Override
    public void onLoadSuccess(List<AnimationItemModel> datas) {
        // Only the first item whose type matches sets the label; with no match the label stays as
        // it was.
        for (AnimationItemModel item : datas) {
            if (mChangeAnimation.equals(item.getType())) {
                mGroupAnimation.setText(item.getName());
                break;
            }
        }
    }

    /**
     * Load errors are ignored, so the animation label keeps whatever text it already had.
     */
    @Override
    public void onLoadError(int errorCode, String msg) {
    }

    @OnClick({R2.id.rl_group_auto_change, R2.id.rb_group_auto_change, R2.id.rl_group_change_time, R2.id.rl_group_change_animation})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both the row and the radio button toggle the flag, and the button is then set from the
        // flag so the two stay in step.
        if (id == R.id.rl_group_auto_change || id == R.id.rb_group_auto_change) {
            mIsAutoChange = !mIsAutoChange;
            mAutoChange.setChecked(mIsAutoChange);
        } else if (id == R.id.rl_group_change_time) {
            String time = mGroupTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            // Every "s" character is removed from the label, so "2.5s" is handed to the picker as
            // "2.5".
            TimePickerFragment pickerFragment = TimePickerFragment.newInstance(time.replace("s", ""));
            pickerFragment.show(getSupportFragmentManager(), TimePickerFragment.class.getSimpleName());
            pickerFragment.setButtonClickListener(new TimePickerFragment.OnButtonClickListener() {
                @Override
                public void onDone(String data) {
                    try {
                        // If the picked text does not parse, the exception is only printed and
                        // mChangeTime keeps its previous value.
                        mChangeTime = Float.parseFloat(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mGroupTime.setText(data + "s");
                }
            });
        } else if (id == R.id.rl_group_change_animation) {
            // 5400 is the request code matched in onActivityResult below.
            AnimationItemActivity.open(this, 5400);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5400:
                    AnimationItemModel animationItemModel = data.getParcelableExtra("animation");
                    // A result without an animation item leaves both the stored type and the label
                    // unchanged.
                    if (animationItemModel == null) {
                        return;
                    }
                    String name = animationItemModel.getName();
                    mChangeAnimation = animationItemModel.getType();
                    mGroupAnimation.setText(name);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back always returns RESULT_OK with the current values, so changes take effect
        // without a separate save step.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AUTO_CHANGE, mIsAutoChange);
        intent.putExtra(EXTRA_CHANGE_TIME, mChangeTime);
        intent.putExtra(EXTRA_CHANGE_ANIMATION, mChangeAnimation);
        setResult(RESULT_OK, intent);
        finish();

    }
}
