/*
 * Finds the game's expansion archive on external storage from the main or patch flag, the version
 * and the package name, and accepts it only when its byte length matches exactly. unzipObbFile
 * runs that same check and then copies every archive entry under a target folder, so a missing or
 * wrong-sized file leaves the folder untouched.
 */
package com.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The expansion (OBB) file, at
 * <external storage>/Android/obb/<package>/<main|patch>.<version>.<package>.obb.
 */
public class ObbHelper {

	private static File getObbFile(Context context, boolean isMain, int fileVersion) {
		String packageName = context.getPackageName();
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		// Example: main, version 3, package p gives Android/obb/p/main.3.p.obb.
		return new File(obbDir, (isMain ? "main." : "patch.") + fileVersion + "." + packageName + ".obb");
	}

	/** True when the expansion file exists and its length is fileSize. */
	public static boolean isObbFileExist(Context context, boolean isMain, int fileVersion,
			long fileSize) {
		File obbFile = getObbFile(context, isMain, fileVersion);
		// One byte more or less counts as absent, as does a folder at that path.
		return obbFile.isFile() && obbFile.length() == fileSize;
	}

	/** Extracts every entry of the expansion file under path, when isObbFileExist holds. */
	public static void unzipObbFile(Context context, String path, boolean isMain, int fileVersion,
			long fileSize) {
		if (!isObbFileExist(context, isMain, fileVersion, fileSize)) {
			return;
		}
		try {
			ZipFile zipFile = new ZipFile(getObbFile(context, isMain, fileVersion));
			try {
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File target = new File(path, entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					// Parents are made first because a file entry may come without its own
					// directory entry.
					target.getParentFile().mkdirs();
					try (InputStream in = zipFile.getInputStream(entry);
							OutputStream out = new FileOutputStream(target)) {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					}
				}
			} finally {
				zipFile.close();
			}
		} catch (IOException e) {
			// Failures are only printed; the caller learns nothing, and entries already written
			// stay.
			e.printStackTrace();
		}
	}
}
