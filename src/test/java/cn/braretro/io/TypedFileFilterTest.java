/*
 * Checks TypedFileFilter against a real temporary file and directory. The two constants choose by
 * type, named matches an exact name, and the four-argument constructor combines two flags, a text
 * and a number. The assertions record which of these combinations accept and which refuse.
 */
package cn.braretro.io;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypedFileFilterTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void filtersByTypeAndName() throws Exception {
        // TemporaryFolder creates both entries in a fresh folder that the rule deletes after the
        // test.
        File file = temp.newFile("report.txt");
        File dir = temp.newFolder("reports");

        assertTrue(TypedFileFilter.FILES_ONLY.accept(file));
        assertFalse(TypedFileFilter.FILES_ONLY.accept(dir));
        assertTrue(TypedFileFilter.DIRECTORIES_ONLY.accept(dir));
        assertFalse(TypedFileFilter.DIRECTORIES_ONLY.accept(file));

        assertTrue(TypedFileFilter.named("reports").accept(dir));
        // "report" is a prefix of "reports", yet named refuses it, so named needs the whole name.
        assertFalse(TypedFileFilter.named("report").accept(dir));

        assertTrue(new TypedFileFilter(true, false, "report.txt", 3).accept(file));
        // The same settings that accept the file refuse the directory.
        assertFalse(new TypedFileFilter(true, false, "report.txt", 3).accept(dir));
        assertTrue(new TypedFileFilter(true, false, "rep", 1).accept(file));
        assertTrue(new TypedFileFilter(true, false, ".txt", 2).accept(file));
        assertTrue(new TypedFileFilter(false, false, "port", 4).accept(dir));
        // Only the number differs from the line above: 4 accepts the directory and 9 refuses it.
        assertFalse(new TypedFileFilter(false, false, "port", 9).accept(dir));
    }
}
