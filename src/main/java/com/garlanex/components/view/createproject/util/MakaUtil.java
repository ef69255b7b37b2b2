/*
 * Turns style values taken from web page markup into native Android values: pixel strings into
 * doubles scaled by SIZE, CSS-style color strings into ARGB ints, and HTML fragments into plain
 * text. It also computes image scale factors, crops and scales bitmaps, builds resized picture
 * URLs, trims picture ids, and prepares a cache folder for edit-screen captures. All state is
 * static. SIZE is read by every size conversion and by both getScale methods, so it must be set
 * before converting. The color-name table is filled once in the static block, and getColorRGBA
 * consults it before any other parsing.
 */
package com.garlanex.components.view.createproject.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.view.ResPathUtil;

import java.io.File;
import java.util.HashMap;

public class MakaUtil {
    public static final float height = 1008f;
    public static final float width = 640f;
    /**
     * Public and mutable and starting at 1; a new value changes every later call to
     * getWebToNativeSize(double) and both getScale methods.
     */
    public static double SIZE = 1d;
    /**
     * Returns 0 for null or blank input and -1 for "auto"; otherwise it returns the number before
     * "px" multiplied by SIZE, so "320px" with SIZE 0.5 gives 160.0. Text that does not parse logs
     * its stack trace and yields 0.
     */
    public static double getWebToNativeSize(String size) {
        if (size == null || size.trim().length() == 0) {
            return 0;
        }
        // Everything from the first "px" onward is dropped, so "12px solid" also parses as 12.
        int index = size.indexOf("px");
        if (index != -1) {
            size = size.substring(0, index);
        }
        // This check runs after the suffix is cut, so "autopx" also yields -1.
        if (size.equals("auto")) {
            return -1;
        }
        try {
            return getWebToNativeSize(Float.parseFloat(size));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Takes whole numbers only and applies no SIZE scaling: "14px" gives 14, but "14.5px" fails to
     * parse and falls back to 40, the same default used for null or empty input.
     */
    public static int parseInt(String fontSize) {
        if (fontSize == null || fontSize.length() == 0) {
            return 40;
        }
        int index = fontSize.indexOf("px");
        String s = fontSize;
        if (index != -1) {
            s = fontSize.substring(0, index);
            
        }
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 40;
    }

    public static double getWebToNativeSize(double size) {
        return SIZE * size;
    }

    /**
     * convert rgba to android color
     */
    public static int getColor(String color) {
        // getColorRGBA returns red, green, blue, alpha, so index 3 becomes the first argument of
        // Color.argb; the int casts truncate fractional channels such as an alpha of 127.5.
        float rgba[] = getColorRGBA(color);
        return Color.argb((int) rgba[3],(int) rgba[0], (int) rgba[1], (int) rgba[2]);
    }

    public static float getFloat(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }

        try {
            return Float.parseFloat(s);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Boolean.parseBoolean returns true only for "true" in any case; every other string gives
     * false.
     */
    public static boolean getBoolean(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        try {
            return Boolean.parseBoolean(s);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
    

    /**
     *  照片缩放系数
     * @param bW 实际图片的宽度
     * @param bH  实际图片的高度
     * @param height 实际缩放的高度
     * @param width  实际缩放的宽度
     */
    @Deprecated
    public static float[] getScaleTLWH(float bW,float bH,String height,String width){
        // Returns source size divided by target size, the inverse of getScale(float,...). For a
        // 200x100 image with width "100" and height "auto": h = (100/200)*100 = 50, giving {2, 2}.
        // Text other than "auto" that is not a number throws NumberFormatException.
        if (height.length() == 0 || width.length() == 0) {
            return new float[]{0, 0};
        }

        // -1 marks an "auto" side, so a literal "-1" input is handled as "auto".
        float w = -1, h = -1;

        System.out.println(height + " 缩放钱  " + width);
        System.out.println("实际照片大小 width = " + bW + "   height = " + bH);

        if (!width.equals("auto")) {
            w = Float.parseFloat(width);
        }

        if (!height.equals("auto")) {
            h = Float.parseFloat(height);
        }

        // Only two zero targets return early; one zero target makes its factor infinite, for
        // example bW/0.
        if (w == 0 && h == 0) {
            return new float [] {0,0};
        }

        // 如果宽高有一个没指定，那么按比例算出
        if (w == -1 && h != -1) {
            // The missing side follows the source aspect ratio.
            w = (h / bH) * bW;
        }
        else if (w != -1 && h == -1) {
            h = (w / bW) * bH;
        }
        else if (w == -1 && h == -1) {
            w = bW;
            h = bH;
        }
        float a = bW/w;
        float b = bH/h;

        System.out.println(a + "  缩放类 " + b);

        return new float[]{a, b};

    }
    
    /**
     *  照片缩放系数
     * @param bW 实际图片的宽度
     * @param bH  实际图片的高度
     * @param height 实际缩放的高度
     * @param width  实际缩放的宽度
     */
    @Deprecated
    public static float[] getScale(float bW,float bH,String height,String width){
        if (height.length() == 0 || width.length() == 0) {
            return new float[]{0, 0};
        }

        float w = -1, h = -1;

        System.out.println(height + " 缩放钱  " + width);
        System.out.println("实际照片大小 width = " + bW + "   height = " + bH);

        if (!width.equals("auto")) {
            w = Float.parseFloat(width);
        }

        if (!height.equals("auto")) {
            h = Float.parseFloat(height);
        }

        if (w == 0 && h == 0) {
            return new float [] {0,0};
        }

        // 如果宽高有一个没指定，那么按比例算出
        if (w == -1 && h != -1) {
            w = (h / bH) * bW;
        }
        else if (w != -1 && h == -1) {
            h = (w / bW) * bH;
        }
        else if (w == -1 && h == -1) {
            w = bW;
            h = bH;
        }
        // Target over source times SIZE: a 200x100 image with width "100", height "auto" and SIZE
        // 2 gets h = 50 and returns {1, 1}.
        float a = (float) ((w/bW)* SIZE);
        float b = (float) ((h/bH)* SIZE);

        System.out.println(a + "  缩放类 " + b);

        return new float[]{a, b};

    }
    /**
     *  裁图和缩放
     * @param bitmap 需要裁和缩放的图片
     * @param height 实际缩放的高度
     * @param width  实际缩放的宽度
     * @param left 实际左边的偏移量
     * @param top  实际上面的偏移量
     * @param vH  缩放前  Web上可见的高度
     * @param vW  缩放前  Web上可见的宽度
     */
    @Deprecated
    public static Bitmap getScale(Bitmap bitmap,String height,String width, int left, int top,float vH,float vW){
        // Null bitmap or empty size strings return the input bitmap unchanged, as do two zero
        // targets or an empty crop area below.
        if (bitmap == null || height.length() == 0 || width.length() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float w = -1, h = -1,l=left,t=top;

        System.out.println(height + " 缩放钱  " + width);
        System.out.println("实际照片大小 width = " + bitmap.getWidth() + "   height = " + bitmap.getHeight());

        if (!width.equals("auto")) {
            w = Float.parseFloat(width);
        }

        if (!height.equals("auto")) {
            h = Float.parseFloat(height);
        }

        if (w == 0 && h == 0) {
            return bitmap;
        }

        // 如果宽高有一个没指定，那么按比例算出
        if (w == -1 && h != -1) {
            w = (h / bitmap.getHeight()) * bitmap.getWidth();
        }
        else if (w != -1 && h == -1) {
            h = (w / bitmap.getWidth()) * bitmap.getHeight();
        }
        else if (w == -1 && h == -1) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        // Offsets given in target units are mapped back into source pixels through source/target.
        // For a 400-wide source with w 200 and left 10, l becomes 20. Math.abs turns negative
        // offsets positive.
        l = Math.abs((int)((bitmap.getWidth() / w)*l));
        t = Math.abs((int)((bitmap.getHeight() / h)*t));

        // The visible area is converted the same way and truncated to whole pixels.
        vH = (int) ((bitmap.getHeight() / h) *vH);
        vW = (int) ((bitmap.getWidth() / w) *vW);
        float a = (float) ((w / bitmap.getWidth() )* SIZE);
        float b = (float) ((h / bitmap.getHeight())* SIZE);
        System.out.println(a + "  缩放类 " + b);
        matrix.postScale(a, b);

        // Clamps the crop so it ends at the bitmap edge: width 400, l 20 and vW 390 give vW 380.
        vW = vW+l>bitmap.getWidth()?bitmap.getWidth()-l:vW;
        vH = vH+t>bitmap.getHeight()?bitmap.getHeight()-t:vH;
        
        // A clamped size of zero or less means the offset already lies at or past the edge.
        if(vW<=0||vH<=0){
            return bitmap;
        }
        
        Bitmap bitmap_scale = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(),matrix, true);
        // The crop rectangle is cut from the unscaled source in source pixels, then the matrix
        // scales it, so the result measures about vW*a by vH*b.
        Bitmap bitmaCut = Bitmap.createBitmap(bitmap , (int)l, (int)t,(int) vW, (int)vH, matrix, true);
        System.out.println("裁剪后的照片w = " + bitmap_scale.getWidth() + "   h = " + bitmap_scale.getHeight());
        return bitmaCut;
       
    }
    /**
     * 根据颜色值的字符串生成rgba float[]
     * @param color
     * @return
     */
    public static float[] getColorRGBA(String color) {
        // Channels are returned as 0–255 values in the order red, green, blue, alpha; null or
        // blank input gives {0,0,0,1}.
        if (color == null || color.trim().length() == 0) {
            return new float[] {0, 0, 0, 1};
        }
        // The name lookup is exact-case; any string containing '#' is then parsed by
        // Color.parseColor instead, and black is used if that throws.
        Integer co = getHtmlColor(color);
        if(color.contains("#")){
           try {
               co = Color.parseColor(color);
            } catch (Exception e) {
                co = Color.BLACK;
            }
        }
        if(co!=null){
            return new float[]{Color.red(co),Color.green(co),Color.blue(co),Color.alpha(co)};
        }
        
        // The remaining input is read as "rgb(r,g,b)" or "rgba(r,g,b,a)" with alpha from 0 to 1,
        // so "rgba(255,0,0,0.5)" gives {255,0,0,127.5}. A component that does not parse becomes 0.
        // Input without parentheses makes substring throw, and more than four components overrun
        // the array.
        int start = color.indexOf('(');
        int end = color.indexOf(')');
        String[] rgbas = color.substring(start + 1, end).split(",");
        float[] rgba = new float[4];
        for (int i = 0; i < rgbas.length; i++) {
            try {
                rgba[i] = Float.parseFloat(rgbas[i].trim());
            } catch (NumberFormatException e) {
                rgba[i] = 0;
            }
        }
        // Three components mean fully opaque.
        if (rgbas.length == 3) {
            rgba[3] = 255;
        }
        else if (rgbas.length == 4) {
            rgba[3] = rgba[3] * 255;
        }
        return rgba;
    }
    
    /**
     * The width value is written before "h_" and the height value before "w": width "320.5",
     * height "auto" and pic "a.jpg" give "a.jpg@320h_". If both are "auto", the result ends in a
     * bare "@".
     */
    public static String getUrl(String width,String height,String pic){
        StringBuffer sb =new StringBuffer();
        sb.append(pic);
        sb.append("@");
        if(!width.equals("auto")){
            sb.append(MakaUtil.dealSize(width));
            sb.append("h");
            sb.append("_");
        }
        if(!height.equals("auto")){
            sb.append(MakaUtil.dealSize(height));
            sb.append("w");
        }
        System.out.println("url = " + sb.toString());
        return sb.toString();
    }
    
    private static String dealSize(String size){
        // Cuts at the first dot without rounding, so "99.9" becomes "99".
        int index = size.indexOf(".");
        if (index != -1) {
            return size.substring(0,index);
        }
        return size;
    }
    
    /**
     * Tags other than br and span are left in place. Any Throwable is caught and logged, and the
     * text converted up to that point is returned; null input comes back as null.
     */
    public static String getHtml(String xmlText){
        Log.i("TEST","-----------html begin="+xmlText);
        try {
            xmlText = xmlText.replaceAll("<br>", "\n");
            xmlText = xmlText.replaceAll("<br/>", "\n");
            xmlText = xmlText.replaceAll("&#13;", "\n");
            xmlText = xmlText.replaceAll("&#11;", "");
            xmlText = xmlText.replaceAll("&nbsp;", " ");        //用空格替换&nbsp;
            // Also matches &nbsp written without its semicolon.
            xmlText = xmlText.replaceAll("&nbsp(?!;)", " ");        //用空格替换&nbsp;
            xmlText = xmlText.replaceAll("&quot;", "\"");        //双引号
            // The apostrophe entity is removed rather than turned into a quote character.
            xmlText = xmlText.replaceAll("&apos;", "");        //单引号
            // &amp; is decoded after the other entities, so "&amp;nbsp;" ends up as the literal
            // "&nbsp;", not a space.
            xmlText = xmlText.replaceAll("&amp;", "&");        //&符号
            // Each pass removes every copy of the first span start tag found. A "<span" with no
            // later '>' makes substring throw, which the outer catch absorbs.
            while (xmlText.indexOf("<span")!=-1) {
                int index = xmlText.indexOf("<span");
                int endIndex = xmlText.indexOf(">", index);
                
                String child = xmlText.substring(index, endIndex+1);
                xmlText = xmlText.replace(child, "");
                
            }
            xmlText = xmlText.replaceAll("</span>", "");
            // &lt; and &gt; are decoded only after span tags are stripped, so escaped text such as
            // "&lt;span" is kept as text.
            xmlText = xmlText.replaceAll("&lt;", "<");
            xmlText = xmlText.replaceAll("&gt;", ">");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.i("TEST","-----------html end="+xmlText);
        return xmlText;
    }
    
    
    /**
     * Creates the folder if needed and returns null if mkdirs fails; otherwise it returns the path
     * string from AppConfig.
     */
    public static String getEditScreenPath(){
        String subFolder = AppConfig.getInstance().getCacheSubFolder("editscreen/");
        File file = new File(subFolder);
        if (!file.exists()) {
            if(!file.mkdirs()){
                Log.e("MakaUtil", "不能创建截图目录:"+subFolder);
                return null;
            }
        }
        return subFolder;
    }
    
    /**
     * In test mode the id is returned as is. Otherwise as many leading characters as
     * HttpUrl.PICTURE_URL has are removed, whatever they are, and a null or shorter id gives "".
     */
    public static String getPicId(String id){
        if(ResPathUtil.isTest()){
            return id;
        }
        
        String prefix =HttpUrl.PICTURE_URL;
        int length = prefix.length();
        if(id!=null&&id.length()>=length){
            id = id.substring(length);
        }else{
            id = "";
        }
        return id;
    }
    /**
     * Keys are lower-case and matched exactly, so getHtmlColor("Red") returns null.
     */
    private static final HashMap<String, Integer> sColorNameMap = new HashMap<String, Integer>();

    static {
        sColorNameMap.put("black", Color.BLACK);
        sColorNameMap.put("darkgray", Color.DKGRAY);
        sColorNameMap.put("gray", Color.GRAY);
        sColorNameMap.put("lightgray", Color.LTGRAY);
        sColorNameMap.put("white", Color.WHITE);
        sColorNameMap.put("red", Color.RED);
        sColorNameMap.put("green", Color.GREEN);
        sColorNameMap.put("blue", Color.BLUE);
        sColorNameMap.put("yellow", Color.YELLOW);
        sColorNameMap.put("cyan", Color.CYAN);
        sColorNameMap.put("magenta", Color.MAGENTA);
        sColorNameMap.put("aqua", 0xFF00FFFF);
        sColorNameMap.put("fuchsia", 0xFFFF00FF);
        sColorNameMap.put("darkgrey", Color.DKGRAY);
        sColorNameMap.put("grey", Color.GRAY);
        sColorNameMap.put("lightgrey", Color.LTGRAY);
        sColorNameMap.put("lime", 0xFF00FF00);
        sColorNameMap.put("maroon", 0xFF800000);
        sColorNameMap.put("navy", 0xFF000080);
        sColorNameMap.put("olive", 0xFF808000);
        sColorNameMap.put("purple", 0xFF800080);
        sColorNameMap.put("silver", 0xFFC0C0C0);
        sColorNameMap.put("teal", 0xFF008080);
    }

    /**
     * Looks up one of the color names: black, darkgray, gray, lightgray,
     * white, red, green, blue, yellow, cyan, magenta, aqua, fuchsia, darkgrey,
     * grey, lightgrey, lime, maroon, navy, olive, purple, silver, teal.
     * 
     * @param c color name
     * @return may be null if c is not a supported color name.
     */
    public static Integer getHtmlColor(String c) {
        return sColorNameMap.get(c);
    }
}
