/*
 * Exercises CacheFileEntry loading and merging of cached JSON files into an output folder. It
 * checks which source files are deleted or kept after each step, and what the merged file holds.
 */
package cn.draberex.cache;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheFileEntryTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void loadsAndMergesUnderTheSizeCap() throws Exception {
        File a = write("a.json", "{\"content\":[{\"id\":1}],\"uid\":\"u1\",\"other\":\"x\"}");
        File b = write("b.json", "{\"content\":[{\"id\":2}]}");
        // An entry whose content array is empty, which load is expected to reject.
        File bad = write("bad.json", "{\"content\":[]}");
        StringBuilder padding = new StringBuilder();
        // 41000 padding characters make big.json large enough that merging it is refused, as the
        // false return and the kept file below show.
        for (int i = 0; i < 41000; i++) padding.append('p');
        File big = write("big.json", "{\"content\":[{\"id\":3,\"pad\":\"" + padding + "\"}]}");
        File out = new File(temp.getRoot(), "out");

        // An empty content list gives null, and the source file is removed rather than left
        // behind.
        assertNull(CacheFileEntry.load(bad, null));
        assertFalse(bad.exists());

        // The key set limits extraJson to the listed keys, so other is dropped and content is not
        // copied into the extras.
        CacheFileEntry entry = CacheFileEntry.load(a, Collections.singleton("uid"));
        assertEquals("{\"uid\":\"u1\"}", entry.extraJson.toString());
        assertTrue(entry.saveOrMerge(CacheFileEntry.load(b, null), out));
        assertFalse(b.exists());
        assertFalse(entry.saveOrMerge(CacheFileEntry.load(big, null), out));
        assertTrue(big.exists());

        File saved = new File(out, "a.json");
        assertFalse(a.exists());
        // Two items come from id 1 and id 2; the refused big file's id 3 is not in the output.
        assertEquals(2, CacheFileEntry.readJson(saved).getJSONArray("content").length());

        CacheFileEntry withExtra = CacheFileEntry.loadWithJson(saved, new JSONObject("{\"tag\":\"t\"}"));
        // With no entry to merge, the call only writes this entry, and its extra JSON lands as a
        // top-level key of the saved file.
        withExtra.saveOrMerge(null, out);
        assertEquals("t", CacheFileEntry.readJson(saved).getString("tag"));
    }

    private File write(String name, String text) throws Exception {
        File file = new File(temp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
