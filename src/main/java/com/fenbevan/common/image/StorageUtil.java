/*
 * File helpers for the app cache: they resolve and create cache folders on external storage or in
 * internal files, read raw resources, store JSON and user text files named by an id, and unpack a
 * zip asset once per id. Folder names come from the app-cache section of the XML config. The write
 * helpers return false on failure rather than throwing.
 */
package com.fenbevan.common.image;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.XmlConfigReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings("unused")
public final class StorageUtil {

	/**
	 * The base is <external storage>/<Cached_Folder> when external storage is mounted, otherwise
	 * the app's internal files directory, which has no Cached_Folder level. A non-null folder is
	 * appended, so "img" with storage mounted gives <ext>/<Cached_Folder>/img. Returns null only
	 * when the directory neither exists nor can be created.
	 */
	public static File getCacheDir(String folder) {
		StringBuilder sb = new StringBuilder();
		if (isExternalStorageMounted()) {
			File externalDirectory = Environment.getExternalStorageDirectory();
			if (externalDirectory != null) {
				sb.append(externalDirectory.toString());
				sb.append(File.separator).append(
						XmlConfigReader.getString("app-cache", "Cached_Folder"));
			} else {
				sb.append(AppConfig.getContext().getFilesDir().toString());
			}
		} else {
			sb.append(AppConfig.getContext().getFilesDir().toString());
		}
		if (folder != null)
			sb.append(File.separator).append(folder);
		File cacheDir = new File(sb.toString());
		if ((cacheDir.exists()) || (cacheDir.mkdirs())) {
			return cacheDir;
		}
		return null;
	}

	public static String readRawResource(Context ctx, String theRawResource) {
		// Finds the resource by name among the raw resources of the app's own package.
		int theId = ctx.getResources().getIdentifier(theRawResource, "raw",
				ctx.getPackageName());
		InputStream inputStream = ctx.getResources().openRawResource(theId);

		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (UnsupportedEncodingException e) {
			// ignored; returns what was read so far
		} catch (IOException e) {
			// ignored; returns what was read so far
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// ignored
			}
		}

		return writer.toString();
	}

	// read stream to string
	private static String readStream(FileInputStream in) {
		// Closes the stream itself, decodes the bytes with the platform default charset, and
		// returns null if reading fails.
		String s = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			int ch;
			byte[] tmp = new byte[512];
			while ((ch = in.read(tmp)) != -1) {
				os.write(tmp, 0, ch);
			}

			os.close();
			in.close();

			s = os.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}

		return s;
	}

	public static boolean isExternalStorageMounted() {
		// True only for the read-write mounted state; read-only media count as not mounted.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Extracts each file entry of a zip stream below dstPath, creating parent folders as needed.
	 * Directory entries are skipped because each file creates its own parents. Returns false on
	 * any exception, leaving files already written, and true otherwise.
	 */
	private static boolean unzipStream(InputStream inputstream, String dstPath) {
		try {
			ZipInputStream zipinputstream = new ZipInputStream(inputstream);
			BufferedInputStream bufferedinputstream = new BufferedInputStream(
					zipinputstream);
			ZipEntry zipentry;
			while ((zipentry = zipinputstream.getNextEntry()) != null) {
				// for each entry to be extracted
				String entryName = zipentry.getName();
				if (!zipentry.isDirectory()) {
					File f = new File(dstPath, entryName);
					if (!f.exists()) {
						new File(f.getParent()).mkdirs();
					}

					int bsize;
					byte[] buf = new byte[2048];
					FileOutputStream fileoutputstream = new FileOutputStream(f);
					BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(
							fileoutputstream, buf.length);

					// The zip stream reports end of input at the end of the current entry, so each
					// pass of this loop copies exactly one entry.
					while ((bsize = bufferedinputstream.read(buf, 0, buf.length)) != -1) {
						bufferedoutputstream.write(buf, 0, bsize);
					}
					bufferedoutputstream.flush();
					bufferedoutputstream.close();
					fileoutputstream.close();

				}
			}

			bufferedinputstream.close();
			zipinputstream.close();
			inputstream.close();
		} catch (IOException ioexception) {
			return false;
		} catch (Exception exception) {
			return false;
		}
		return true;
	}

	/**
	 * Writes jsonStr with the platform default charset to <Json_Folder>/uid, replacing any earlier
	 * file. Returns false if jsonStr is null, the folder is unavailable or the write fails.
	 */
	public static boolean writeJsonFile(String uid, String jsonStr) {
		boolean success = false;
		if (jsonStr != null) {
			File jsonDir = getCacheDir(XmlConfigReader.getString("app-cache", "Json_Folder"));
			if (jsonDir != null) {
				String jsonPath = jsonDir.toString() + File.separator + uid;
				File file = new File(jsonPath);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(file);
					output.write(jsonStr.getBytes());
					output.close();
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				} finally {
					try {
						if (output != null) {
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}

	/**
	 * Returns the file's text, or an empty string when uid is empty, the folder is unavailable,
	 * the file is missing or opening fails.
	 */
	public static String readJsonFile(String uid) {
		String json = "";
		if (!TextUtils.isEmpty(uid)) {
			File jsonDir = getCacheDir(XmlConfigReader.getString("app-cache", "Json_Folder"));
			if (jsonDir != null) {
				String jsonPath = jsonDir.toString() + File.separator + uid;
				File file = new File(jsonPath);
				if (file.exists()) {
					FileInputStream input = null;
					try {
						input = new FileInputStream(file);
						json = readStream(input);
					} catch (Exception e) {
						e.printStackTrace();
						json = "";
					} finally {
						try {
							if (input != null) {
								input.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return json;
	}

	/**
	 * Works like writeJsonFile but under User_Folder.
	 */
	public static boolean writeUserFile(String uid, String content) {
		boolean success = false;
		if (content != null) {
			File userDir = getCacheDir(XmlConfigReader.getString("app-cache", "User_Folder"));
			if (userDir != null) {
				String userPath = userDir.toString() + File.separator + uid;
				File file = new File(userPath);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(file);
					output.write(content.getBytes());
					output.close();
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				} finally {
					try {
						if (output != null) {
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}

	/**
	 * Follows the same rules as readJsonFile, under User_Folder.
	 */
	public static String readUserFile(String uid) {
		String user = "";
		if (!TextUtils.isEmpty(uid)) {
			File userDir = getCacheDir(XmlConfigReader.getString("app-cache", "User_Folder"));
			if (userDir != null) {
				String userPath = userDir.toString() + File.separator + uid;
				File file = new File(userPath);
				if (file.exists()) {
					FileInputStream input = null;
					try {
						input = new FileInputStream(file);
						user = readStream(input);
					} catch (Exception e) {
						e.printStackTrace();
						user = "";
					} finally {
						try {
							if (input != null) {
								input.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return user;
	}

	/**
	 * Unpacks an asset zip into the cache root once per uid; after a successful unzip, the
	 * isExtractFile property holds "finished_" + uid. For example, with uid "7" a second call
	 * finds "finished_7" and does nothing, while a later call with uid "8" extracts again and
	 * overwrites the marker.
	 */
	public static void extractAssetZip(String strFile, String uid) {
		InputStream input = null;
		String isExtractFile = AppConfig.getProperty("isExtractFile");
		String extractFileName = "finished_" + uid;

		if (null == isExtractFile || !isExtractFile.equals(extractFileName)) {
			try {
				input = AppConfig.getContext().getAssets().open(strFile);
				if (input == null) {
					return;
				}
				// getCacheDir(null) adds no subfolder, so this is the cache root. The marker is
				// saved only when the unzip succeeds, so a failed extraction is retried on the
				// next call.
				File outputDir = getCacheDir(null);
				if (outputDir != null && unzipStream(input, outputDir.toString())) {
					AppConfig.saveProperty("isExtractFile", extractFileName);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike getCacheDir, this always uses external storage, mounted or not. It builds
	 * <ext>/<Cached_Folder>/ plus uid/ when uid is non-empty, creates it if missing, and returns
	 * it with a trailing separator; uid "u1" gives .../<Cached_Folder>/u1/.
	 */
	public static String getCachedFolderPath(String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory()).append(File.separator)
				.append(XmlConfigReader.getString("app-cache", "Cached_Folder")).append(File.separator);
		if (uid != null && !uid.equals("")) {
			sb.append(uid).append(File.separator);
		}

		File dir = new File(sb.toString());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return sb.toString();
	}

	// Extract file name from file path
	public static String getFileName(String filePath) {
		// Returns everything after the last separator, or the whole string when there is none,
		// because lastIndexOf gives -1. "a/b/c.png" gives "c.png", and a path ending in a
		// separator gives an empty string.
		return TextUtils.isEmpty(filePath) ? "" : filePath.substring(
				filePath.lastIndexOf(File.separator) + 1);
	}

	public static boolean fileExists(String filePath) {
		// filePath must be non-null; an empty path is reported absent without touching the file
		// system.
		if (filePath.length() <= 0) {
			return false;
		}
		File f = new File(filePath);
		if (f.exists()) {
			return true;
		}
		return false;
	}
}
