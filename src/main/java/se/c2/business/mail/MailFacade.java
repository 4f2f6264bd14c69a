/*
 * Builds and sends upload report mails. Both confirmation methods compose the same plain-text
 * report through getUploadReport and hand it to the static send. send reads the SMTP host, port
 * and sender address from the Settings resources and sends one UTF-8 message to all addresses. The
 * session given to the constructor supplies the display name in the report, so it must have a
 * user.
 */
package se.c2.business.mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import se.c2.AirportContext;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.UserFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.util.resources.RM;
import se.c2.web.uploadselection.FileInfo;

/**
 * Mails of a session's user, sent through the SMTP server of Settings (MailServer, MailPort).
 */
public class MailFacade {

	private final Session session;

	public MailFacade(Session session) {
		this.session = session;
	}

	/** Tells the uploader which files were inserted and which had problems. */
	public void sendUploadConfirmationEmail(String login, List<FileInfo> files, Map<String, String[]> parameters,
			List<String> filesWithProblems) throws MessagingException {
		List<String> to = new ArrayList<String>();
		// The login must belong to a stored user, since getUser gives null otherwise.
		to.add(UserFacade.getUser(login).getEmail());
		send(to, RM.getString("UploadMail", "subject"), getUploadReport(login, files, filesWithProblems));
	}

	/** Sends the same report to every user who holds the administrator role of Settings. */
	public void sendUploadConfirmationEmailAdmin(String login, List<FileInfo> files, Map<String, String[]> parameters,
			List<String> filesWithProblems) throws MessagingException {
		// One address per row: each user who holds the role is found through RoleCollection, with
		// the Settings value naming the role.
		StatementBundle query = new StatementBundle("SELECT u.email FROM Users u, RoleCollection rc WHERE rc.login=u.login AND rc.roleName=?");
		query.addValue(RM.getString("Settings", "AdministratorRole"));
		List<String> to = new ArrayList<String>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			to.add((String) rows.getElement("email"));
		}
		// The admin subject is the subjectAdmin text followed by a space and the uploader's login.
		send(to, RM.getString("UploadMail", "subjectAdmin") + " " + login, getUploadReport(login, files, filesWithProblems));
	}

	private String getUploadReport(String login, List<FileInfo> files, List<String> filesWithProblems) {
		StringBuilder text = new StringBuilder(RM.getString("UploadMail", "uploadedBy") + " " + login + " ("
				+ session.getUser().getName() + ")\n\n" + RM.getString("UploadMail", "inserted") + "\n");
		for (FileInfo file : files) {
			// Files are matched by name. A file listed as a problem is left out of the inserted
			// list and appears only under the problems heading.
			if (!filesWithProblems.contains(file.getFileName())) {
				text.append("  ").append(file.getFileName()).append('\n');
			}
		}
		text.append('\n').append(RM.getString("UploadMail", "problems")).append('\n');
		for (String name : filesWithProblems) {
			text.append("  ").append(name).append('\n');
		}
		return text.toString();
	}

	/** Mails the text to the addresses through the SMTP server of Settings. */
	public static void send(List<String> to, String subject, String text) throws MessagingException {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", RM.getString("Settings", "MailServer"));
		properties.put("mail.smtp.port", RM.getString("Settings", "MailPort"));
		// A new mail session is built on each call, from these properties alone; no authentication
		// is set.
		MimeMessage message = new MimeMessage(javax.mail.Session.getInstance(properties));
		message.setFrom(new InternetAddress(RM.getString("Settings", "MailFrom")));
		for (String address : to) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
		}
		// Subject and body are encoded as UTF-8 so that non-ASCII text in the resource strings and
		// file names survives.
		message.setSubject(subject, "UTF-8");
		message.setText(text, "UTF-8");
		Transport.send(message);
	}
}
