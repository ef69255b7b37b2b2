package com.garlanex.components.postereditor.editor.bg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.utils.ColorUtil;

public class BgCustomColorAdapter extends DelegateAdapter.Adapter<BgCustomColorAdapter.ViewHolder> {

    private OnColorSelectedListener mColorSelectListenr;
    private OnColorChangedListener mColorListener;
    private OnAlphaSelectedListener mAlphaListener;
    /**
     * Color string from setDefaultColor, parsed through ColorUtil when it is applied to the
     * picker.
     */
    private String mCurrentColor;
    /**
     * Raised by setDefaultColor and cleared by the first bind that applies mCurrentColor.
     */
    private boolean isFirst;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper mHelper = new GridLayoutHelper(1,1);
        mHelper.setAutoExpand(false);
        return mHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_color,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners are set again on every bind. They read the adapter's listener fields when the
        // picker fires, so listeners set after binding still receive events.
        ColorPickerView picker = holder.itemView.findViewById(R.id.picker);
        picker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (mColorListener != null){
                    // Passing false drops the alpha byte, so a semi-transparent picker color is
                    // reported as opaque "#rrggbb".
                    String colorStr = convertToString(color,false);
                    mColorListener.onColorChanged(colorStr);
                }
            }
        });
        picker.setSelectListener(color -> {
            if (mColorSelectListenr != null){
                String colorStr = convertToString(color,false);
                mColorSelectListenr.OnColorSelected(colorStr);
            }
        });
        picker.setAlphaListener(color -> {
            if (mAlphaListener != null){
                String colorStr=convertToString(color,true);
                mAlphaListener.onAlphaSelectedListener(colorStr);
            }
        });

        // apply the default color only once after it was set
        if (mCurrentColor != null && isFirst){
            // Clearing the flag before setColor means later rebinds, such as those from
            // notifyDataSetChanged, leave the user's picker position alone.
            isFirst = false;
            picker.setColor(ColorUtil.parse(mCurrentColor,0));
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Each channel is written as two lowercase hex digits. Example: 0x80FF0A05 gives alpha "80",
     * red "ff", green "a" padded to "0a", and blue "5" padded to "05". That yields "#80ff0a05"
     * with isAlpha, or "#ff0a05" without.
     */
    public static String convertToString(int color,boolean isAlpha){
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));

        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }

        if (red.length() == 1) {
            red = "0" + red;
        }

        if (green.length() == 1) {
            green = "0" + green;
        }

        if (blue.length() == 1) {
            blue = "0" + blue;
        }

        if (isAlpha) {
            return "#" + alpha  + red + green + blue;
        }
        return "#" + red + green + blue;
    }

    /**
     * Sets the flag before notifying, so the rebind that follows applies this color to the picker.
     */
    public void setDefaultColor(String color){
        isFirst = true;
        mCurrentColor = color;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setColorListener(OnColorChangedListener listener){
        mColorListener = listener;
    }

    public void setColorSelectListenr(OnColorSelectedListener listener){
        mColorSelectListenr = listener;
    }

    public void setAlphaListener(OnAlphaSelectedListener listener){
        mAlphaListener = listener;
    }

    public interface OnColorChangedListener{
        void onColorChanged(String color);
    }

    public interface OnColorSelectedListener{
        void OnColorSelected(String color);
    }

    public interface OnAlphaSelectedListener{
        void onAlphaSelectedListener(String alphaColor);
    }
}
