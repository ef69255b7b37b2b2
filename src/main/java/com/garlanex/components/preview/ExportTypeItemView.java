/*
 * Shows one selectable export-format row, inflating a layout with a name, a description, a
 * recommended tag and a selection icon. The setters toggle or fill those child views, and getType
 * maps the row's own view id to an ExportType through the enum's resource ids.
 */
package com.garlanex.components.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.components.R;

public class ExportTypeItemView extends FrameLayout {
    private View                   mSelectedIcon;
    private TextView               mTypeNameText;
    private TextView               mTypeDescText;
    /**
     * The tag and the selection icon are set to INVISIBLE rather than GONE, so the row keeps its
     * layout size when they are hidden.
     */
    private View                 mRecTagView;

    public ExportTypeItemView(Context context) {
        super(context);
        initialize();
    }

    public ExportTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ExportTypeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * All three constructors run this, so the child views are available whichever constructor the
     * framework or code uses.
     */
    private void initialize() {
        View v = inflate(getContext(), R.layout.export_type_item_view, this);

        mTypeNameText = v.findViewById(R.id.text);
        mTypeDescText = v.findViewById(R.id.text2);
        mRecTagView = v.findViewById(R.id.text3);
        mSelectedIcon = v.findViewById(R.id.imageView);
    }

    public void setTypeName(String ThumbnailPath) {
        mTypeNameText.setText(ThumbnailPath);
    }

    public void setTypeDesc(String text) {
        mTypeDescText.setText(text);
    }

    public void setIsRecommended(boolean is) {
        mRecTagView.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTypeSelected(boolean selected) {
        mSelectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only rows whose id is one of the R.id.item_export_* ids resolve to a format; any other id
     * gives UNSUPPORTED.
     */
    public ExportType getType(){
        return ExportType.typeByResID(getId());
    }

    /**
     * Each format pairs a numeric code, a display name and the row id it belongs to; UNSUPPORTED
     * uses -1 for both the code and the id.
     */
    public enum ExportType {
        UNSUPPORTED(-1, "", -1),
        JPG(0, "JPG", R.id.item_export_jpg),
        PNG(1, "PNG", R.id.item_export_png),
        PDF(2, "PDF普通", R.id.item_export_pdf_common),
        PDF_HIGH(3, "PDF印刷", R.id.item_export_pdf_hq),
        GIF(4, "GIF压缩版", R.id.item_export_gif_hq),
        GIF_HIGH(5, "GIF原图", R.id.item_export_gif_source);


        private int     code;
        private String  name;
        private Integer resID;

        ExportType(int code, String name, Integer resID) {
            this.code = code;
            this.name = name;
            this.resID = resID;
        }

        /**
         * The input is upper-cased before comparison, so "jpg" finds JPG, but "pdf" gives
         * UNSUPPORTED because the PDF names carry extra text; a null name throws
         * NullPointerException.
         */
        public static ExportType typeByName(String name) {
            for (ExportType c : values()) {
                if (c.getName().equals(name.toUpperCase())) {
                    return c;
                }
            }
            return UNSUPPORTED;
        }

        public static ExportType typeByResID(Integer resID) {
            for (ExportType c : values()) {
                // resID is unboxed for the int comparison, so a null argument throws
                // NullPointerException instead of returning UNSUPPORTED.
                if (c.getResID() == resID) {
                    return c;
                }
            }
            return UNSUPPORTED;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getResID() {
            return resID;
        }
    }
}
