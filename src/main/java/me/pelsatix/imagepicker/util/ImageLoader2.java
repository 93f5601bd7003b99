/*
 * Queries the media store through a LoaderManager and groups the results by folder. loaderId 1
 * selects JPEG and PNG images and loaderId 2 selects videos, newest first. The first row from each
 * directory triggers a listing of that whole folder from disk, filtered by extension or video MIME
 * type. That listing becomes one GpsRecord holding the name, absolute path, cover, paths and
 * count. Every listed file also goes into one extra all_image record. The records are sorted by
 * count, descending, and handed to LoadCallback; loadedDirs is shared across rows and cleared at
 * the start of each load.
 */
package me.pelsatix.imagepicker.util;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import me.pelsatix.imagepicker.R;
import me.pelsatix.imagepicker.model.GpsRecord;
import me.pelsatix.imagepicker.model.PathInfo;

public class ImageLoader2 {

    private FragmentActivity activity;

    private static final String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    private static final String[] VIDEO_PROJECTION = {MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};


    /**
     * Chooses what is loaded and also serves as the LoaderManager id; a value other than 1 or 2
     * yields no loader.
     */
    private int loaderId = 1;

    /**
     * Directories already scanned in the current load; cleared when a load starts.
     */
    HashSet<String> loadedDirs = new HashSet<>();

    public ImageLoader2(FragmentActivity activity, int loaderId) {
        this.activity = activity;
        this.loaderId = loaderId;
    }

    public void loadImages(final LoadCallback callback) {
        activity.getSupportLoaderManager().initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                if(id == 1) {
                    // Sorting newest first by DATE_ADDED means the first row met for a directory,
                    // which supplies its cover, is its newest matching item.
                    return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION, "mime_type=? or mime_type=?",
                            new String[]{"image/jpeg", "image/png"}, IMAGE_PROJECTION[2] + " DESC");
                } else if(id == 2) {
                    return new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[2] + " DESC");
                }

                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // simRecords collects one record per directory, while simRecord and pictures build
                // the combined all-images entry.
                List<GpsRecord> simRecords = new ArrayList<>();
                GpsRecord simRecord = new GpsRecord();
                ArrayList<String> pictures = new ArrayList<>();
                loadedDirs.clear();

                while (cursor != null && cursor.moveToNext()) {
                    // Images.Media.DATA names the same _data column that the video projection
                    // holds, so this read works for both queries.
                    String picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File imageFile = new File(picturePath);
                    if (!imageFile.exists()) {
                        continue;
                    }
                    File parentFile = imageFile.getParentFile();
                    if (parentFile == null || !parentFile.exists()) {
                        continue;
                    }

                    String dirPath = parentFile.getAbsolutePath();
                    // Each directory is scanned once per load, and later rows from it are skipped.
                    if (loadedDirs.contains(dirPath)) {
                        continue;
                    }

                    loadedDirs.add(dirPath);
                    String[] fileList = parentFile.list();
                    if (fileList == null) {
                        continue;
                    }

                    // findOrCreateFolder matches by folder path, so two folders with the same name
                    // get a record each.
                    GpsRecord gpsRecord = findOrCreateFolder(picturePath, simRecords);

                    // Files come from the disk listing, not the cursor, so a folder can include
                    // files the media store has not indexed.
                    File[] files = parentFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            // The suffix match ignores case, so names ending in ".JPG", ".PNG"
                            // or ".JPEG" are listed too.
                            filename = filename.toLowerCase();
                            // For videos the extension is mapped to a MIME type, and any video/
                            // type passes.
                            if (loaderId == 2) {
                                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                        filename.substring(filename.lastIndexOf('.') + 1));
                                return mime != null && mime.startsWith("video/");
                            }
                            return filename.endsWith(".jpg") || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg");
                        }
                    });

                    ArrayList<String> paths = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        File pictureFile = files[i];

                        PathInfo pathInfo = new PathInfo(pictureFile.getAbsolutePath());
                        pictures.add(pathInfo.getPath());
                        paths.add(pathInfo.getPath());
                    }
                    // A folder with no matching files gets no record, though its directory stays
                    // in loadedDirs.
                    if (paths.size() > 0) {
                        gpsRecord.setPictures(paths);
                        gpsRecord.setGpsType(gpsRecord.getPictures().size());
                        simRecords.add(gpsRecord);
                    }
                }

                // When no file was found at all, the callback is never called, so the caller
                // receives nothing rather than an empty list.
                if (pictures.size() > 0) {
                    simRecord.setPictures(pictures);
                    simRecord.setGpsType(simRecord.getPictures().size());
                    // The all-images cover is the first file listed from the first directory
                    // scanned.
                    simRecord.setGpsRemark(pictures.get(0));
                    simRecord.setGpsNumber(activity.getString(R.string.all_image));
                    simRecords.add(simRecord);

                    sortFolders(simRecords);
                    callback.loadComplete(simRecords);
                }

                // From API 14 on, the cursor is left to the loader to close.
                if (Build.VERSION.SDK_INT < 14 && cursor != null) {
                    cursor.close();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Sorts descending by getGpsType, e.g. counts 3, 10, 7 become 10, 7, 3; Collections.sort is
     * stable, so equal counts keep their order, and records with a null picture list compare
     * equal.
     */
    private void sortFolders(List<GpsRecord> simRecords) {
        Collections.sort(simRecords, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFolders((GpsRecord) o1, (GpsRecord) o2);
            }

            public int compareFolders(GpsRecord lhs, GpsRecord rhs) {
                if (lhs.getPictures() == null || rhs.getPictures() == null) {
                    return 0;
                }
                int lsize = lhs.getGpsType();
                int rsize = rhs.getGpsType();
                return lsize == rsize ? 0 : (lsize < rsize ? 1 : -1);
            }
        });
    }


    /**
     * Returns an existing record whose getSimNumber() equals the folder path. Otherwise it returns
     * a new record that has not been added to the list, with the full folder path in setSimNumber
     * and the given file as the path FolderAdapter loads as the cover.
     */
    private GpsRecord findOrCreateFolder(String path, List<GpsRecord> simRecords) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        for (GpsRecord eachFolder : simRecords) {
            if (eachFolder.getSimNumber().equals(parentFile.getAbsolutePath())) {
                return eachFolder;
            }
        }
        GpsRecord gpsRecord = new GpsRecord();
        gpsRecord.setGpsNumber(parentFile.getName());
        gpsRecord.setSimNumber(parentFile.getAbsolutePath());
        gpsRecord.setGpsRemark(path);
        return gpsRecord;
    }

    public interface LoadCallback {
        void loadComplete(List<GpsRecord> simRecords);
    }
}
