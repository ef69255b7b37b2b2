/*
 * Renders one poster page onto a caller's Canvas: a background color and optional picture first,
 * then each visible content element in its own translated, rotated and clipped canvas state, and
 * last an optional watermark. setData must run before draw, because draw reads the lateinit page
 * data; setReplaceBitmap and setHideLogo may be called at any time before a draw. Text and image
 * elements get a renderer view that is built once per element id and then cached. Later draws only
 * repaint those views into fresh bitmaps. Image, font and SVG loads run synchronously inside draw,
 * so drawing blocks the calling thread.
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
import com.garlanex.components.common.imageloader.glide.tranform.RoundCornerTransformation
import com.garlanex.components.h5editor.data.Spec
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
import com.garlanex.components.postereditor.resource.ProjectFilesManager
import com.garlanex.components.postereditor.resource.PublicResource
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG
import com.garlanex.components.util.file.FileUtil
import com.garlanex.components.util.http.WebUtil
import com.garlanex.components.util.svg.SvgDataManager
import com.garlanex.components.util.system.ScreenUtil
import java.io.FileOutputStream
import kotlin.math.min

class PosterGifGenerateTool(val context: Context) {

    /**
     * One background drawable is reused for every draw and fully reconfigured each time.
     */
    private val mBgDrawable: PageBgDrawable = PageBgDrawable()
    private lateinit var mPageData: PageData
    private var mPageWidth: Float = 0f
    private var mPageHeight: Float = 0f
    /**
     * Maps a raw bgpic or picid string to a bitmap to use in its place; while this is null, every
     * lookup yields null.
     */
    private var mReplaceMap: HashMap<String, Bitmap>? = null
    private var mHideWaterMask = false
    private var mSpec: Spec? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mImagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Divisor for the watermark scale, for example a page width of 1080 with originW 540 gives
     * scale 2.
     */
    private var mOriginW = 1.0
    /**
     * Holds both TextRender and ImageRender views, keyed by element id, and is never cleared, so a
     * view keeps the element data it was built with.
     */
    private val mViews = HashMap<Int, View>()

    /**
     * Must be called before draw; the page width and height stored here size the watermark, while
     * the background bounds come from the page attrs.
     */
    fun setData(pData: PageData, originW: Double, hideWaterMask: Boolean = false, spec: Spec?) {
        mPageData = pData
        mPageWidth = pData.pageWidth
        mPageHeight = pData.pageHeight
        mHideWaterMask = hideWaterMask
        mSpec = spec
        mOriginW = originW
    }

    fun draw(canvas: Canvas) {
        ValueUtil.startTime()
        // A filter that clears no flags and adds anti-aliasing and bitmap filtering to every paint
        // drawn on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.save()

        // 绘制页面背景
        val pageAttr = mPageData.attrs
        val bgColor = pageAttr.getColor("bgcolor")
        val opacity = pageAttr.getFloat("opacity", 1f)
        val bgPic = pageAttr.getStr("bgpic")
        val bgPicType = pageAttr.getStr("bgpictype")
        val bgPicHeight = pageAttr.getDimen("bgpicheight")
        val bgPicWidth = pageAttr.getDimen("bgpicwidth")
        val bgPicLeft = pageAttr.getDimen("bgpicleft")
        val bgPicTop = pageAttr.getDimen("bgpictop")
        val height = pageAttr.getDimen("size.height")
        val width = pageAttr.getDimen("size.width")
        val opacityKey = "opacity"

        // 绘制页面背景
        val bgRect = Rect(bgPicLeft.toInt(), bgPicTop.toInt(), (bgPicLeft + bgPicWidth).toInt(), (bgPicHeight + bgPicTop).toInt())
        mBgDrawable.setImageRect(bgRect)
        mBgDrawable.setBounds(0, 0, width.toInt(), height.toInt())
        mBgDrawable.setColor(bgColor)
        // Opacity becomes a 0..255 alpha, for example 0.5 gives 127.
        mBgDrawable.setAlpha((255f * opacity).toInt())
        // Any bgpictype other than texture or picture, including an empty one, falls back to a
        // plain color background.
        mBgDrawable.setBgType(when (bgPicType) {
            "texture" -> PageBgDrawable.TYPE_TEXTURE
            "picture" -> PageBgDrawable.TYPE_IMAGE
            else -> PageBgDrawable.TYPE_COLOR
        })

        // Builds "#AARRGGBB" from the page opacity and the color's RGB, so the color's own alpha
        // is replaced; each part is padded to two hex digits, for example red 5 becomes "05" and
        // opacity 0.5 becomes "7f".
        var alpha = Integer.toHexString((opacity * 255).toInt())
        alpha = if (alpha.length == 1) "0" + alpha else alpha
        var r = Integer.toHexString(Color.red(bgColor))
        var g = Integer.toHexString(Color.green(bgColor))
        var b = Integer.toHexString(Color.blue(bgColor))
        r = if (r.length == 1) "0$r" else r
        g = if (g.length == 1) "0$g" else g
        b = if (b.length == 1) "0$b" else b
        val bgColorStr = "#$alpha$r$g$b"

        // Fills the whole canvas with the background color, not just the size.width by size.height
        // bounds; the fallback color is 0 if parsing fails.
        canvas.drawColor(ColorUtil.parse(bgColorStr, 0))

        if (!TextUtils.isEmpty(bgPic)) {
            // A gif background is taken only from the replacement map. Any other picture is loaded
            // synchronously from the built image URL.
            if (bgPic.lowercase().endsWith(".gif")) {
                mBgDrawable.setNoNullBitmap(mReplaceMap?.get(bgPic))
            } else {
                val params = ImageLoader.Params()
                val bm = ImageLoaderManager.getImageLoader(context).loadImageSync(ApiUrl.buildImageUrl(bgPic, 0), params)
                mBgDrawable.setNoNullBitmap(bm)
            }
            mBgDrawable.draw(canvas)
        }
        // Pairs with the save above, so background state never leaks into the element loop.
        canvas.restore()

        // Children are drawn in list order, so later elements paint over earlier ones.
        mPageData.getContentChildren().forEach { it ->
            val attrs = it.attrs
            val opacity = (255f * attrs.getFloat(opacityKey, 1f)).toInt()
            val w = attrs.getFloat("w")
            val h = attrs.getFloat("h")
            val left = attrs.getFloat("left")
            val top = attrs.getFloat("top")
            val rotation = attrs.getFloat("rotate", 0f)
            val isLayerHide = attrs.getBool("layer.isHide", false)
            // 隐藏的图层不渲染
            if (isLayerHide) {
                // A hidden layer is skipped before canvas.save, so no save is left without its
                // restore.
                return@forEach
            }

            canvas.save()

            // Moves the origin to the element's top-left corner and rotates around its center, for
            // example w 200 and h 100 pivot at (100, 50); the clip then cuts anything outside the
            // w by h box.
            canvas.translate(left, top)
            val px = w / 2f
            val py = h / 2f
            if (rotation != 0f) {
                canvas.translate(px, py)
                canvas.rotate(rotation)
                canvas.translate(-px, -py)
            }
            canvas.clipRect(0f, 0f, w, h)
            // 绘制元素
            when (it.getType()) {
                "pic" -> {
                    drawImage(canvas, it)
                }
                "ptext" -> {
                    drawText(canvas, it)
                }
                "text" -> {
                    drawText(canvas, it)
                }
                "pshape" -> {
                    drawShape(canvas, attrs)
                }
            }
            canvas.restore()
        }

        // The watermark is drawn after all elements so it sits on top.
        if (!mHideWaterMask) {
            drawWaterMask(canvas)
        }

        ValueUtil.endTime("generate poster image")
    }

    /**
     * On the first draw for an id, a TextRender is built, given a typeface and laid out at the
     * origin. Each later draw reuses the cached view for that id.
     */
    private fun drawText(canvas: Canvas, ele: ElementData) {
        val id = ele.id
        val view = mViews.get(id) ?: TextRender(context).apply {
            setDrawBitmap(true)
            setData(ele)
            val font_tag = ele.getAttrs().getStr("fontTag", null)
            // The font is first looked up locally by fontTag; if none is found, its details are
            // fetched synchronously. When that fetch returns nothing, a Font with only the id set
            // is used.
            if (!TextUtils.isEmpty(font_tag)) {
                val font = Font()
                font.fontIdNo = font_tag
                val typeface = PublicResource.getTypeface(font)
                if (typeface != null) {
                    setTypeface(typeface)
                } else {
                    val mission = FontMission(null)
                    mission.fontIdNo = font_tag
                    val result = mission.loadDataSync()
                    val font: Font = if (result != null && result.data != null) {
                        result.data
                    } else {
                        Font().apply {
                            fontIdNo = font_tag
                        }
                    }
                    // Downloads the font file with a timeout of 60 into its local path. Any error
                    // is only printed, and the view keeps its default typeface.
                    try {
                        val file = PublicResource.getFontFile(font)
                        FileUtil.createDir(file.parent)
                        file.createNewFile()
                        val stream = WebUtil.getStream(
                            ApiUrl.buildFontUrl(font.link),
                            60
                        )
                        val out = FileOutputStream(file)
                        IOUtils.writeStream(stream, out)
                        out.flush()
                        out.close()
                        setTypeface(Typeface.createFromFile(file))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Measures with the view's own current width and height as exact sizes, then lays it
            // out at (0, 0) so its measured size is fixed before caching.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            measure(widthSpec, heightMeasureSpec)
            layout(0, 0, measuredWidth, measuredHeight)
            mViews.put(id, this)
        }

        // A zero-sized view is skipped because Bitmap.createBitmap rejects non-positive sizes;
        // otherwise the view is painted into a new bitmap drawn at the element origin.
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            val bmp =
                Bitmap.createBitmap(
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888
                )
            val c = Canvas(bmp)
            view.draw(c)
            canvas.drawBitmap(bmp, 0f, 0f, mTextPaint)
        }
    }

    private fun drawImage(canvas: Canvas, elementData: ElementData) {
        val id = elementData.id
        // The cast requires that any cached view under this id is an ImageRender.
        val view = mViews.get(id) as ImageRender? ?: ImageRender(context).apply {
            setDrawBitmap(true)
            setData(elementData)
            val attrs = elementData.attrs
            val opacity = (255f * attrs.getFloat("opacity", 1f)).toInt()
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            measure(widthSpec, heightMeasureSpec)
            layout(0, 0, measuredWidth, measuredHeight)
            mViews[id] = this
        }
        // The replacement bitmap is refreshed on every draw, unlike the cached element data, so
        // changing the map affects the next draw.
        val url = elementData.getAttrs().getStr("picid", "")
        view.setReplaceBitmap(mReplaceMap?.get(url))
        // Uses the laid-out width and height, which layout set from the measured size.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            val bmp =
                Bitmap.createBitmap(
                    view.getWidth(),
                    view.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
            val c = Canvas(bmp)
            view.draw(c)
            canvas.drawBitmap(bmp, 0f, 0f, mImagePaint)
        }
    }

    /**
     * A shape bitmap is rendered fresh for every draw and recycled right after use, with opacity
     * 0.8 giving paint alpha 204.
     */
    private fun drawShape(canvas: Canvas, attrSet: DataAttrs) {
        loadShape(attrSet)?.let {
            val opacity = (255f * attrSet.getFloat("opacity", 1f)).toInt()
            mPaint.alpha = opacity
            canvas.drawBitmap(it, 0f, 0f, mPaint)
            it.recycle()
        }
    }

    /**
     * Decodes the watermark resource on every call and scales it by page width divided by originW,
     * bounded to the whole page.
     */
    private fun drawWaterMask(canvas: Canvas) {
        canvas.save()
        val waterDrawable = PosterWaterDrawable().apply {
            val scale = mPageWidth / mOriginW

            setScale(scale.toFloat())
            setBitmap(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.poster_water
                )
            )
            setBounds(0, 0, mPageWidth.toInt(), mPageHeight.toInt())
        }
        waterDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Builds a TextDrawable from element attrs, applying opacity as its alpha.
     */
    fun getTextDrawable(attrSet: DataAttrs, opacity: Int): TextDrawable {
        val textDrawable = TextDrawable()

        val width = attrSet.getDimen("w")
        val height = attrSet.getDimen("h")
        val fontUnderLine = attrSet.getBool("udl", false)
        val fontItalic = attrSet.getBool("fontitalic", false)
        val fontBold = attrSet.getBool("fontbold", false)
        // Letter spacing is stored as hundredths, so 50 becomes 0.5.
        val letterSpace = attrSet.getFloat("letterSpacing") / 100f

        textDrawable.setItalicText(fontItalic)
        textDrawable.setBoldText(fontBold)
        textDrawable.setLetterSpacing(letterSpace)
        textDrawable.setUnderLine(fontUnderLine)

        textDrawable.setBounds(0, 0, width.toInt(), height.toInt())
        // An unknown textalign value falls back to normal alignment, the same as "left".
        textDrawable.aligment = (
            when (attrSet.getStr("textalign", "left")) {
                "center" -> Layout.Alignment.ALIGN_CENTER
                "left" -> Layout.Alignment.ALIGN_NORMAL
                "right" -> Layout.Alignment.ALIGN_OPPOSITE
                else -> Layout.Alignment.ALIGN_NORMAL
            }
        )
        textDrawable.setTextSize(attrSet.getFloat("ftsize"))
        textDrawable.setTextColor(attrSet.getColor("ftcolor"))

        textDrawable.setAlpha(opacity)
        textDrawable.setShadowColor(attrSet.getColor("shadowColor"))

        // A font given by URL is cached as a local file and downloaded with a timeout of 30 when
        // missing. If downloading or loading fails, the file is deleted so a later call fetches it
        // again.
        attrSet.getStr("fontUrl", null)?.takeUnless { TextUtils.isEmpty(it) }?.let { fontUrl ->
            PublicResource.getClipFontFile(fontUrl)?.let {
                if (!it.exists()) {
                    try {
                        val stream = WebUtil.getStream(
                            ApiUrl.buildFontUrl(fontUrl),
                            30
                        )
                        val out = FileOutputStream(it)
                        IOUtils.writeStream(stream, out)
                        val face = Typeface.createFromFile(it)
                        textDrawable.setTypeface(face)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        it.delete()
                    }
                } else {
                    try {
                        textDrawable.setTypeface(Typeface.createFromFile(it))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        it.delete()
                    }
                }
            }
        }


        // Line-height multiplier, 1 when the attr is absent.
        textDrawable.spaceMulti = attrSet.getFloat("lineheight", 1f)

        val content = EditorHelper.getTextContent(attrSet.getStr("con"))
        textDrawable.text = content

        return textDrawable
    }

    /**
     * Builds an image URL with an OSS x-oss-process suffix that crops to the element's crop
     * rectangle. Gifs are cropped without resizing; an uncropped full image is only resized;
     * anything else is cropped then resized.
     */
    private fun loadImage(ele: ElementData): Bitmap? {
        val rect = Rect()
        EditorHelper.getImageCropData(ele).round(rect)
        val attrs = ele.getAttrs()

        val eleWidth = attrs.getFloat("w")
        val eleHeight = attrs.getFloat("h")

        var url = ProjectFilesManager.toHttpAbsolutePath(attrs.getStr("picid"))
        // Resize width is the element width capped at the screen width, for example w 1200 on a
        // 1080-pixel screen gives 1080.
        val reduceWidth = min(attrs.getDimen("w").toInt(), ScreenUtil.getWidthPixels())
        // Corner radius treats borderradius as a share of half the shorter side, for example w
        // 200, h 100 and borderradius 50 give 100 * 0.25 = 25.
        val radius = min(eleWidth, eleHeight) * (attrs.getFloat("borderradius", 0f) / 200f)

        // Defaults of -1 never match a crop size, so a missing original size forces the crop path.
        val orgW = attrs.getFloat("orgWidth", -1f)
        val orgH = attrs.getFloat("orgHeight", -1f)

        val isGif = url.lowercase().endsWith("gif")
        // For example crop (0, 0, 800, 600) with orgWidth 800 and orgHeight 600 yields
        // "?x-oss-process=image/resize,w_1080" when the resize width is 1080.
        url = url + if (isGif) "?x-oss-process=image/crop," + "x_" + rect.left + ",y_" + rect.top + ",w_" + rect.width() + ",h_" + rect.height()
        else if (rect.left == 0 && rect.top == 0 && rect.width().toFloat() == orgW && rect.height().toFloat() == orgH) "?x-oss-process=image/resize,w_" + reduceWidth
        else "?x-oss-process=image/crop," + "x_" + rect.left + ",y_" + rect.top + ",w_" + rect.width() + ",h_" + rect.height() + "/resize,w_" + reduceWidth

        val params = ImageLoader.Params().apply {
            this.isGif = isGif
            if (radius > 0) {
                this.transformation = RoundCornerTransformation(radius.toInt(), 0)
            }
        }
        val bm = ImageLoaderManager.getImageLoader(context).loadImageSync(url, params)
        return bm
    }

    /**
     * Renders the element's SVG at its w by h size. A missing or "null" svgDom is replaced by a
     * synchronous load keyed by the shape attr; parse errors, no markup, or a non-positive size
     * return null.
     */
    private fun loadShape(attrs: DataAttrs): Bitmap? {
        var svgHtml = attrs.getStr("svgDom")
        val eleWidth = attrs.getDimen("w")
        val eleHeight = attrs.getDimen("h")
        if (TextUtils.isEmpty(svgHtml) || "null" == svgHtml) {
            svgHtml =
                SvgDataManager.getInstance().loadSvgDomSync(attrs.getStr("shape"), attrs)
        }
        if (TextUtils.isEmpty(svgHtml) || "null" == svgHtml) {
            return null
        }
        val svg = try {
            SVG.getFromString(svgHtml)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        if (svg != null) {
            // Renders at the display's density DPI, and STRETCH makes the SVG fill the box
            // whatever its aspect ratio.
            svg.renderDPI = context.resources.displayMetrics.densityDpi.toFloat()
        }
        svg?.documentPreserveAspectRatio = PreserveAspectRatio.STRETCH

        if (eleWidth.toInt() > 0 && eleHeight.toInt() > 0) {
            val bitmap = Bitmap.createBitmap(eleWidth.toInt(), eleHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            svg.renderToCanvas(canvas)
            return bitmap
        }
        return null
    }

    /**
     * Stores the given map itself; it is read during each later draw.
     */
    fun setReplaceBitmap(urlsBitmap: HashMap<String, Bitmap>) {
        mReplaceMap = urlsBitmap
    }

    /**
     * Overrides the hideWaterMask passed to setData, and whichever of the two is called last wins.
     */
    fun setHideLogo(hideWaterMask: Boolean) {
        mHideWaterMask = hideWaterMask
    }
}
