/*
 * Reads image rows from MediaStore's external and internal image collections and turns them into
 * ImageFile records. Both loaders query through queryMedia, which asks for every column sorted
 * newest first and returns null instead of throwing. Both skip rows whose path is missing, empty,
 * or points to a file that no longer exists, then close both cursors. loadPhotoes returns a flat
 * list of paths sorted by modification time. loadPhotoesByDir groups the same records by parent
 * directory and also keeps a combined "all" list. ImageFile can be written to a Parcel or
 * serialized.
 */
package com.garlanex.components.postereditor.utils;

import com.garlanex.components.util.utils.file.IOUtils;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garlanex.components.materialstore.model.ShowImageInterface;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoReader {
    private static final int COL_ID = 0;
    private static final int COL_DATA = 1;
    private static final int COL_NAME = 2;
    private static final int COL_DATE = 3;
    private static final int COL_BUCKET_ID = 4;
    private static final int COL_BUCKET_NAME = 5;
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };
    public static ImageFile CAMERA = new ImageFile("camera", 0L);

    /**
     * @param limit 数量限制
     */
    public static List<String> loadPhotoes(Context context, int minSize, int limit) {
        // With no context the result is null, not an empty list, so callers must check for null.
        if (context == null) return null;
        Cursor externalCursor = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Cursor internalCursor = queryMedia(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        int count = 0;
        if (externalCursor != null) {
            count += externalCursor.getCount();
        }
        if (internalCursor != null) {
            count += internalCursor.getCount();
        }
        // The capacity is the total row count of both cursors, the largest number of entries the
        // loops can add.
        List<ImageFile> result = new ArrayList<>(count);

        if (externalCursor != null) {
            while (externalCursor.moveToNext()) {
                // 查找 当前行的路径
                int index = externalCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // getColumnIndex returns -1 when the column is absent, and such rows are skipped.
                if (index < 0) continue;
                String path = externalCursor.getString(index);
                // 查找修改时间
                int modifyIndex = externalCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                long modifyDate = externalCursor.getLong(modifyIndex);
                if (path == null || path.length() == 0) continue;
                // MediaStore can still list files that have since been deleted. Checking the disk
                // drops those stale rows.
                if (!new File(path).exists()) {
                    continue;
                }
                ImageFile imageFile = new ImageFile();
                imageFile.path = path;
                imageFile.modifyTime = modifyDate;
                result.add(imageFile);

                // The scan stops when the list size equals limit. A limit of 0 or less never
                // equals a size reached right after an add, so the scan is not capped.
                if (result.size() == limit) {
                    break;
                }
            }

        }
        if (internalCursor != null) {
            while (internalCursor.moveToNext()) {
                int index = internalCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index < 0) continue;
                String path = internalCursor.getString(index);
                int modifyIndex = internalCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                long modifyDate = internalCursor.getLong(modifyIndex);
                if (path == null || path.length() == 0) continue;
                if (!new File(path).exists()) {
                    continue;
                }
                ImageFile imageFile = new ImageFile();
                imageFile.path = path;
                imageFile.modifyTime = modifyDate;
                result.add(imageFile);
                if (result.size() == limit) {
                    break;
                }
            }
        }
        // Sorts with ImageFile.compareTo, newest first. Times 200 and 100 give 200 - 100 = 100
        // when the older file is compared, so the 200 file ends up first.
        Collections.sort(result);
        IOUtils.close(externalCursor);
        IOUtils.close(internalCursor);
        List<String> paths = new ArrayList<>(result.size());
        for (ImageFile imgFile : result) {
            paths.add(imgFile.path);
        }
        return paths;
    }

    /**
     * @return 按目录返回一个
     */
    public static LinkedHashMap<String, List<ImageFile>> loadPhotoesByDir(Context context, int minSize) {
        // Unlike loadPhotoes, there is no null check here. A null context makes getContentResolver
        // throw inside queryMedia's try, so both cursors come back null and the result holds only
        // an empty "all" list.
        Cursor externalCursor = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Cursor internalCursor = queryMedia(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        int count = 0;
        if (externalCursor != null) {
            count += externalCursor.getCount();
        }
        if (internalCursor != null) {
            count += internalCursor.getCount();
        }

        // A LinkedHashMap keeps insertion order: "all" first, then each directory in the order its
        // first image is met. Since rows arrive newest first, that is roughly the order of each
        // directory's newest image.
        LinkedHashMap<String, List<ImageFile>> result = new LinkedHashMap<>();
        List<ImageFile> allList = new ArrayList<>(count);
        result.put("all", allList);
        // External rows go in before internal ones, so "all" holds the external images newest
        // first, then the internal ones. The list is not sorted again.
        readPhotos(externalCursor, result, allList);
        readPhotos(internalCursor, result, allList);
        IOUtils.close(externalCursor);
        IOUtils.close(internalCursor);
        return result;
    }

    private static void readPhotos(Cursor cursor, LinkedHashMap<String, List<ImageFile>> result, List<ImageFile> allList) {
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            // 查找 当前行的路径
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (index < 0) continue;
            String path = cursor.getString(index);
            if (TextUtils.isEmpty(path)) continue;
            if (!new File(path).exists()) {
                continue;
            }
            // 查找修改时间
            int modifyIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            long modifyDate = cursor.getLong(modifyIndex);
            // The key is the path up to its last '/'; for example, "/sdcard/DCIM/a.jpg" is grouped
            // under "/sdcard/DCIM".
            String dir = path.substring(0, path.lastIndexOf('/'));
            // 添加一个项
            ImageFile imageFile = new ImageFile(path, modifyDate);
            List<ImageFile> list = result.get(dir);
            if (list == null) {
                list = new ArrayList<>();
                result.put(dir, list);
            }
            list.add(imageFile);
            // The same ImageFile object goes into its directory list and into "all", so changing
            // it in one list shows in the other.
            allList.add(imageFile);
        }
    }

    /**
     * A null projection returns every column, and the sort puts the newest date_modified first.
     * Any exception, such as a SecurityException when storage permission is missing, is printed,
     * and null is returned instead.
     */
    private static Cursor queryMedia(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null,
                    null, "date_modified desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    private static List<ImageFile> queryImages(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                "date_modified desc");
        if (cursor == null) return null;
        List<ImageFile> files = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ImageFile file = new ImageFile();
            file.path = cursor.getString(COL_DATA);
            file.name = cursor.getString(COL_NAME);
            file.modifyTime = cursor.getLong(COL_DATE);
            file.bucketId = cursor.getLong(COL_BUCKET_ID);
            file.bucketName = cursor.getString(COL_BUCKET_NAME);
            files.add(file);
        }
        cursor.close();
        return files;
    }

    /**
     * Natural ordering is newest first. Parcel field order is fixed by writeToParcel and the
     * Parcel constructor together.
     */
    public static class ImageFile implements Comparable<ImageFile>, Serializable, Parcelable, ShowImageInterface {
        public String path;
        public String name;
        public long modifyTime;
        public long bucketId;
        public String bucketName;

        public ImageFile() {
        }

        public ImageFile(String path, long modifyDate) {
            this.path = path;
            this.modifyTime = modifyDate;
        }

        /**
         * The read order must match writeToParcel exactly, including bucketName before bucketId,
         * or fields get swapped values.
         */
        protected ImageFile(Parcel in) {
            path = in.readString();
            name = in.readString();
            modifyTime = in.readLong();
            bucketName = in.readString();
            bucketId = in.readLong();
        }

        @Override
        public int compareTo(ImageFile another) {
            // The result is positive when another is newer, so newer files sort before older ones.
            return (int) (another.modifyTime - this.modifyTime);
        }

        @Override
        public String toString() {
            return path;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(name);
            dest.writeLong(modifyTime);
            dest.writeString(bucketName);
            dest.writeLong(bucketId);
        }

        @Override
        public String getImagePath() {
            return path;
        }

        @Override
        public int getImageDrawableId() {
            // Always 0; the image is described only by its path.
            return 0;
        }



        public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
            @Override
            public ImageFile createFromParcel(Parcel in) {
                return new ImageFile(in);
            }

            @Override
            public ImageFile[] newArray(int size) {
                return new ImageFile[size];
            }
        };

    }

    public static class PhotoBook {
        public String name;
        public String thumb;
        public List<ImageFile> mImageFiles = new ArrayList<>();
        public int itemCount;
        public String folder;
    }
}
