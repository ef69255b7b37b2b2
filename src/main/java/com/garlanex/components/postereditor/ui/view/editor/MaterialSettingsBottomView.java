/*
 * Panel for editing an SVG material's opacity and colors. A 0–100 seek bar sets the opacity, and a
 * row of swatches shows each color found in the SVG. setSvgColor parses the SVG text on an io
 * thread and collects its color nodes, then setColors builds the swatches on the main thread.
 * Tapping a swatch opens the shared color picker. A picked color rewrites the matching nodes in
 * mEditingDocument, and the whole document is serialized back to text for the SVG listener.
 * Opacity lives in mAlpha and is kept in step between this seek bar, the picker and the alpha
 * listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.materialstore.ui.fragment.SvgColorAdjustFragment;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.util.androidsvg.SvgEditUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MaterialSettingsBottomView extends LinearLayout {

	private TextView mTvAlpha;
	private LinearLayout mLayoutColor;
	private SeekBar mAlphaProgress;
	/**
	 * Last opacity in the 0..1 range, set by setOpacity or by the picker's alpha callback, and
	 * handed to the picker so it opens at the current value.
	 */
	private float mAlpha;
	private View mLink;
	BottomTabHeader header;

	public MaterialSettingsBottomView(Context context) {
		this(context, null);
	}

	public MaterialSettingsBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialSettingsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The seek bar works in whole percent, so progress maps to alpha as progress/100; for example,
	 * 45 gives 0.45.
	 */
	private void init() {
		inflate(getContext(), R.layout.layout_material_settings_bottom, this);
		this.setOrientation(LinearLayout.VERTICAL);
		 header = (BottomTabHeader) findViewById(R.id.header);
		 header.addTitle("颜色", null, false);
		EditorHelper.get(getContext()).getProject().getEditType();
		mTvAlpha = (TextView) findViewById(R.id.tv_alpha);
		mAlphaProgress = (SeekBar) findViewById(R.id.progress);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mAlphaProgress.setMin(0);//api 26 以后才有这个方法
		}
		mAlphaProgress.setMax(100);
		mAlphaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are forwarded, so the setProgress calls in setOpacity and in the
				// picker's alpha callback do not fire onAlphaChanged a second time.
				if (fromUser) {
					float alpha = progress / 100f;
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					mTvAlpha.setText(String.valueOf(progress));
					mListener.onAlphaChanged(alpha);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		mLayoutColor = (LinearLayout) findViewById(R.id.layout_material_color);
	}

	@Override protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Re-checks the selection each time the panel appears, since it may have changed while the
		// panel was hidden.
		if (visibility == VISIBLE) {
			updateAlphaViews();
		}
	}

	/**
	 * Returns false only when a page is selected and its selected element is grouped; with no page
	 * or no selected element, the opacity row stays visible.
	 */
	private boolean showAlphaViews() {
		EditorController controller = EditorHelper.get(getContext());
		if (controller.getSelectedPage() != null) {
			ElementData selectedElement = controller.getSelectedElement();
			if (selectedElement != null) {
				return !selectedElement.isGrouped();
			}
		}
		return true;
	}

	private void updateAlphaViews() {
		boolean show = showAlphaViews();
		findViewById(R.id.layout_alpha).setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Parsed SVG DOM written on the io thread; each swatch's node list points into it, so a picked
	 * color edits it in place before it is serialized.
	 */
	private Document mEditingDocument;

	//获取到SVG文件中的颜色集合
	public void setSvgColor(String svgDom, Map<String, String> colorScheme,
							SvgColorAdjustFragment.OnSvgChangedListener listener) {
		// Stored before parsing so it is already set by the time any swatch built from this parse
		// can be tapped.
		mSvgListener = listener;
		Observable.just(1)
				.subscribeOn(Schedulers.io())
				.map(integer -> {
					InputStream inputStream = new ByteArrayInputStream(svgDom.getBytes());
					mEditingDocument = SvgEditUtil.domParse(inputStream);
					return SvgEditUtil.collectColor(mEditingDocument.getDocumentElement());
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Map<String, List<Node>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Map<String, List<Node>> stringListMap) {
						// When the scheme's entry count differs from the number of colors found,
						// the scheme is reset so that each found color maps to itself; for
						// example, three colors and an empty scheme give three self-mapped
						// entries.
						if(colorScheme.size() != stringListMap.size()){
							colorScheme.clear();
							for(String col :stringListMap.keySet()){
								colorScheme.put(col,col);
							}
						}
						setColors(stringListMap, colorScheme);
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Clears the row and adds one 38dp swatch per distinct color key in colorsMap.
	 */
	private void setColors(Map<String, List<Node>> colorsMap, final Map<String, String> colorScheme) {
		mLayoutColor.removeAllViews();

		for (Map.Entry<String, List<Node>> entry : colorsMap.entrySet()) {
			final String color = entry.getKey();
			final ImageView imageView = new ImageView(getContext());
			int sizePx = ScreenUtil.dpToPx(38.0f);
			final LayoutParams lp = new LayoutParams(sizePx, sizePx);
			imageView.setLayoutParams(lp);
			imageView.setImageDrawable(genColorDrawableByColor(color));

			// The tag becomes the scheme key whose value equals this color. If several keys match,
			// the last one iterated wins. If none match, the tag stays null and picks leave the
			// scheme unchanged.
			for(Map.Entry<String,String> colorSchemeEntry : colorScheme.entrySet()){
				if(color.equals(colorSchemeEntry.getValue())){
					imageView.setTag(colorSchemeEntry.getKey());
				}
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextColorPickerBottomView pickerBottomView = EditorDrawerBottomController.get(getContext())
							.changeShowingLayout(TextColorPickerBottomView.class);
					pickerBottomView.setColorPickedListener(new TextColorPickerBottomView.OnColorPickedListener() {
						@Override
						public void onColorPicked(int argb) {
							String tempColor = ColorUtil.toHexString(argb);

							imageView.setImageDrawable(genColorDrawableByColor(tempColor));

							String key = (String)imageView.getTag();
							if(key != null){
								colorScheme.put((String)imageView.getTag(),tempColor);
							}

							// Style text starting with ".st0{" gets only its first 6–8 digit hex
							// color replaced; any other node's value is replaced outright by the
							// new color.
							List<Node> nodes = entry.getValue();
							for (Node n : nodes) {
								if(n.getNodeValue().trim().startsWith(".st0{")) {
									n.setNodeValue(n.getNodeValue().replaceFirst("#[0-9A-Fa-f]{6,8}", tempColor));
								}else {
									n.setNodeValue(tempColor);
								}
							}

							// Serializes the whole edited document in utf-8 with its own XML
							// version and passes the text and scheme to the SVG listener; on a
							// transformer failure the trace is printed and the listener is not
							// called.
							try {
								DOMSource domSource = new DOMSource(mEditingDocument);
								StringWriter stringWriter = new StringWriter();
								StreamResult streamResult = new StreamResult(stringWriter);
								TransformerFactory tf = TransformerFactory.newInstance();
								Transformer transformer = tf.newTransformer();
								transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
								transformer.setOutputProperty(OutputKeys.VERSION, mEditingDocument.getXmlVersion());
							    transformer.transform(domSource, streamResult);
								mSvgListener.onSvgChanged(stringWriter.toString(),colorScheme);
							} catch (TransformerConfigurationException e) {
								e.printStackTrace();
							} catch (TransformerException e) {
								e.printStackTrace();
							}
						}
					});

					// The picker opens at the current opacity. Its alpha changes update mAlpha,
					// notify the listener, and move this panel's label and seek bar; for example,
					// 0.37 shows 37.
					pickerBottomView.setOpacity(mAlpha);
					pickerBottomView.setAlphaChangedListener((alpha) -> {
						mAlpha = alpha;
						mListener.onAlphaChanged(alpha);
						mTvAlpha.setText(String.valueOf((int)(alpha * 100f)));
						mAlphaProgress.setProgress((int)(alpha * 100f));
					});
				}
			});
			mLayoutColor.addView(imageView);
		}
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each color
	 * key and picked hex must be in a form it accepts.
	 */
	private GradientDrawable genColorDrawableByColor(final String color){
	    GradientDrawable gradientDrawable = new GradientDrawable();
	    gradientDrawable.setColor(Color.parseColor(color));
	    gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(2.0f));
	    return gradientDrawable;
    }

	/**
	 * The swatch row and its label are shown only for SVG materials.
	 */
	public void setIsSvg(boolean isSvg) {
		View tv_color = findViewById(R.id.tv_color);
		if (isSvg) {
			mLayoutColor.setVisibility(VISIBLE);
			tv_color.setVisibility(VISIBLE);
		} else {
			mLayoutColor.setVisibility(GONE);
			tv_color.setVisibility(GONE);
		}
	}

	/**
	 * Truncates to whole percent, so 0.456 shows 45. The listener is not notified, because
	 * setProgress is not a user change.
	 */
	public void setOpacity(float opacity) {
		DecimalFormat decimalFormat= new DecimalFormat("0.0");
		mTvAlpha.setText(String.valueOf((int)(opacity * 100f)));
		mAlphaProgress.setProgress((int)(opacity * 100f));
		mAlpha = opacity;
	}

	public interface OnAlphaChangedListener {
		void onAlphaChanged(float alpha);
	}

	/**
	 * No-op default so the seek bar and picker can call onAlphaChanged before any listener is set.
	 */
	private OnAlphaChangedListener mListener = (alpha) -> {

	};

	/**
	 * No-op default so a picked color can be reported before setSvgColor supplies a listener.
	 */
	private SvgColorAdjustFragment.OnSvgChangedListener mSvgListener = ((s, stringStringMap) -> {});

	public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
		mListener = listener;
	}

}
