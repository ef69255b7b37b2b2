/*
 * Text styling toolbar for the selected element. It mirrors that element's size, bold, italic,
 * underline, alignment, line height and opacity in local fields, and reports each user change
 * through ChangeAttrListener as an attribute key and value. Several buttons swap the drawer to a
 * sub-panel via EditorDrawerBottomController.changeShowingLayout, seed that panel from the local
 * state and forward its callbacks under keys such as "lineheight", "letterSpacing", "ftcolor" and
 * "opacity". refreshUI fills the state from a DataAttrs snapshot. While the view is visible, an
 * attribute observer registered on the selected element keeps the buttons in step with changes
 * made elsewhere.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.mission.FontManager;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.io.IOException;

public class TextSettingBottomView extends LinearLayout {
	private ImageButton mKeyboardView;
	private TextView mWordStyleView;
	private TextView mTextSizeView;
	private ImageButton mBoldView, mItalicView, mUnderLineView, mAlignView, mIntervalView;
	private FrameLayout mReplaceLayout;
	private LinearLayout mNormalLayout;
	private TextView mReplaceTextView;
	private ImageView mTextColorView;
	private View mLinkView;

	/**
	 * Holds the size as shown on the label, i.e. already divided by the page-to-project width
	 * ratio, not the stored attribute value.
	 */
	private float mFontSize = EditorConfig.defaultFontSize;
	private boolean mIsBold = false, mIsItalic = false, mIsUnderLine = false, mIsVertical = false;
	/**
	 * setAlign accepts only LEFT, CENTER or RIGHT, so this field always holds one of those three
	 * and the align button's cycle always advances.
	 */
	private String mAlign = LEFT;
	private float mInterval = 1f;
	private int mTextColor;
	private float mAlpha = 1f;
	private int mLinkState = 1;
	private boolean isShowReplace;
	private ElementData mSelectedElement;

	public static final String LEFT = "left";
	public static final String CENTER = "center";
	public static final String RIGHT = "right";

	public interface ChangeAttrListener {
		void onAttrChanged(String attrName, Object attrValue);
	}

	public ChangeAttrListener mChangeAttrListener = (attrName, attrValue) -> {};

	public void setChangeAttrListener(ChangeAttrListener listener) {
		this.mChangeAttrListener = listener;
	}

	public TextSettingBottomView(Context context) {
		this(context, null);
	}

	public TextSettingBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextSettingBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// When nothing is selected, the method returns before either registering or unregistering
		// the observer.
		ElementData element = EditorHelper.get(getContext()).getSelectedElement();
		if (element == null) {
			return;
		}

		if (visibility == VISIBLE) {
			// The element is remembered so that the observer can be removed from that same element
			// on hide, and so that the size conversions can read its page width.
			this.mSelectedElement = element;
			element.registerAttributeObserver(mTextAttributeObserver);
		} else {
			if (mSelectedElement != null) {
				mSelectedElement.unregisterAttributeObserver(mTextAttributeObserver);
            }
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	private JSONData.AttributeObserver mTextAttributeObserver = (attrs, attrName, value, oldValue) -> {
		// A null value is ignored, so a cleared attribute leaves the current button state as it
		// is.
		if (value == null) {
			return;
		}

		if ("fontbold".equals(attrName)) {
			setBold((Boolean)value);
		} else if ("fontitalic".equals(attrName)) {
			setItalic((Boolean)value);
		} else if ("udl".equals(attrName)) {
			setUnderLine((Boolean)value);
		} else if ("textalign".equals(attrName)) {
			setAlign((String) value);
		} else if ("ftsize".equals(attrName)) {
			// ftsize may arrive as Float, another Number or a String. An unparsable string keeps
			// the default size, and the result then goes through setFontSize's width-ratio
			// conversion.
			float ft = EditorConfig.defaultFontSize;
			if (value instanceof Float) {
				ft = (Float)value;
			} else if (value instanceof Number) {
				ft = ((Number) value).floatValue();
			} else if (value instanceof String) {
				try {
					ft = Float.valueOf((String)value);
				} catch (Exception ignore) {
				}
			}

			setFontSize(ft);
		}
	};

	BottomTabHeader mHeader;

	private void init() {
		inflate(getContext(), R.layout.layout_text_setting_bottom, this);

		setOrientation(VERTICAL);
		mKeyboardView = findViewById(R.id.keyboard);
		mWordStyleView = findViewById(R.id.wordstyle);
		mTextSizeView = findViewById(R.id.textsize);
		mNormalLayout = findViewById(R.id.normal_layout);
		mBoldView = findViewById(R.id.bold);
		mItalicView = findViewById(R.id.italic);
		mUnderLineView = findViewById(R.id.underline);
		mAlignView = findViewById(R.id.align);
		mIntervalView = findViewById(R.id.interval);
		mReplaceLayout = findViewById(R.id.replace_layout);
		mReplaceTextView = findViewById(R.id.replace);
		mTextColorView = findViewById(R.id.image_color);
		mLinkView = findViewById(R.id.link);
		mHeader = findViewById(R.id.header_tab);

		mKeyboardView.setOnClickListener(v -> {

		});

		mWordStyleView.setOnClickListener(v -> {
			showWordStyleBottomViewV2();
		});

		mTextSizeView.setOnClickListener(v -> {
			TextSizeBottomView textSizeView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextSizeBottomView.class);
			textSizeView.setFontSize(mFontSize);
			// The chosen size is shown unscaled, then scaled up and rounded up for storage.
			// Example: page width 750 and project width 375 give a ratio of 2, so a chosen 15 is
			// sent as 30. This relies on mSelectedElement having been set when the view became
			// visible.
			textSizeView.setOnFontSizeChangeListener(realSize -> {
				//按页面宽度与项目宽度的比例换算字号
				float widthRatios = mSelectedElement.getPageData().getPageWidth() / EditorHelper.get(getContext())
						.getProject().getPageWidth();
				// A ratio of zero falls back to 1 so that the size is not sent as 0.
				float widthRatio = widthRatios == 0 ? 1 : widthRatios;
				setRealFontSize(realSize);
				int newFontSize = (int)Math.ceil(realSize * widthRatio);
				mChangeAttrListener.onAttrChanged("ftsize", newFontSize);
			});

		});

		mBoldView.setOnClickListener(v -> {
			// Local state and the button's selected look are updated first, so the listener
			// receives the new toggled value.
			setBold(!mIsBold);
			mChangeAttrListener.onAttrChanged("fontbold", mIsBold);
		});
		mItalicView.setOnClickListener(v -> {
			setItalic(!mIsItalic);
			mChangeAttrListener.onAttrChanged("fontitalic", mIsItalic);
		});
		mUnderLineView.setOnClickListener(v -> {
			setUnderLine(!mIsUnderLine);
			mChangeAttrListener.onAttrChanged("udl", mIsUnderLine);
		});
		mAlignView.setOnClickListener(v -> {
			// Alignment cycles left → center → right → left, and the resulting value is sent even
			// though it was derived locally.
			if (LEFT.equals(mAlign)) {
				setAlign(CENTER);
			} else if (CENTER.equals(mAlign)) {
				setAlign(RIGHT);
			} else if(RIGHT.equals(mAlign)) {
				setAlign(LEFT);
			}
			mChangeAttrListener.onAttrChanged("textalign", mAlign);
		});
		mIntervalView.setOnClickListener(v -> {
			TextIntervalBottomView tib = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextIntervalBottomView.class);
			// The interval panel clamps and rounds the seeded value itself, and each drag writes
			// the new value back here before forwarding it as "lineheight".
			tib.setInterval(mInterval);
			tib.setOnIntervalChangeListener(in -> {
				setInterval(in);
				mChangeAttrListener.onAttrChanged("lineheight", in);
			});

			ElementData selectedElement = EditorHelper.get(getContext()).getSelectedElement();
			if (selectedElement != null) {
				// Letter spacing is seeded from the live element, truncated to a whole percentage,
				// and only wired up when an element is selected.
				float spacing = selectedElement.getAttrs().getFloat("letterSpacing");
				tib.setSpacing((int) spacing);
				tib.setSpacingChangedListener(new TextIntervalBottomView.OnIntervalChangeListener() {
					@Override
					public void onIntervalChanged(float in) {
						mChangeAttrListener.onAttrChanged("letterSpacing", in);
					}
				});
			}
		});
		mTextColorView.setOnClickListener(v -> {
			TextColorPickerBottomView tcpbv = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextColorPickerBottomView.class);
			// Picked colors are sent as hex strings under "ftcolor", while opacity is seeded from
			// mAlpha and forwarded as is.
			tcpbv.setColorPickedListener(color -> mChangeAttrListener.onAttrChanged("ftcolor", ColorUtil.toHexString(color)));
			tcpbv.setOpacity(mAlpha);
			tcpbv.setAlphaChangedListener(alpha -> mChangeAttrListener.onAttrChanged("opacity", alpha));
		});
		mLinkView.setOnClickListener(v -> {
			LinkBottomView lbv = EditorDrawerBottomController.get(getContext()).changeShowingLayout(LinkBottomView.class);
			final EditorController editorController = EditorHelper.get(getContext());
			LinkInfo linkInfo = AddElementHelper.getSelectedElementLinkInfo(getContext());
			// The link panel is seeded and given a change listener only when the selected element
			// has link info. Each change is written straight back through AddElementHelper rather
			// than through mChangeAttrListener.
			if (linkInfo != null) {
				int pageCount = editorController.getProjectData().getPageCount();
				lbv.setLinkInfo(linkInfo, pageCount);
				lbv.setOnLinkInfoChangedListener(new LinkBottomView.OnLinkInfoChangedListener() {
					@Override
					public void onLinkInfoChanged(LinkInfo linkInfo) {
						AddElementHelper.setSelectedElementLinkInfo(editorController, linkInfo);
					}
				});
			}
		});

		mReplaceLayout.setOnClickListener(v -> {

		});

		mReplaceTextView.setOnClickListener(v -> {
			showWordStyleBottomViewV2();
		});

		mHeader.addTitle("编辑", v -> {
			// This starts text editing for the remembered element, then clicks the "样式" tab in
			// code so that the header returns to the style controls.
			EditorHelper.get(getContext()).editText(mSelectedElement, false);
			mHeader.onClick(mHeader.findViewWithTag("样式"));
		}, false);

		mHeader.addTitle("样式", v -> {

			// The tab shows either the replacement layout or the normal controls, never both,
			// depending on isShowReplace.
			if (isShowReplace) {
				mNormalLayout.setVisibility(GONE);
				mReplaceLayout.setVisibility(VISIBLE);
			} else {
				mNormalLayout.setVisibility(VISIBLE);
				mReplaceLayout.setVisibility(GONE);
			}

		}, true);

	}

    public void showWordStyleBottomViewV2() {
		TextWordStyleBottomViewTwo textWordStyleBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextWordStyleBottomViewTwo.class);
		// A font chosen in the panel updates only this label by its font id. The panel receives
		// every font id in use by the project, and the current label text as the selected name.
		textWordStyleBottomView.setUpdateFontListener(font -> setFontName(font.getFontIdNo()));
		textWordStyleBottomView.setCurrentFonts(EditorHelper.get(getContext()).getAllFontIds());
		textWordStyleBottomView.setCurrentFontName(String.valueOf(mWordStyleView.getText()));
	}

	private boolean newVideoType() {
		return EditorHelper.get(getContext()).getProject().getEditType().equals("new_video");
	}

	public void setFontSize(float fontSize) {
		//按页面宽度与项目宽度的比例换算字号
		float widthRatios = mSelectedElement.getPageData().getPageWidth() / EditorHelper.get(getContext())
				.getProject().getPageWidth();
		float widthRatio = widthRatios == 0 ? 1 : widthRatios;
		// This is the inverse of the size-panel conversion: the stored size is divided by the
		// width ratio, truncated, then clamped to [1, 5000]. Example: 31 with ratio 2 shows 15,
		// and 0.4 with ratio 1 shows 1.
		int tempFontRatio = (int)(fontSize / widthRatio);
		mFontSize = tempFontRatio;
		if (tempFontRatio == 0) {
			tempFontRatio = 1;
		}
		if (tempFontRatio > 5000) {
			tempFontRatio = 5000;
		}
		mFontSize = tempFontRatio;
		mTextSizeView.setText(tempFontRatio + "");
	}

	public void setRealFontSize(int fontSize) {
		mFontSize = fontSize;
		mTextSizeView.setText(fontSize + "");
	}

	public void setBold(boolean b) {
		mIsBold = b;
		mBoldView.setSelected(mIsBold);
	}

	public void setItalic(boolean italic) {
		mIsItalic = italic;
		mItalicView.setSelected(mIsItalic);
	}

	public void setUnderLine(boolean underLine) {
		mIsUnderLine = underLine;
		mUnderLineView.setSelected(mIsUnderLine);
	}

	public void setInterval(float interval) {
		mInterval = interval;
	}

	public void setAlign(String align) {
		if (align == null) {
			return;
		}

		switch (align) {
			case LEFT:
				mAlign = align;
				mAlignView.setImageResource(R.mipmap.ic_bottom_text_align_left);
				break;
			case CENTER:
				mAlign = align;
				mAlignView.setImageResource(R.mipmap.ic_bottom_text_align_center);
				break;
			case RIGHT:
				mAlign = align;
				mAlignView.setImageResource(R.mipmap.ic_bottom_text_align_right);
				break;
		}
	}


	public void setTextColor(int color) {
		mTextColor = color;
		mTextColorView.setImageDrawable(new ColorDrawable(color));
	}



	public void setFontName(String fontTag) {
		FontManager fontManager = new FontManager();
		// "default" or an empty tag skips the lookup and shows the system font with the default
		// typeface.
		if ("default".equals(fontTag) || TextUtils.isEmpty(fontTag)) {
			mWordStyleView.setText("系统字体");
			mWordStyleView.setTypeface(Typeface.DEFAULT);
			return;
		}

		try {
			// Both outcomes hide the replacement layout and clear isShowReplace. Success shows the
			// font's name in its own typeface, while failure blanks the label and keeps the
			// previous typeface.
			fontManager.getFontFromStorageByFontTag(fontTag, new FontManager.Callback() {
				@Override
				public void onSuccess(Font font) {
					mReplaceLayout.setVisibility(GONE);
					mWordStyleView.setText(font.getName());
					isShowReplace = false;
					mWordStyleView.setTypeface(PublicResource.getTypeface(font));
				}

				@Override
				public void onFailed() {
					mReplaceLayout.setVisibility(GONE);
					mWordStyleView.setText("");
					isShowReplace = false;
				}
			});
		} catch (IOException e) {
			// A storage error from the lookup is only printed, so the label keeps whatever it
			// showed before.
			e.printStackTrace();
		}
	}

	public void setColorAlpha(float alpha) {
		mAlpha = alpha;
	}

	public void setLinkState(int state) {
		mLinkState = state;
	}

	public void refreshUI(DataAttrs attrs) {
		EditorController controller = EditorHelper.get(getContext());
		// Each call hands listenEvent a new listener that reapplies text size changes through
		// setFontSize.
		controller.listenEvent("EVENT_SELECTED_TEXT_SIZE_CHANGE", (name, param) -> {
			float textSize = param.getFloat("text_size");
			setFontSize(textSize);
		});

		// setFontSize runs first and reads mSelectedElement, so that field must already be set
		// before this refresh.
		setFontSize(attrs.getFloat("ftsize"));
		setBold(attrs.getBool("fontbold", false));
		setItalic(attrs.getBool("fontitalic", false));
		setUnderLine(attrs.getBool("udl", false));
		setAlign(attrs.getStr("textalign"));
		setInterval(attrs.getFloat("lineheight"));
		setColorAlpha(attrs.getFloat("opacity"));

		String fontNoId = attrs.getStr("fontTag");
		setFontName(fontNoId);

		//group不展示动画和超链接功能

		if (showLinkAndAnimation(attrs)) {
			String editType = EditorHelper.get(getContext()).getProject().getEditType();
			boolean isMaka = "maka".equals(editType);
			mLinkView.setVisibility(isMaka ? VISIBLE : GONE);
			mIntervalView.setBackgroundResource(isMaka ? R.drawable.bg_bottom_text_double_angel : R.drawable.bg_bottom_text_right_corner);
			mHeader.findViewWithTag("动画").setVisibility(isNewVideo() ? GONE : VISIBLE);
		} else {
			mLinkView.setVisibility(GONE);
			mHeader.findViewWithTag("动画").setVisibility(GONE);
		}
	}

	private boolean isNewVideo() {
		String editType = EditorHelper.get(getContext()).getProject().getEditType();
		return "new_video".equals(editType);
	}

	/**
	 * maka_h5,video中，一级元素(非组内元素)才支持添加超链接和动画
	 */
	private boolean showLinkAndAnimation(DataAttrs attrs) {
		String editType = EditorHelper.get(getContext()).getProject().getEditType();
		// Only "maka", "video" and "new_video" projects qualify, and only with a page selected.
		boolean isTypeSatisfied = "maka".equals(editType) || "video".equals(editType) || "new_video".equals(editType);
		if (isTypeSatisfied) {
			PageData selectedPage = EditorHelper.get(getContext()).getSelectedPage();
			//没有选中page，不展示超链接
			if (selectedPage == null) {
				return false;
			}
			// An element whose groupId matches no group on the page is treated as top level; only
			// those qualify.
			int groupId = attrs.getInt("groupId");
			//非组内
			ElementGroup group = selectedPage.findGroupById(groupId);
			if (group == null) {
				// Besides returning true, this disables the link view for "video" and "new_video"
				// and enables it for "maka".
				mLinkView.setEnabled(!("video".equals(editType) || "new_video".equals(editType)));
				return true;
			}
		}
		return false;
	}
}
