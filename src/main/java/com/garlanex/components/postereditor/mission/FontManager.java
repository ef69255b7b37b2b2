/*
 * Keeps the raw font catalogue JSON in one file named "fontsCache" under
 * PublicResource.getFontDir() and reads fonts back from it. saveFonts, called by FontLibMission
 * after each successful parse, overwrites the file. getFonts parses it into an id-to-font map, and
 * getAllFonts flattens that map into a list. getFontFromStorageByFontTag searches that list on an
 * IO thread and answers through Callback on the main thread. getFontsCacheFile creates the
 * directory and an empty file on demand, so reads before any save find an empty file.
 */
package com.garlanex.components.postereditor.mission;

import android.util.Log;

import com.common.base.template.bean.Font;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.h5editor.model.FontResultModel;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModelV5;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FontManager {

    /**
     * Returns null when the file is empty (Gson yields null for empty input), lacks data, or fails
     * to read or parse; errors are only logged.
     */
    public Map<String, Font> getFonts() {
        try {
            File file = getFontsCacheFile();
            FileReader fileReader = new FileReader(file);
            BaseDataModelV5<FontResultModel> v5 = GsonUtil.getDefault().fromJson(fileReader, getDataType());
            if (v5 != null && v5.getData() != null) {
                FontResultModel result = v5.getData();
                Map<String, Font> all_font = result.getAll();
                return all_font;
            }
        } catch (JsonIOException e) {
            Log.d("MyTag", "JsonIOException " + e.getMessage());
        } catch (JsonSyntaxException e){
            Log.d("MyTag", "JsonSyntaxException " + e.getMessage());
        } catch (NullPointerException e){
            Log.d("MyTag", "NullPointerException " + e.getMessage());
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAllFontsCached() {
        return false;
    }

    /**
     * A null or empty map becomes a new empty list, so callers get an empty list rather than null.
     */
    public List<Font> getAllFonts() throws IOException {
        List<Font> fontArr;
        Map<String, Font> maps = getFonts();
        if (maps == null || maps.size() == 0) {
            return new ArrayList<>();
        }
        fontArr = new ArrayList<>(maps.values());
        return fontArr;
    }


    /**
     * 从存储中的缓存文件中查询font
     */
    public void getFontFromStorageByFontTag(final String fontTag, final Callback callback) throws IOException {
        // just(1) only starts the chain; subscribeOn moves the file read and search onto the IO
        // scheduler.
        Observable.just(1).subscribeOn(Schedulers.io())
                      .map(integer -> getAllFonts())
                      .map(fonts -> {
                          for (Font f : fonts) {
                              // The first font whose id number equals fontTag wins. Returning null
                              // from map makes RxJava 2 signal an error, so a missing font reaches
                              // onFailed through onError.
                              if (fontTag.equals(f.getFontIdNo())) {
                                  return f;
                              }
                          }
                          return null;
                      }).observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Observer<Font>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(Font font) {
                              if (font != null) {
                                  callback.onSuccess(font);
                              } else {
                                  callback.onFailed();
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              callback.onFailed();
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }


    /**
     * One of the two methods is called per lookup, on the main thread.
     */
    public interface Callback {
        void onSuccess(Font font);
        void onFailed();
    }

    private Type getDataType() {
        return new TypeToken<BaseDataModelV5<FontResultModel>>() {
        }.getType();
    }


    /**
     * 缓存字体列表所有数据
     * @param data
     * @throws IOException
     */
    public void saveFonts(String data) throws IOException {
        // Copies the string's bytes in 2048-byte chunks; FileOutputStream opens without append, so
        // the previous cache is replaced. Copy errors are logged and swallowed, while errors from
        // close propagate to the caller.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data.getBytes());
            File file = getFontsCacheFile();
            outputStream = new FileOutputStream(file);
            byte[] bs = new byte[2048];
            int len;
            while ((len = inputStream.read(bs)) != -1) {
                outputStream.write(bs, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Creates missing parent directories and an empty file first, so later readers and writers can
     * open the file.
     */
    private File getFontsCacheFile() throws IOException {
        File fontDir = PublicResource.getFontDir();
        if (!fontDir.exists()) {
            fontDir.mkdirs();
        }
        File fontsFile = new File(fontDir, "fontsCache");
        if (!fontsFile.exists()) {
            fontsFile.createNewFile();
        }
        return fontsFile;
    }
}
