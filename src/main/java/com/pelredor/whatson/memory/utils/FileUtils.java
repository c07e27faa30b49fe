package com.pelredor.whatson.memory.utils;

import android.os.Environment;

import com.pelredor.whatson.memory.dataobj.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Export files live in Constant.DIR on external storage.
 */
public class FileUtils {

	private static File getDir() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.DIR);
	}

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void initialDir() {
		getDir().mkdirs();
	}

	/**
	 * The paths of the files in dir, one a line; "" when there are none.
	 */
	public static String getFileList(String dir) {
		String list = "";
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile())
					list += f.getAbsolutePath() + "\n";
			}
		}
		return list;
	}

	/**
	 * The whole text of the file; "" when it can't be read.
	 */
	public static String ReadTxtFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Writes content to the file name ("/name") in the export folder.
	 */
	public static void writeFile(String content, String name) {
		try {
			Files.write(new File(getDir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
