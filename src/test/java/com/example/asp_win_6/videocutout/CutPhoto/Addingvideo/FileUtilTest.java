/*
 * Checks FileUtil.deleteFileInDir on a temporary folder that holds one file two levels down and
 * one file at the top. Afterwards the folder still exists and is empty, and a null or empty path
 * leaves it alone.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void deleteFileInDirEmptiesTheFolderDepthFirstAndKeepsIt() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        File sub = new File(dir, "a/b");
        // mkdirs creates both a and b and returns true only if it made them, so the nested tree is
        // known to exist before the delete.
        assertTrue(sub.mkdirs());
        new FileOutputStream(new File(sub, "x.mp4")).close();
        new FileOutputStream(new File(dir, "y.png")).close();

        FileUtil.deleteFileInDir(dir.getPath());

        assertTrue(dir.isDirectory());
        // Zero entries means the subfolders went too, not only the files.
        assertEquals(0, dir.listFiles().length);
        // a null or empty path does nothing
        FileUtil.deleteFileInDir((String) null);
        FileUtil.deleteFileInDir("");
        assertTrue(dir.isDirectory());
    }
}
