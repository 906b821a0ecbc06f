/*
 * Checks that FileUtils.saveToFile appends each message as its own line to a single file under the
 * NILog folder of the storage path, and that the file can then be found and deleted by path.
 */
package com.qualatra.nilogfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilsTest {

    @Test
    public void saveToFileAppendsLinesToTodaysLog() throws Exception {
        // External storage is marked mounted before writing. Both messages must land in the same
        // file, one line each, and each line must end with a space followed by the message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.saveToFile("TCP长连接---beginPushConection");
        FileUtils.saveToFile("requesponse==ok");

        // Exactly one file is expected, so the NILog folder must hold no other file when the test
        // starts.
        File[] files = new File(FileUtils.getSDPath() + "/NILog").listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith(" TCP长连接---beginPushConection"));
        assertTrue(lines.get(1).endsWith(" requesponse==ok"));

        String path = files[0].getPath();
        // The file is found by path before deleteFile is called and must be missing afterwards.
        assertTrue(FileUtils.isExitFile(path));
        FileUtils.deleteFile(path);
        assertFalse(FileUtils.isExitFile(path));
    }
}
