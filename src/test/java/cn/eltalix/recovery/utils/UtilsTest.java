/*
 * Tests the zip helpers and the text conversion helper using files in a JUnit temporary folder.
 * The zip tests round-trip files through zipFile, zipFiles and unZip. They check that missing
 * inputs make the zip methods return false while zipFiles still packs the files it could read.
 * They also check that unZip drops an entry whose name steps out of the target folder.
 */
package cn.eltalix.recovery.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 under the temporary folder and returns the file.
     */
    private File file(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipThenUnzip() throws Exception {
        String zip = folder.getRoot() + "/one.zip";
        assertTrue(FileZipUtil.zipFile(file("a.txt", "alpha").getPath(), zip));
        File out = folder.newFolder("one");
        // Every call here passes the destination folder with a trailing slash.
        assertTrue(FileZipUtil.unZip(zip, out.getPath() + "/"));
        assertEquals("alpha", read(out, "a.txt"));
    }

    @Test
    public void zippingMissingFilesReportsFalse() throws Exception {
        assertFalse(FileZipUtil.zipFile(folder.getRoot() + "/none.txt", folder.getRoot() + "/none.zip"));

        String zip = folder.getRoot() + "/many.zip";
        String[] paths = {file("a.txt", "alpha").getPath(), folder.getRoot() + "/none.txt", file("b.txt", "beta").getPath()};
        // One of the three paths is missing, so the call reports false, yet the other two files
        // are still in the archive.
        assertFalse(FileZipUtil.zipFiles(paths, zip));
        File out = folder.newFolder("many");
        assertTrue(FileZipUtil.unZip(zip, out.getPath() + "/"));
        assertEquals("alpha", read(out, "a.txt"));
        assertEquals("beta", read(out, "b.txt"));
    }

    @Test
    public void unzipSkipsEntriesThatClimbOut() throws Exception {
        File zip = new File(folder.getRoot(), "evil.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        // The first name climbs one level out; the second only begins with two dots and must still
        // be extracted.
        for (String name : new String[] {"../escaped.txt", "..ok.txt"}) {
            zos.putNextEntry(new ZipEntry(name));
            zos.write(name.getBytes(StandardCharsets.UTF_8));
        }
        zos.close();
        // The output sits two levels deep, so an escaping entry would land in its parent, which is
        // checked below.
        File out = folder.newFolder("deep", "out");
        // unZip still reports success after skipping the climbing entry.
        assertTrue(FileZipUtil.unZip(zip.getPath(), out.getPath() + "/"));
        assertFalse(new File(out.getParentFile(), "escaped.txt").exists());
        assertEquals("..ok.txt", read(out, "..ok.txt"));
    }

    @Test
    public void toUtf8KeepsTheText() {
        // Mixed Chinese and ASCII text comes back unchanged.
        assertEquals("联系人 abc", CharacterUtil.toUtf8("联系人 abc"));
    }
}
