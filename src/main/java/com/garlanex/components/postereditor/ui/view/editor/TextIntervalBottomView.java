/*
 * Bottom panel with two seek bars: one for line height as a multiple from 0.1 to 4.0 in steps of
 * 0.1, and one for letter spacing as a percentage from 0 to 200. When the user drags a bar, its
 * label updates and the matching listener is told. setInterval and setSpacing let a caller seed
 * both bars and labels without firing the listeners, because the seek bar callbacks act only on
 * changes where fromUser is true.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlanex.components.R;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

public class TextIntervalBottomView extends ConstraintLayout implements EditorDrawerBottomController.SettingPage{

	private SeekBar mProgress;
	private TextView mInterval;
	/**
	 * Both listeners start as no-op lambdas, so a drag before any setter is called still has
	 * something to notify.
	 */
	private OnIntervalChangeListener mListener = in -> {};
	private String mIntervalStr;

	private SeekBar mProgressSpacing;
	private TextView mSpacing;
	private OnIntervalChangeListener mSpacingListener = in -> {};
	private String mSpacingStr;

	/**
	 * 是否是编辑页的标签
	 */
	private boolean isFromEdit;

	public TextIntervalBottomView(Context context) {
		this(context, null);
	}

	public TextIntervalBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextIntervalBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public static interface OnIntervalChangeListener{
		void onIntervalChanged(float in);
	}

	public void setOnIntervalChangeListener(OnIntervalChangeListener listener) {
		mListener = listener;
	}

	public void setSpacingChangedListener(OnIntervalChangeListener listener){
		mSpacingListener = listener;
	}

	/**
	 * 设置是否 是编辑页的行距
	 * @param isFromEdit
	 */
	public void setFromEdit(boolean isFromEdit) {
		this.isFromEdit = isFromEdit;

		// Hiding only happens one way: a later call with false does not show the hide button and
		// title again.
		if (isFromEdit) {
            findViewById(R.id.hide).setVisibility(View.GONE);
            findViewById(R.id.title).setVisibility(View.GONE);
		}
	}

	private void init() {
		inflate(getContext(), R.layout.layout_text_interval_bottom, this);

		mProgress = findViewById(R.id.progress);
		mInterval = findViewById(R.id.interval);
		// Progress is counted in tenths of a multiple, so a max of 40 maps to 4.0. setMin exists
		// only from API 26, so on older devices the bar can still reach 0.
		mProgress.setMax(40);
		if(Build.VERSION.SDK_INT >= 26){
			mProgress.setMin(1);
		}
		mInterval.setText("");
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					// Example: progress 15 gives 1.5, and setInterval then refreshes the label and
					// sets that same progress back.
					float in = progress / 10f;
					setInterval(in);
					mListener.onIntervalChanged(in);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		mProgressSpacing = findViewById(R.id.progress_spacing);
		mSpacing = findViewById(R.id.spacing);

		if(Build.VERSION.SDK_INT >= 26){
			mProgressSpacing.setMin(0);
		}
		mProgressSpacing.setMax(200);
		mSpacing.setText("");
		mProgressSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if(fromUser){
					mSpacingStr = progress + "%";
					mSpacing.setText(mSpacingStr);
					// The listener receives the raw percentage, e.g. 35 for 35%, widened to float.
					mSpacingListener.onIntervalChanged(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setInterval(float in) {
		in = Math.round(in * 100) / 100f;

		if(in < 0.1f) {
			in = 0.1f;
		}
		if(in > 4f) {
			in = 4f;
		}

		mIntervalStr = in + "倍";
		mInterval.setText(mIntervalStr);

		mProgress.setProgress((int)(10f * in));
	}

	public void setSpacing(int spacing){
		mSpacingStr = spacing + "%";
		mSpacing.setText(mSpacingStr);
		// No clamping happens here; SeekBar itself pins progress to its 0–200 range.
		mProgressSpacing.setProgress(spacing);
	}
}
