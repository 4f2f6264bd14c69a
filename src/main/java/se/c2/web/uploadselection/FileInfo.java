package se.c2.web.uploadselection;

import java.io.File;

/**
 * An uploaded file picked for insertion, with the format it is stored as.
 */
public class FileInfo {

	private final String fileName;
	private final int format;
	private File file;

	public FileInfo(String fileName, int format) {
		this.fileName = fileName;
		this.format = format;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFormat() {
		return format;
	}

	/** The stored file, once marked for insertion. */
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
