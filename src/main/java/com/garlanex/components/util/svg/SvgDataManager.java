/*
 * Loads SVG shape markup and recolors it. Lookup tries bundled asset files first for names of one
 * or two digits plus ".svg", then a private SharedPreferences cache keyed by
 * StringUtil.md5base64encode of the name, then a network fetch whose raw result is written back to
 * that cache. loadData and loadDataAndReplaceColor run the lookup inside an Rx observable and
 * report through SvgLoadCallback, while loadSvgDomSync and getSvgDom run it on the calling thread.
 * Recoloring parses the markup into a DOM, groups nodes by the colors SvgEditUtil collects,
 * rewrites the matching node values and serializes the document back to text.
 */
package com.garlanex.components.util.svg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.util.androidsvg.SvgEditUtil;
import com.garlanex.components.util.file.AssetsReadUtil;
import com.garlanex.components.util.http.OkHttpStringCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.view.ResPathUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SvgDataManager implements SvgController {

    /**
     * Lazily created shared instance; the constructor is private, so callers obtain it through
     * getInstance.
     */
    private static SvgDataManager mInstance;
    private static final String BASE_URL = "https://res.shapes.example/shapeSVG/";
    /**
     * Name of the private SharedPreferences file holding cached SVG text, one entry per cache key.
     */
    private static final String FILE = "svg_cache";

    /**
     * Holds the upstream subscription of the most recent loadDataAndReplaceColor call; each new
     * call overwrites it.
     */
    private Disposable mDisposable;

    private SvgDataManager() {
    }

    public static SvgDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new SvgDataManager();
        }
        return mInstance;
    }

    @Override
    public void loadData(final String remoteFile, final SvgLoadCallback callback) {
        // Computed once so the cache read and the write after a download hit the same entry; it is
        // null when remoteFile is null or empty.
        final String cacheKey = getCacheKey(remoteFile);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //从离线的svg资源中获取内容
                String content = null;
                // Only names such as "3.svg" or "12.svg" are looked up among the bundled assets;
                // any other name goes straight to the cache.
                if (null != remoteFile && remoteFile.matches("\\d{1,2}\\.svg")) {
                    content = AssetsReadUtil.readString(remoteFile);
                }
                // A non-empty asset wins, and the early return keeps the cache and the network
                // untouched.
                if (StringUtil.isNotEmpty(content)){
                    emitter.onNext(content);
                    emitter.onComplete();
                    return;
                }
                // A miss reads as an empty string because getDataFromCache defaults to "", which
                // routes to the download branch.
                String data = getDataFromCache(cacheKey);
                if (!StringUtil.isEmpty(data)) {
                    emitter.onNext(data);
                    emitter.onComplete();
                } else {
                    // Emission happens later from the HTTP callback, so subscribe returns before
                    // the data arrives.
                    OkHttpUtil.getInstance().getOriginString(BASE_URL + remoteFile, new OkHttpStringCallBack() {
                        @Override
                        public void onLoadSuccess(String result) {
                            if (!StringUtil.isEmpty(result)) {
                                emitter.onNext(result);
                                // Only non-empty bodies are cached, so an empty response never
                                // fills a cache entry.
                                saveData(cacheKey, result);
                            } else {
                                emitter.onError(new RuntimeException());
                            }
                            emitter.onComplete();

                        }
                    });
                }
            }
        }).compose(RxSchedulers.<String>applyObservableAsync()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                callback.loadSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                // The RuntimeException raised above carries no message, so loadError can receive
                // null.
                callback.loadError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public boolean checkCache(String cacheKey){
        SharedPreferences sharedPreferences = MakaApplicationLike.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // A missing key and an empty stored value both count as absent.
        return !StringUtil.isEmpty(sharedPreferences.getString(cacheKey, ""));
    }

    @Override
    public String getDataFromCache(String cacheKey){
        SharedPreferences sharedPreferences = MakaApplicationLike.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // A missing entry gives "" rather than null, which callers test with StringUtil.isEmpty.
        String result = sharedPreferences.getString(cacheKey, "");
        return result;
    }

    @Override
    public String getCacheKey(String remoteFile){
        String mKey = null;
        // Null or empty names produce a null key instead of a hash.
        if (!StringUtil.isEmpty(remoteFile)) {
            mKey = StringUtil.md5base64encode(remoteFile);
        }
        return mKey;
    }

    @Override
    public void saveData(String cacheKey,String data){
        SharedPreferences sp = MakaApplicationLike.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cacheKey, data);
        // apply persists in the background, while the in-memory preferences show the value at once
        // to later reads in this process.
        editor.apply();
    }

    @Override
    public String replaceColor(String data, Map<String, String> newColor) {
        // Empty input returns null, a null or empty map returns the text unchanged, and any
        // exception while parsing or serializing falls back to the original text.
        if (StringUtil.isEmpty(data)) return null;
        if (newColor == null || newColor.size() == 0) return data;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes());
            //第一阶段:dom化
            Document document = SvgEditUtil.domParse(bais);
            //第二阶段:收集所有颜色
            Map<String, List<Node>> allNodes = SvgEditUtil.collectColor(document.getDocumentElement());
            /*
             * 第三阶段:修改;
             *1、按颜色(先小写，再大写)找到对应的节点集合
             *2、给所有找到的颜色，进行全部更新
             * */
            for (Map.Entry<String, String> colorSchemeEntry : newColor.entrySet()) {
                // Map keys are tried lowercase first, then uppercase, so "#ffaa00" finds nodes
                // collected under "#ffaa00" or "#FFAA00", but not a mixed-case spelling.
                String k = colorSchemeEntry.getKey().toLowerCase();
                List<Node> nodes = allNodes.get(k);
                if (nodes == null) {
                    k = k.toUpperCase();
                    nodes = allNodes.get(k);
                }
                //---根据key(src中的颜色)，获取到相同颜色的节点（因为源码里很多颜色都是一样的,需要进行全部遍历替换一下）并进行颜色替换
                if (nodes != null) {
                    for(Node n : nodes){
                        String value = n.getNodeValue();
                        if (value == null) {
                            value = "";
                        }
                        // Replaces the matched spelling k inside each node's value, so every node
                        // sharing that color is changed; for example, a value containing "#FFAA00"
                        // has that substring swapped for the map's new color.
                        n.setNodeValue(value.replace(k, colorSchemeEntry.getValue()));
                    }
                }
            }
            //第四阶段:转换成XML;
            return SvgEditUtil.saveDomToString(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, returning the input unchanged.
        return data;
    }

    //按自定义class "color{index}-fill" 递归查找元素并替换其fill颜色
    private void replaceFillColor(Element element, int index, String color) {
        NodeList nodelist = element.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            if (nodelist.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) nodelist.item(i);
                // Matches only when the class attribute equals the key exactly; for example, index
                // 2 gives "color2-fill", and an element carrying several classes does not match.
                String key = "color" + index + "-fill";
                if (child.hasAttribute("class") && key.equals(child.getAttribute("class"))) {
                    Log.d("SvgDataManager", "replaceColor:" + color + " to " + child.getAttribute("fill"));
                    child.setAttribute("fill", color);
                }
                // Recursing into every element child updates matches at any depth.
                if (child.hasChildNodes()) {
                    replaceFillColor(child, index, color);
                }
            }
        }
    }

    /**
     * Pairs a color string with a start and an end index.
     */
    private class OriginColor {
        int mStartIndex;
        int mEndIndex;
        String mColor;

        public OriginColor(int startIndex, int endIndex, String color) {
            mStartIndex = startIndex;
            mEndIndex = endIndex;
            mColor = color;
        }
    }

    /**
     * Rejoins lines with "\n", so "\r\n" endings come back as "\n", a non-empty file always ends
     * with a newline, and an empty file gives "".
     */
    public static String getSvgDomStr(File svgFile) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // try-with-resources closes the reader even when an IOException propagates.
        try (BufferedReader bufferedReader =
                new BufferedReader(new FileReader(svgFile))) {

            String sCurrentLine;
            while ((sCurrentLine = bufferedReader.readLine()) != null) {

                stringBuilder.append(sCurrentLine);
                stringBuilder.append("\n");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Builds an identity map with each collected color mapped to itself; passed unchanged to
     * replaceColor, it leaves the colors as they are, and a caller can edit single values into a
     * scheme.
     */
    public static Map<String, String> getSvgDomColorScheme(String filePath) throws IOException, SAXException, ParserConfigurationException, JSONException {
        Document doc;
        try (InputStream input = new FileInputStream(new File(filePath))) {
            doc = SvgEditUtil.domParse(input);
        }
        Map<String, List<Node>> collectColor = SvgEditUtil.collectColor(doc.getDocumentElement());
        Map<String, String> collectColorOrigin = new HashMap<>();
        for (String color:collectColor.keySet()
             ) {
            collectColorOrigin.put(color, color);
        }
        return collectColorOrigin;
    }

    public Disposable loadDataAndReplaceColor(final String remoteFile, final DataAttrs attrs, final SvgLoadCallback callback){
        // ColorUtil.parse is given Color.TRANSPARENT as the fallback before the result is turned
        // into a hex string.
        final String shapeColor =  ColorUtil.toHexString(ColorUtil.parse(attrs.getStr("shapecolor"), Color.TRANSPARENT));
        // colorScheme may arrive as a map from old to new color or as a list of colors; the list
        // form is turned into an identity map below.
        Map<String,String> map = (Map<String,String>)attrs.getMap("colorScheme");
        if (map == null) {
            List<?> list = attrs.getList("colorScheme");
            if (list != null) {
                map = new HashMap<>();
                for(int i=0;i<list.size();i++){
                    Object obj = list.get(i);
                    if(obj instanceof String){
                        String str = (String)obj;
                        // Skips empty entries and the literal text "null".
                        if(!TextUtils.isEmpty(str) && !"null".equals(str)){
                            map.put(str,str);
                        }
                    }
                }
            }
        }
        // Final copy so the anonymous subscriber can capture it.
        final Map<String,String> colorSchemeV1=map;
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The asset read, cache read and blocking web fetch of getSvgDom all run inside
                // subscribe, on whatever scheduler applyObservableAsync sets up.
                String result = getSvgDom(remoteFile, shapeColor, colorSchemeV1);
                // A null or empty result becomes an error, which the error consumer reports
                // through loadError.
                if (TextUtils.isEmpty(result)) {
                    emitter.onError(new RuntimeException());
                } else {
                    emitter.onNext(result);
                }
                   emitter.onComplete();

            }
        }).compose(RxSchedulers.<String>applyObservableAsync())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Keeps this request's upstream subscription in the shared field.
                        mDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        callback.loadSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.loadError(throwable.getLocalizedMessage());//加载失败
                    }
                });
    }

    /**
     * Runs on the caller's thread and, unlike loadDataAndReplaceColor, reads colorScheme only
     * through getMap, with no conversion of the list form.
     */
    public String loadSvgDomSync(final String shape, final DataAttrs attrs){
        final String shapeColor =  ColorUtil.toHexString(ColorUtil.parse(attrs.getStr("shapecolor"), Color.TRANSPARENT));
        Map<String,?> map = attrs.getMap("colorScheme");
        Map<String, String> colorSchemeV1=(Map<String, String>) map;
        return getSvgDom(shape, shapeColor, colorSchemeV1);
    }

    public String getSvgDom(String remoteFile, String shapeColor, Map<String, String> colorSchemeV1) {
        //从离线的svg资源中获取内容
        String svg = null;
        String shapeName = remoteFile;
        // A null, empty or "null" name falls back to "1.svg".
        if (shapeName == null || shapeName.length() == 0 || "null".equals(shapeName)) {
            shapeName = "1.svg";
        }
        if (shapeName.matches("\\d{1,2}\\.svg")) {
            svg = AssetsReadUtil.readString(shapeName);
        }
        if(StringUtil.isNotEmpty(svg)){
            //离线图形的所有填充色统一替换成shapecolor
            svg = svg.replaceAll("fill=\"#[0-9A-Fa-f]{6,8}\"","fill=\""+shapeColor+"\"");
        }else{
            // The key is derived from the original remoteFile, not the fallback name, so a null or
            // empty name gives a null key.
            String cacheKey = getCacheKey(remoteFile);
            svg = getDataFromCache(cacheKey);
            if(!StringUtil.isEmpty(svg)){
                // The cache holds unrecolored markup, so the scheme is applied again on every
                // read.
                if(colorSchemeV1 != null){
                    svg = replaceColor(svg, colorSchemeV1);
                }
            }else{
                try {
                    // Fetches from ResPathUtil.getPictureUrl() rather than BASE_URL; an
                    // IOException leaves svg null and is only printed.
                    svg = WebUtil.getContent(ResPathUtil.getPictureUrl()+shapeName,10);
                    if(!TextUtils.isEmpty(svg)){
                        // The raw download is cached before recoloring, which keeps cached text
                        // independent of any scheme.
                        saveData(cacheKey, svg);
                        if(colorSchemeV1 != null){
                            svg = replaceColor(svg, colorSchemeV1);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return svg;
    }
}
