package com.pelradex.purchaser.model;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.app.RetrofitFactory;
import com.pelradex.purchaser.util.FileDownloader;
import com.pelradex.purchaser.util.StorageCache;

import java.util.List;

// <summary>
// 省市区街道地区数据（树形）
// </summary>
public class RegionData {

    /**
     * The region tree is downloaded once from REGION_PATH on the API server and kept as
     * REGION_DIR/REGION_FILE under the StorageCache directory. It is a JSON array of {id, name, children}.
     */
    private static final String REGION_PATH = "/region.json";
    private static final String REGION_DIR = "region";
    private static final String REGION_FILE = "region.json";

    private String id; // 地区编码
    private String name; // 地区名称
    private List<RegionData> children; // 下级地区
    /**
     * The wheel position stored by the picker. -1 means not stored yet, so the picker looks the
     * region up by id.
     */
    private int position = -1;

    public RegionData() {

    }

    public RegionData(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Reads the stored region tree. Returns null when the cache is not ready, the file is missing
     * or empty, or the text cannot be parsed.
     */
    public static List<RegionData> getStorageData() {
        StorageCache cache = StorageCache.getInstance();
        if (cache == null) {
            return null;
        }
        String json = cache.readFileAsString(REGION_DIR, REGION_FILE);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            List<RegionData> regions = JSON.parseArray(json, RegionData.class);
            return regions == null || regions.isEmpty() ? null : regions;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the region tree into the cache. The listener may be null, and its callbacks run on
     * the download thread. Before StorageCache is set up nothing is downloaded and the listener is
     * not called.
     */
    public static void loadRemoteRegionData(FileDownloader.DownloadListener listener) {
        if (StorageCache.getInstance() == null) {
            return;
        }
        FileDownloader.getInstance().download(RetrofitFactory.baseUrl() + REGION_PATH, REGION_DIR, REGION_FILE, listener);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionData> getChildren() {
        return children;
    }

    public void setChildren(List<RegionData> children) {
        this.children = children;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 滚轮显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
