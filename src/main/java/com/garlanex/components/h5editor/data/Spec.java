/*
 * Describes a size specification: dimensions in a chosen unit, dpi, page and bleed options, size
 * limits and export formats. It is stored through the ORM table "spec" and passed between Android
 * components as a Parcelable, so the parcel constructor and writeToParcel must keep the same field
 * order. get2Px and get2Unit convert between the spec's unit and pixels using dpi, and the pixel
 * getters build on them.
 */
package com.garlanex.components.h5editor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Table("spec")
public class Spec implements Parcelable {
    private String spec;
    /**
     * Width and height are in the unit named by unit; getPxWidth and getPxHeight convert them to
     * pixels.
     */
    private int width;
    private int height;
    /**
     * Compared case-sensitively with "px", "mm" and "cm". Any other value, including null, makes
     * the conversions return their input unchanged.
     */
    private String unit;
    private int division;
    /**
     * Dots per inch, used by the mm and cm conversions; it has no effect for px.
     */
    private int dpi;
    private boolean printing;
    private boolean export;
    private int id;
    private int categoryId;
    private int maxPage;
    private boolean continuousPages;
    private boolean twoSided;
    /**
     * getBleedPrintingPx reads this as millimetres whatever unit says.
     */
    private int bleedPrinting;
    private boolean adaptiveWidth;
    private int minWidth;
    private int maxWidth;
    private boolean adaptiveHeight;
    private int minHeight;
    private int maxHeight;
    private String supportDevice;
    /**
     * A slash-separated list, which toExportFormatList splits.
     */
    private String exportFormat;

    final String UNIT_PX = "px";
    final String UNIT_MM = "mm";
    final String UNIT_CM = "cm";

    public Spec() {
    }


    /**
     * Must read the fields in exactly the order writeToParcel writes them. Booleans travel as one
     * byte each, and any nonzero byte means true.
     */
    protected Spec(Parcel in) {
        spec = in.readString();
        width = in.readInt();
        height = in.readInt();
        unit = in.readString();
        division = in.readInt();
        dpi = in.readInt();
        printing = in.readByte() != 0;
        export = in.readByte() != 0;
        id = in.readInt();
        categoryId = in.readInt();
        maxPage = in.readInt();
        continuousPages = in.readByte() != 0;
        twoSided = in.readByte() != 0;
        bleedPrinting = in.readInt();
        adaptiveWidth = in.readByte() != 0;
        minWidth = in.readInt();
        maxWidth = in.readInt();
        adaptiveHeight = in.readByte() != 0;
        minHeight = in.readInt();
        maxHeight = in.readInt();
        supportDevice = in.readString();
        exportFormat = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild a Spec from a parcel.
     */
    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel in) {
            return new Spec(in);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getWidth() {
        return width;
    }

    public int getPxWidth(){
        // The cast truncates toward zero; for mm and cm, get2Px has already truncated, so the
        // result is a whole pixel count.
        return  (int)get2Px(width);
    }

    public int getPxHeight(){
        return  (int)get2Px(height);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public boolean isPrinting() {
        return printing;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public boolean isContinuousPages() {
        return continuousPages;
    }

    public void setContinuousPages(boolean continuousPages) {
        this.continuousPages = continuousPages;
    }

    public boolean isTwoSided() {
        return twoSided;
    }

    public void setTwoSided(boolean twoSided) {
        this.twoSided = twoSided;
    }

    public int getBleedPrinting() {
        return bleedPrinting;
    }

    public void setBleedPrinting(int bleedPrinting) {
        this.bleedPrinting = bleedPrinting;
    }

    public boolean isAdaptiveWidth() {
        return adaptiveWidth;
    }

    public void setAdaptiveWidth(boolean adaptiveWidth) {
        this.adaptiveWidth = adaptiveWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public boolean isAdaptiveHeight() {
        return adaptiveHeight;
    }

    public void setAdaptiveHeight(boolean adaptiveHeight) {
        this.adaptiveHeight = adaptiveHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getSupportDevice() {
        return supportDevice;
    }

    public void setSupportDevice(String supportDevice) {
        this.supportDevice = supportDevice;
    }

    public String getExportFormat() {
        return exportFormat;
    }

    public void setExportFormat(String exportFormat) {
        this.exportFormat = exportFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(unit);
        dest.writeInt(division);
        dest.writeInt(dpi);
        dest.writeByte((byte) (printing ? 1 : 0));
        dest.writeByte((byte) (export ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeInt(maxPage);
        dest.writeByte((byte) (continuousPages ? 1 : 0));
        dest.writeByte((byte) (twoSided ? 1 : 0));
        dest.writeInt(bleedPrinting);
        dest.writeByte((byte) (adaptiveWidth ? 1 : 0));
        dest.writeInt(minWidth);
        dest.writeInt(maxWidth);
        dest.writeByte((byte) (adaptiveHeight ? 1 : 0));
        dest.writeInt(minHeight);
        dest.writeInt(maxHeight);
        dest.writeString(supportDevice);
        dest.writeString(exportFormat);
    }

    public float get2Px(float value) {
        // Example: 210 mm at 300 dpi gives 210 / 10 / 2.54 * 300 = 2480.3, truncated to 2480, and
        // 21 cm gives the same 2480. Results are truncated rather than rounded, and a dpi of 0
        // yields 0.
        if (UNIT_PX.equals(unit)) {
            return value;
        } else if (UNIT_MM.equals(unit)) {    //1 mm = 0.1 cm = 0.1/2.54 inch;
            return (int) (value / 10 / 2.54 * dpi);
        } else if (UNIT_CM.equals(unit)) {
            return (int) (value / 2.54 * dpi);
        }
        return value;
    }

    public float get2Unit(float value) {
        // Inverse of get2Px, and also truncated: 2480 px at 300 dpi in mm gives 2480 * 10 * 2.54 /
        // 300 = 209.97, so 209, and a round trip from 210 mm loses one millimetre. With a dpi of 0
        // and a positive value, the double division gives infinity, and the int cast turns that
        // into Integer.MAX_VALUE.
        if (UNIT_PX.equals(unit)) {
            return value;
        } else if (UNIT_MM.equals(unit)) {
            return (int) (value * 10 * 2.54 / dpi);
        } else if (UNIT_CM.equals(unit)) {
            return (int) (value * 2.54 / dpi);
        }
        return value;
    }

    public float getBleedPrintingPx(){
        // This treats the bleed as mm and does not check the unit. Example: 3 at 300 dpi gives
        // 3 / 10 / 2.54 * 300 = 35.43.
        return (float)(bleedPrinting / 10.0 / 2.54 * dpi);
    }

    public List<String> toExportFormatList(){
        // Returns a new list on each call; a null exportFormat gives an empty list.
        List<String> formatList = new ArrayList<>(4);
        if (exportFormat != null) {
            // String.split drops trailing empty parts, so "jpg/pdf/" gives [jpg, pdf], while an
            // empty exportFormat gives a single empty entry.
            formatList.addAll(Arrays.asList(exportFormat.split("/")));
        }
        return formatList;
    }
}
