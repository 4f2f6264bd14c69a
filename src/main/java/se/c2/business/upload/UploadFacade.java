package se.c2.business.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.role.Role;
import se.c2.util.resources.RM;
import se.c2.web.uploadselection.FileInfo;

/**
 * The uploaded files of a session's user, kept in &lt;UploadDirectory&gt;/&lt;login&gt;.
 */
public class UploadFacade {

	private final Session session;

	public UploadFacade(Session session) {
		this.session = session;
	}

	/** Points each file at the user's stored upload of that name (its last name component). */
	public void markAllFilesToInsert(List<FileInfo> files) {
		for (FileInfo file : files) {
			file.setFile(new File(getUserFolder(session.getUser().getLogin()), new File(file.getFileName()).getName()));
		}
	}

	/** The names of the files the user has uploaded, sorted. */
	public List<String> getUploadedFiles() {
		List<String> names = new ArrayList<String>();
		File[] files = getUserFolder(session.getUser().getLogin()).listFiles(File::isFile);
		for (File file : files == null ? new File[0] : files) {
			names.add(file.getName());
		}
		return new ArrayList<String>(new TreeSet<String>(names));
	}

	/** The folder of UploadDirectory that holds the files of the user of that login. */
	public static File getUserFolder(String login) {
		return new File(RM.getString("Settings", "UploadDirectory"), login);
	}

	/**
	 * The values posted by the index form, parameter cf_&lt;customFieldId&gt;; empty ones are left
	 * out. Every role indexes the same fields.
	 */
	public static List<CustomFieldValue> getCustomFieldCollection(Map<String, String[]> parameters, Role role) {
		List<CustomFieldValue> values = new ArrayList<CustomFieldValue>();
		for (Map.Entry<String, String[]> parameter : parameters.entrySet()) {
			String[] value = parameter.getValue();
			if (parameter.getKey().startsWith("cf_") && value.length > 0 && !value[0].isEmpty()) {
				values.add(new CustomFieldValue(Integer.valueOf(parameter.getKey().substring(3)), value[0]));
			}
		}
		return values;
	}

	/**
	 * The files picked on the upload home page: for each i below fileCount, the checked file_&lt;i&gt;
	 * (its name) with its format_&lt;i&gt;.
	 */
	public static List<FileInfo> getSelectedAssetsAndFormats(Map<String, String> parameters) {
		List<FileInfo> files = new ArrayList<FileInfo>();
		int count = Integer.parseInt(parameters.getOrDefault("fileCount", "0"));
		for (int i = 0; i < count; i++) {
			if (parameters.get("file_" + i) != null) {
				files.add(new FileInfo(parameters.get("file_" + i), Integer.parseInt(parameters.get("format_" + i))));
			}
		}
		return files;
	}
}
