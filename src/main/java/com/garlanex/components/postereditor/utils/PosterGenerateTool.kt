/*
 * Renders one poster page onto a caller-supplied Canvas. It paints the background colour and
 * picture first, then each visible content element, then an optional watermark. setData must run
 * before draw, because draw reads the lateinit page data, the stored page size and the original
 * width. For each content child, draw translates to the element's left/top, rotates about its
 * centre and clips to its w×h box, then hands off by type to text, picture or shape drawing; other
 * types are skipped. Images, font files and SVG markup are fetched synchronously, so draw waits on
 * network and disk I/O.
 */
package com.garlanex.components.postereditor.utils

import com.garlanex.components.util.utils.file.IOUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.TextUtils
import android.view.View

import com.common.base.template.bean.Font
import com.garlanex.components.R
import com.garlanex.components.common.imageloader.ImageLoader
import com.garlanex.components.common.imageloader.ImageLoaderManager
import com.garlanex.components.h5editor.data.Spec
import com.garlanex.components.postereditor.EditorConfig
import com.garlanex.components.postereditor.api.ApiUrl
import com.garlanex.components.postereditor.data.DataAttrs
import com.garlanex.components.postereditor.data.ElementData
import com.garlanex.components.postereditor.data.PageData
import com.garlanex.components.postereditor.editor.base.EditorHelper
import com.garlanex.components.postereditor.mission.FontMission
import com.garlanex.components.postereditor.render.ImageRender
import com.garlanex.components.postereditor.render.TextRender
import com.garlanex.components.postereditor.render.drawable.PageBgDrawable
import com.garlanex.components.postereditor.render.drawable.PosterWaterDrawable
import com.garlanex.components.postereditor.render.drawable.TextDrawable
import com.garlanex.components.postereditor.resource.PublicResource
import com.caverock.androidsvg.PreserveAspectRatio
import com.garlanex.components.util.file.FileUtil
import com.garlanex.components.util.http.WebUtil
import com.garlanex.components.util.svg.SvgDataManager

import java.io.FileOutputStream

class PosterGenerateTool(val context: Context) {

    /**
     * A single background drawable is reused across draw calls; each call resets its image rect,
     * bounds, colour, alpha and type before drawing.
     */
    private val mBgDrawable = PageBgDrawable()

    /**
     * Calling draw before setData throws UninitializedPropertyAccessException, since this property
     * has no value until then.
     */
    private lateinit var mPageData: PageData

    /**
     * Copied from the page data in setData; in the shown code only the watermark reads them.
     */
    private var mPageWidth: Float = 0f
    private var mPageHeight: Float = 0f

    private var mHideWaterMask = false

    private var mSpec: Spec? = null

    /**
     * Its alpha is overwritten for every shape, so the value set by the last shape drawn stays on
     * the paint.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mImagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Divisor for the watermark scale: a page width of 1080 with originW 540 gives a scale of 2.
     */
    private var mOriginW = 1.0

    /**
     * The only place page state is set; call it again before each draw of a different page.
     */
    fun setData(pData: PageData, originW: Double, hideWaterMask: Boolean = false, spec: Spec?) {
        this.mPageData = pData
        this.mPageWidth = pData.pageWidth
        this.mPageHeight = mPageData.pageHeight
        this.mHideWaterMask = hideWaterMask

        this.mSpec = spec

        this.mOriginW = originW
    }

    fun draw(canvas: Canvas) {
        ValueUtil.startTime()

        // Turns on anti-aliasing and bitmap filtering for every later draw on this canvas,
        // including the element bitmaps.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        //bg

        canvas.save()

        val pageAttrs = mPageData.getAttrs()
        val bgColor = pageAttrs.getColor("bgcolor")
        val opacity = pageAttrs.getFloat("opacity", 1f)

        val bgPic = pageAttrs.getStr("bgpic")
        val bgPictType = pageAttrs.getStr("bgpictype")

        val height = pageAttrs.getDimen("bgpicheight")
        val width = pageAttrs.getDimen("bgpicwidth")
        val left = pageAttrs.getDimen("bgpicleft")
        val top = pageAttrs.getDimen("bgpictop")
        val pHeight = pageAttrs.getDimen("size.height")
        val pWidth = pageAttrs.getDimen("size.width")

        // Float values are truncated to ints: left 10.7 with width 100.6 gives left 10 and right
        // 111.
        val bounds = Rect(left.toInt(), top.toInt(), (width + left).toInt(), (height + top).toInt())

        mBgDrawable.setImageRect(bounds)
        // The drawable covers the whole page as given by size.width and size.height, while the
        // picture keeps its own rect.
        mBgDrawable.setBounds(0, 0, pWidth.toInt(), pHeight.toInt())
        mBgDrawable.setColor(bgColor)
        // Opacity is taken to run from 0 to 1: 0.5 gives alpha 127.
        mBgDrawable.setAlpha((255 * opacity).toInt())
        // Only "picture" and "texture" pick an image type; every other value, including a missing
        // one, falls back to a plain colour.
        mBgDrawable.setBgType(
            when (bgPictType) {
                "picture" -> {
                    PageBgDrawable.TYPE_IMAGE
                }
                "texture" -> {
                    PageBgDrawable.TYPE_TEXTURE
                }
                else -> PageBgDrawable.TYPE_COLOR
            }
        )

        val hasBackGroundPic = bgPictType == "picture"
        // Builds an #AARRGGBB string with each part padded to two hex digits. Opacity 0.5 and
        // colour (255, 0, 10) give alpha 127, so the string is "#7fff000a".
        var bgString = Integer.toHexString((opacity * 255).toInt())
        if (bgString.length == 1) {
            bgString = "0$bgString"
        }
        var mRedValue = Integer.toHexString(Color.red(bgColor))
        var mGreenValue = Integer.toHexString(Color.green(bgColor))
        var mBlueValue = Integer.toHexString(Color.blue(bgColor))
        if (mRedValue.length == 1) {
            mRedValue = "0$mRedValue"
        }
        if (mGreenValue.length == 1) {
            mGreenValue = "0$mGreenValue"
        }
        if (mBlueValue.length == 1) {
            mBlueValue = "0$mBlueValue"
        }
        val bg = "#$bgString$mRedValue$mGreenValue$mBlueValue"
        // A string that cannot be parsed falls back to transparent. drawColor fills the whole
        // clip, so this fill lies under any picture drawn next.
        val color = ColorUtil.parse(bg, Color.TRANSPARENT)
        canvas.drawColor(color)

        // The picture is drawn only when bgpic is non-empty; otherwise the colour fill is the only
        // background.
        if (!TextUtils.isEmpty(bgPic)) {
            val p = ImageLoader.Params()
            val bmp =
                ImageLoaderManager.getImageLoader(context)
                    .loadImageSync(ApiUrl.buildImageUrl(bgPic, 0), p)
            if (EditorConfig.sDeviceScale < 1) {
                try {
                    val w = (bmp.width * EditorConfig.sDeviceScale).toInt()
                    val h = (bmp.height * EditorConfig.sDeviceScale).toInt()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            mBgDrawable.setNoNullBitmap(bmp)
            mBgDrawable.draw(canvas)
        }

        canvas.restore()

        // Children are drawn in list order, so later elements paint over earlier ones.
        for (it in mPageData.getContentChildren()) {
            val attrs = it.getAttrs()
            val alpha = attrs.getFloat("opacity", 1f)
            val type = it.getType()

            val w = attrs.getFloat("w")
            val h = attrs.getFloat("h")

            val left = attrs.getFloat("left")
            val top = attrs.getFloat("top")
            val rotate = attrs.getFloat("rotate", 0f)

            val isHide = attrs.getBool("layer.isHide", false)
            val opacity = (alpha * 255).toInt()

            // The skip comes before canvas.save, so no matching restore is needed for hidden
            // elements.
            if (isHide) {
                continue
            }

            canvas.save()

            // Moving the origin to the element's corner lets every renderer draw at (0, 0).
            canvas.translate(left, top)

            val pivotX = w / 2
            val pivotY = h / 2

            // Rotates about the box centre: for w=200 and h=100 the pivot is (100, 50), and the
            // three steps cancel out except for the rotation.
            if (rotate != 0f) {
                canvas.translate(pivotX, pivotY)
                canvas.rotate(rotate)
                canvas.translate(-pivotX, -pivotY)
            }

            // The clip is applied after the rotation, so it turns with the element and cuts off
            // anything drawn outside its box.
            canvas.clipRect(0f, 0f, w, h)

            when (type) {
                "text", "ptext" -> {
                    //text
                    drawText(canvas, it)
                }
                "pic" -> {
                    //pic
                    drawImage(canvas, it)
                }
                "pshape" -> {
                    //p shape
                    drawShape(canvas, attrs)
                }
                else -> {

                }
            }

            // Undoes this element's translate, rotate and clip so the next element starts from the
            // page origin.
            canvas.restore()
        }

        //draw mask
        if (!mHideWaterMask) {
            // Drawn last so it lies over the background and every element.
            drawWaterMask(canvas)
        }

        ValueUtil.endTime("generate poster image")
    }

    /**
     * Lays out a fresh TextRender for the element, draws it into an offscreen bitmap and copies
     * that bitmap onto the already translated canvas. When fontTag is set, a cached typeface is
     * used first. Otherwise the font record is loaded through FontMission, the font file is
     * downloaded to PublicResource's path and a typeface is built from it. If that fails, the
     * stack trace is printed and the view keeps its default typeface.
     */
    private fun drawText(canvas: Canvas, it: ElementData?) {
        val view = TextRender(context)
        view.setDrawBitmap(true)
        view.setData(it)

        val attrs = it?.getAttrs()

        val fontTag = attrs?.getStr("fontTag", null)

        if (!TextUtils.isEmpty(fontTag)) {
            val font = Font()
            font.setFontIdNo(fontTag)
            var typeface = PublicResource.getTypeface(font)
            if (typeface != null) {
                view.setTypeface(typeface)
            } else {
                //load font

                val mission = FontMission(null)
                mission.setFontIdNo(fontTag)
                val m = mission.loadDataSync()

                // If the mission returns no data, this bare Font carries only the id, so its link
                // is unset when the download URL is built.
                var f = Font()
                f.setFontIdNo(fontTag)
                if (m != null && m.getData() != null) {
                    f = m.getData()
                }

                try {
                    val file = PublicResource.getFontFile(f)
                    FileUtil.createDir(file.parent)
                    // An empty file is created first so the FileOutputStream below can write the
                    // downloaded bytes into place.
                    file.createNewFile()

                    val stream = WebUtil.getStream(ApiUrl.buildFontUrl(f.link), 60)
                    val os = FileOutputStream(file)
                    IOUtils.writeStream(stream, os)
                    os.flush()
                    os.close()

                    typeface = Typeface.createFromFile(file)
                    view.setTypeface(typeface)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        // The view's current width and height are used as exact measure specs, so its size is
        // fixed rather than computed from the text.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Bitmap.createBitmap throws on a zero size, so a text view with no size draws nothing.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            val bitmap: Bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            view.draw(c)
            canvas.drawBitmap(bitmap, 0F, 0F, mTextPaint)
        }
    }

    /**
     * Uses the same offscreen pattern as drawText, but with an ImageRender and no font handling.
     */
    private fun drawImage(canvas: Canvas, it: ElementData) {
        val view = ImageRender(context)
        view.setDrawBitmap(true)
        view.setData(it)
        val attrs = it.getAttrs()

        val alpha = (255 * attrs.getFloat("opacity", 1f)).toInt()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Checks the size after layout, where width and height equal the measured size.
        if (view.width > 0 && view.height > 0) {
            val bitmap: Bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            view.draw(c)
            canvas.drawBitmap(bitmap, 0F, 0F, mImagePaint)
        }
    }

    /**
     * Rasterizes the shape's SVG at the element size and draws it with the element's opacity, for
     * example opacity 0.4 gives alpha 102. The bitmap is recycled right after drawing because it
     * exists only for this draw.
     */
    private fun drawShape(canvas: Canvas, attrSet: DataAttrs) {
        val bitmap = loadShape(attrSet)
        bitmap?.let { bmp ->
            val alpha = (255 * attrSet.getFloat("opacity", 1f)).toInt()
            mPaint.alpha = alpha
            canvas.drawBitmap(bmp, 0F, 0F, mPaint)

            bmp.recycle()
        }
    }

    /**
     * Builds a new drawable and decodes the watermark resource on each call, then spans it over
     * the full page at a scale of page width over original width.
     */
    private fun drawWaterMask(canvas: Canvas) {
        canvas.save()
        val drawable = PosterWaterDrawable()
        drawable.setScale((mPageWidth / mOriginW).toFloat())
        drawable.setBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.poster_water))
        drawable.setBounds(0, 0, mPageWidth.toInt(), mPageHeight.toInt())
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Builds a TextDrawable straight from the attributes instead of through a render view.
     * letterSpacing is divided by 100, so 50 becomes 0.5. textalign maps left, center and right to
     * the normal, centre and opposite layout alignments.
     */
    fun getTextDrawable(attrSet: DataAttrs, opacity: Int): TextDrawable {
        val drawable = TextDrawable()
        val width = attrSet.getDimen("w")
        val height = attrSet.getDimen("h")
        val uDrawLine: Boolean = attrSet.getBool("udl", false)
        val italic: Boolean = attrSet.getBool("fontitalic", false)
        val bold: Boolean = attrSet.getBool("fontbold", false)
        val letterSpacing = attrSet.getFloat("letterSpacing") / 100
        drawable.setItalicText(italic)
        drawable.setBoldText(bold)
        drawable.setLetterSpacing(letterSpacing)
        drawable.setUnderLine(uDrawLine)
        drawable.setBounds(0, 0, width.toInt(), height.toInt())
        drawable.aligment = (
            when (attrSet.getStr("textalign", "left")) {
                "left" -> Layout.Alignment.ALIGN_NORMAL
                "center" -> Layout.Alignment.ALIGN_CENTER
                "right" -> Layout.Alignment.ALIGN_OPPOSITE
                else -> Layout.Alignment.ALIGN_NORMAL
            }
        )
        drawable.setTextSize(attrSet.getFloat("ftsize"))
        drawable.setTextColor(attrSet.getColor("ftcolor"))
        drawable.setAlpha(opacity)
        drawable.setShadowColor(attrSet.getColor("shadowColor"))
        val url = attrSet.getStr("fontUrl", null)
        // The non-empty check above ensures url is not null at the !! below. A missing file is
        // downloaded with a 30 timeout, while an existing file is reused. Any failure leaves the
        // drawable's default typeface.
        if (!TextUtils.isEmpty(url)) {
            val file = PublicResource.getClipFontFile(url!!)
            if (file != null) {
                if (!file.exists()) {
                    try {
                        val `is` = WebUtil.getStream(ApiUrl.buildFontUrl(url), 30)
                        IOUtils.writeStream(`is`, FileOutputStream(file))
                        val typeface = Typeface.createFromFile(file)
                        drawable.setTypeface(typeface)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                } else {
                    try {
                        val typeface = Typeface.createFromFile(file)
                        drawable.setTypeface(typeface)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
        // Line spacing multiplier, which defaults to 1 when lineheight is absent.
        drawable.spaceMulti = attrSet.getFloat("lineheight", 1f)
        drawable.text = EditorHelper.getTextContent(attrSet.getStr("con"))
        return drawable
    }

    /**
     * Uses the stored svgDom when it is neither empty nor the literal "null"; otherwise it asks
     * SvgDataManager to load markup synchronously for the shape attribute. Returns null for
     * missing markup, a parse failure, or a width or height that is not positive.
     */
    private fun loadShape(attrs: DataAttrs): Bitmap? {
        val oldSvgDom: String = attrs.getStr("svgDom")
        var svgHtml: String? = null
        val w = attrs.getDimen("w").toInt()
        val h = attrs.getDimen("h").toInt()
        if (!TextUtils.isEmpty(oldSvgDom) && "null" != oldSvgDom) {
            svgHtml = oldSvgDom
        } else {
            svgHtml = SvgDataManager.getInstance().loadSvgDomSync(attrs.getStr("shape"), attrs);
        }

        if (TextUtils.isEmpty(svgHtml) || "null" == svgHtml) {
            return null
        }
        var svg: com.caverock.androidsvg.SVG? = null
        try {
            svg = com.caverock.androidsvg.SVG.getFromString(svgHtml)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        svg?.setRenderDPI(context.resources.displayMetrics.densityDpi.toFloat())
        // STRETCH makes the SVG fill the w×h bitmap even when that changes its aspect ratio,
        // matching the element box the caller clipped to.
        svg?.setDocumentPreserveAspectRatio(PreserveAspectRatio.STRETCH)
        if (w > 0 && h > 0) {
            val bm: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bm)
            svg?.renderToCanvas(bitmapCanvas)
            return bm
        }
        return null
    }
}
