/*
 * Builds views for project data. createElement maps an element's type string to its render class,
 * createVideoBgElement builds only a video background render, and createPage picks the page render
 * class from a spec string. Each element render gets a new view id from generateViewId and a
 * content description of the form type:id. The id is written back into the data so containers can
 * find the render by id later.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.text.TextUtils;

import com.garlanex.components.h5editor.editor.render.CountdownRender;
import com.garlanex.components.h5editor.editor.render.LinkButtonRender;
import com.garlanex.components.h5editor.editor.render.MapRender;
import com.garlanex.components.h5editor.editor.render.PhoneCallButtonRender;
import com.garlanex.components.h5editor.editor.render.SlideRender;
import com.garlanex.components.h5editor.editor.render.SpecialRender;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.util.utils.log.Lg;

import java.util.concurrent.atomic.AtomicInteger;

public class RenderFactory {

    /**
     * Holds the next id to hand out, so the first call returns 255.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(255);

    public static int generateViewId() {
        // Compare-and-set loop: if another thread changes the counter between get and
        // compareAndSet, the read is repeated, so two callers never take the same value from one
        // counter state.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Ids stay within 0xff to 0xffffff; after 0xffffff is returned, the counter goes back
            // to 0xff.
            if (newValue > 0xffffff)
                newValue = 0xff;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static ElementRender<ElementData> createVideoBgElement(Context context, ElementData data) {// 和createElement方法分开，createVideoBgElement有效将视频默认作为背景
        ElementRender<ElementData> target = null;
        String type = data.getType();
        // TextUtils.equals accepts a null type, which returns null like any other type that is not
        // "video".
        if (!TextUtils.equals(type, "video"))
            return target;

        DataAttrs attrs = data.getAttrs();
        // Hidden layers get no render, here or in createElement.
        if (attrs.getBool("layer.isHide", false))
            return target;
        target = new VideoBgRender(context);
        target.setId(generateViewId());
        data.setViewId(target.getId());
        target.setContentDescription(data.getType() + ":" + target.getId());
        return target;
    }

    public static ElementRender<ElementData> createElement(Context context, ElementData data) {
        String type = data.getType();
        if (type == null) {
            Lg.w("RenderFactory", "createElement data with empty type:" + data);
            return null;
        }

        DataAttrs attrs = data.getAttrs();
        if (attrs.getBool("layer.isHide", false))
            return null;

        ElementRender<ElementData> target = null;
        switch (type) {
            case "pic":
                // Breaking here leaves target null, so a picture whose inw is "auto" gets no
                // render.
                if ("auto".equals(data.getAttrs().getStr("inw")))// 自适应图片，暂时不支持，屏蔽处理
                    break;
                target = new ImageRender(context);
                break;
            case "pshape":
                target = new ShapeRender(context);
                break;
            case "ptext":
            case "text":
                target = new TextRender(context);
                break;
            case "newSlide":// 稿纸（底层）
            case "slide":// 稿纸（中层，备用）
                target = new SlideRender(context);
                break;
            case "map":
                target = new MapRender(context);
                break;
            case "countDown":
                target = new CountdownRender(context);
                break;
            case "btn":
            case "linkButton":
                target = new LinkButtonRender(context);
                break;
            case "phoneCallButton":
                target = new PhoneCallButtonRender(context);
                break;
            case "examGroup":
                target = new GroupRender(context);
                break;
            case "examResult":
            case "exam":
                target = new ExamRender(context);
                break;
            default:
                // Unknown types still get a render, so after the null-type and hidden checks only
                // an auto-width picture returns null.
                target = new SpecialRender(context);// fallback到默认render
                Lg.w("RenderFactory", "createElement unknown type:" + type);
                break;
        }
        if (target != null) {
            target.setId(generateViewId());
            data.setViewId(target.getId());

            // Example: a text element given id 300 is described as "text:300".
            target.setContentDescription(data.getType() + ":" + target.getId());
        }

        return target;
    }

    public static PageRender createPage(Context context, String spec) {
        PageRender target = null;
        // Any other spec, including null, gets a plain PageRender.
        if ("poster".equals(spec)) {
            target = new PosterPageRender(context);
        } else
            target = new PageRender(context);
        return target;
    }

}
