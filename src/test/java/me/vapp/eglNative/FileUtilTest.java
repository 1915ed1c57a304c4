/*
 * Plain JUnit tests of FileUtil's static helpers on a temporary folder, with no Android runtime.
 * writeFile and readFile round-trip text. copy and copyToRoot keep the source, while move and
 * moveToRoot remove it. Null or missing inputs give false or null instead of throwing.
 */
package me.vapp.eglNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeFileAndReadFileKeepTheText() throws Exception {
        File file = new File(folder.getRoot(), "save.txt");
        assertTrue(FileUtil.writeFile(file, "level 3\nscore 10"));
        assertEquals("level 3\nscore 10", FileUtil.readFile(file));

        // writeFile answers false, not an exception, when the parent folder does not exist.
        assertFalse(FileUtil.writeFile(new File(folder.getRoot(), "absent/save.txt"), "x"));
        assertNull(FileUtil.readFile(new File(folder.getRoot(), "absent.txt")));
        // readFile accepts null and answers null.
        assertNull(FileUtil.readFile(null));
    }

    @Test
    public void copyKeepsTheSourceAndMoveTakesIt() throws Exception {
        File src = folder.newFile("a.txt");
        FileUtil.writeFile(src, "hero");
        File root = folder.newFolder("root");

        assertTrue(FileUtil.copy(src, new File(folder.getRoot(), "b.txt")));
        assertEquals("hero", FileUtil.readFile(new File(folder.getRoot(), "b.txt")));
        // copyToRoot keeps the source's name, so root/a.txt is the copy.
        assertTrue(FileUtil.copyToRoot(src, root));
        assertEquals("hero", FileUtil.readFile(new File(root, "a.txt")));
        assertTrue(src.exists());

        assertTrue(FileUtil.move(new File(folder.getRoot(), "b.txt"), new File(folder.getRoot(), "c.txt")));
        assertFalse(new File(folder.getRoot(), "b.txt").exists());
        assertEquals("hero", FileUtil.readFile(new File(folder.getRoot(), "c.txt")));
        File sub = folder.newFolder("sub");
        // moveToRoot also keeps the name, and it takes src only after the copies above were
        // checked.
        assertTrue(FileUtil.moveToRoot(src, sub));
        assertFalse(src.exists());
        assertEquals("hero", FileUtil.readFile(new File(sub, "a.txt")));
    }

    /**
     * A null source, a missing source or a null root each gives false.
     */
    @Test
    public void nullOrMissingInputGivesFalse() {
        File missing = new File(folder.getRoot(), "missing.txt");
        File dst = new File(folder.getRoot(), "dst.txt");
        assertFalse(FileUtil.copy(null, dst));
        assertFalse(FileUtil.copy(missing, dst));
        assertFalse(FileUtil.copyToRoot(null, folder.getRoot()));
        assertFalse(FileUtil.copyToRoot(missing, null));
        assertFalse(FileUtil.move(null, dst));
        assertFalse(FileUtil.move(missing, dst));
        assertFalse(FileUtil.moveToRoot(missing, null));
        // A missing source fails even when the root exists.
        assertFalse(FileUtil.moveToRoot(missing, folder.getRoot()));
    }
}
