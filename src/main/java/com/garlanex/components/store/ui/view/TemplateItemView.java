/*
 * Builds and fills one template card. The constructor inflates the layout and sizes the image.
 * setViewData then copies a TemplateModel into the image, title, price, duration, sales count,
 * poster mark and VIP label. The type string given at construction decides which extras appear:
 * the duration shows only for "video" and the poster logo only for "poster". Callers take the
 * inflated view from getLayout and the last bound model from getData.
 */
package com.garlanex.components.store.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.template.bean.TemplateModel;
import com.garlanex.components.R;
import com.garlanex.components.adapter.MakaBaseAdapter;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.TimeUtil;

import java.text.DecimalFormat;

/**
 * 模板库Item View
 */

public class TemplateItemView {
    private ImageView mImage;
    private ImageView mPosterLogo;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mCount;
    private TextView mDuration;
    private ImageView mLabel;

    /**
     * Prints at least one integer digit and exactly two decimals, so 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat mDecimalFormat;

    private TemplateModel mData;
    private View mLayout;
    private String mType;

    // 是否VIP模板，如果"1"则是VIP模板
    private static final String VIP_FREE = "1";
    private BaseActivity mActivity;

    public TemplateItemView(Context context, String type) {
        // The context must be a BaseActivity; any other context fails this cast with
        // ClassCastException.
        this.mActivity = (BaseActivity) context;
        this.mType = type;
        mDecimalFormat = new DecimalFormat("##0.00");
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the caller has to add getLayout() to a container.
        mLayout = View.inflate(this.mActivity, R.layout.item_template_view, null);
        mImage = mLayout.findViewById(R.id.image);
        mPosterLogo = mLayout.findViewById(R.id.iv_poster_logo);
        mTitle = mLayout.findViewById(R.id.title);
        mPrice = mLayout.findViewById(R.id.price);
        mDuration = mLayout.findViewById(R.id.tv_template_video_duration);
        mCount = mLayout.findViewById(R.id.count);
        mLabel = mLayout.findViewById(R.id.label);
        setViewLayout();
    }

    /**
     * 设置View宽高
     */
    public void setViewLayout() {
        // View宽度
        double width = Math.ceil(ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(32)) / 3;
        // View高度
        int height = ScreenUtil.dpToPx(179);
        // Math.ceil applies to the pixel difference before the division by 3, and the cast then
        // truncates. For example, a 1080px screen where 32dp is 96px gives 984 / 3 = 328. A 1000px
        // screen gives 904 / 3 ≈ 301.33, stored as 301.
        mImage.getLayoutParams().width = (int) width;
        mImage.getLayoutParams().height = height;
        // 图片没加载出来之前的背景色
        mImage.setBackgroundColor(MakaBaseAdapter.getRandomColor());
    }

    /**
     * 设置View数据
     *
     * @param templateModel
     */
    public void setViewData(TemplateModel templateModel) {
        mData = templateModel;
        // 图片
        if (!StringUtil.isEmpty(templateModel.getFirstImg())) {
            // An empty image path skips loading, leaving whatever the image view already shows.
            ImageLoaderManager.getImageLoader(mActivity).loadImage(ApiUrl.buildImageUrl(templateModel.getFirstImg(), 0), mImage);
        }
        // 标题
        mTitle.setText(templateModel.getTitle());

        // 售价
        if (!TextUtils.isEmpty(templateModel.getRealPrice())) {
            // A real price that parses to zero, such as "0" or "0.00", shows the free label. Any
            // other value shows the raw string after the currency sign, without reformatting. A
            // non-numeric string makes parseDouble throw NumberFormatException.
            mPrice.setText(Double.parseDouble(templateModel.getRealPrice()) == 0 ?
                    mActivity.getString(R.string.maka_free) : "¥" + templateModel.getRealPrice());
        } else {
            // Without a real price, the numeric price is formatted to two decimals, so 12.5 shows
            // as ¥12.50.
            String price = mDecimalFormat.format(templateModel.getPrice());
            mPrice.setText(templateModel.getPrice() == 0 ?
                    mActivity.getString(R.string.maka_free) : "¥" + price);
        }

        // 时长
        mDuration.setText("video".equals(mType) ? TimeUtil.parseTime(String.valueOf(templateModel.getDuration())) : "");
        mDuration.setVisibility("video".equals(mType) ? View.VISIBLE : View.GONE);

        // 销量
        mCount.setText(getSales(templateModel));

        // 海报标识
        mPosterLogo.setVisibility("poster".equals(mType) ? View.VISIBLE : View.GONE);

        // 标签,VIP
        mLabel.setImageResource(VIP_FREE.equals(((templateModel.getEnable_lease()))) ? R.drawable.ic_template_vip : R.drawable.transparent);

    }

    public TemplateModel getData() {
        return mData;
    }

    public View getLayout() {
        return mLayout;
    }

    /**
     * 显示销量
     *
     * @return
     */
    private String getSales(TemplateModel templateModel) {
        String finalRsult = "";

        String show_sales = templateModel.getShowSales();
        // A show-sales text that is neither empty nor "0" is used as it is.
        if (!"0".equals(show_sales) && !TextUtils.isEmpty(show_sales)) {
            finalRsult = show_sales;
        } else {
            float s = 0;
            String unit = "";
            try {
                if (!TextUtils.isEmpty(templateModel.getSaleNumber())) {
                    s = Float.parseFloat(templateModel.getSaleNumber());
                    // The thresholds are strict, so exactly 10000 stays unscaled and prints as
                    // 10000. Each branch divides by its own threshold.
                    if ((s) > 100000000) {
                        unit = "亿";
                        s = s / 100000000;
                    } else if (s > 10000000) {
                        unit = "千万";
                        s = s / 10000000;
                    } else if (s > 1000000) {
                        unit = "百万";
                        s = s / 1000000;
                    } else if (s > 100000) {
                        unit = "十万";
                        s = s / 100000;
                    } else if (s > 10000) {
                        unit = "万";
                        s = s / 10000;
                    }

                    if (StringUtil.isEmpty(unit)) {
                        // With no unit, the count is truncated to an integer, so 5000.7 gives
                        // 5000.
                        finalRsult = (int) s + unit;
                    } else {
                        String temp = s + "";
                        // Cuts the float's text to one decimal place without rounding. For
                        // example, 123456 divides to 1.23456 and becomes "1.2" with the 十万 unit.
                        temp = temp.substring(0, temp.indexOf(".") + 2);
                        finalRsult = temp + unit;
                    }
                }
            } catch (Throwable theThrowable) {
                // A parse failure leaves the result empty, as an empty sale number does, so only
                // the suffix is returned.
                theThrowable.printStackTrace();
            }
        }

        return finalRsult + "人使用";
    }
}
