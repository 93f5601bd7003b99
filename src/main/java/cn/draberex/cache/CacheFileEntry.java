/*
 * Wraps a cache file whose JSON holds a non-empty "content" array; load and loadWithJson return
 * null, after passing the file to FileHelper.delete, when readJson rejects it. saveOrMerge then
 * either appends another entry's content when their combined size fits in 40960 bytes, or writes
 * this entry into a target folder. The rewrite flag, set only by loadWithJson, makes the save fold
 * extraJson in first and forces a write.
 */
package cn.draberex.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.draberex.util.FileHelper;
import cn.draberex.util.JsonHelper;

public final class CacheFileEntry {

	private File file;
	private JSONObject json;
	public JSONObject extraJson;
	/**
	 * dirty starts equal to rewrite and is set again by a merge; either makes the save path write
	 * the file.
	 */
	private boolean rewrite, dirty;
	/**
	 * Starts as the file's length and grows by each merged entry's size; the 40960-byte check
	 * compares these sums.
	 */
	public long size;

	private CacheFileEntry(File file, JSONObject json, JSONObject extraJson, boolean rewrite) {
		this.file = file;
		this.json = json;
		this.extraJson = extraJson;
		this.size = file.length();
		this.rewrite = rewrite;
		this.dirty = rewrite;
	}

	public static CacheFileEntry load(File file, Set<String> extraKeySet) {
		JSONObject json = readJson(file);
		if (json != null) {
			JSONObject extraJson = JsonHelper.extractKeys(json, extraKeySet);
			return new CacheFileEntry(file, json, extraJson, false);
		}
		FileHelper.delete(file);
		return null;
	}

	public static CacheFileEntry loadWithJson(File file, JSONObject extraJson) {
		JSONObject json = readJson(file);
		if (json != null) {
			return new CacheFileEntry(file, json, extraJson, true);
		}
		FileHelper.delete(file);
		return null;
	}

	public static JSONObject readJson(File file) {
		// Read or parse failure, empty text, or a missing or empty "content" array all yield null,
		// which callers treat as a bad file.
		try {
			String text = FileHelper.readText(file);
			if (!TextUtils.isEmpty(text)) {
				JSONObject json = new JSONObject(text);
				JSONArray array = json.optJSONArray("content");
				if (array != null && array.length() > 0) {
					return json;
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	public final boolean saveOrMerge(CacheFileEntry other, File targerFolder) {
		try {
			// Merge the other entry's content into this one while the combined size stays within 40 KB
			if (other != null && this.size + other.size <= 40960) {
				JSONArray array = json.getJSONArray("content");
				JSONArray otherArray = other.json.getJSONArray("content");
				for (int i = 0; i < otherArray.length(); i++) {
					array.put(otherArray.getJSONObject(i));
				}
				size += other.size;
				dirty = true;
				// The absorbed content now exists only in this json and reaches disk only when a
				// later call takes the save path.
				FileHelper.delete(other.file);
				return true;
			}

			if (!targerFolder.exists()) {
				targerFolder.mkdirs();
			}
			File target = new File(targerFolder, file.getName());
			if (rewrite) {
				JsonHelper.mergeInto(json, extraJson);
			}
			// A file already in the target folder is rewritten only if dirty; otherwise it is
			// written to the target and the original deleted.
			boolean move = !file.equals(target);
			if (dirty || move) {
				FileHelper.writeText(target, json.toString());
			}
			if (move) {
				FileHelper.delete(file);
			}
		} catch (Throwable e) {
		}
		// False covers both the save path and any caught failure; only a merge returns true.
		return false;
	}

}
