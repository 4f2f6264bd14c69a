package se.c2.web.upload;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

import com.google.inject.Singleton;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Serves the stored file of an asset in a format: /DocumentInspectorControl/&lt;assetId&gt;/&lt;name&gt;,
 * where the number after the name's last "f" is the format, e.g. thumb_f9 for format 9.
 * A path of the web application (/images/...) is read from it, any other from the file system.
 */
@Singleton
public class DocumentInspectorControl extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String[] parts = String.valueOf(request.getPathInfo()).split("/");
		StatementBundle query = new StatementBundle("SELECT path FROM fileReference WHERE assetId=? AND format=?");
		query.addValue(Integer.valueOf(parts[1]));
		query.addValue(Integer.valueOf(parts[2].substring(parts[2].lastIndexOf('f') + 1)));
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
		if (!rows.hasNext()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String path = (String) rows.getElement("path");
		InputStream resource = path.startsWith("/") ? getServletContext().getResourceAsStream(path) : null;
		try (InputStream in = resource != null ? resource : new FileInputStream(path)) {
			response.setContentType(URLConnection.guessContentTypeFromName(path));
			IOUtils.copy(in, response.getOutputStream());
		}
	}
}
