package stubs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the Gmail and Yahoo SMTP submission servers (smtp.gmail.com and smtp.mail.yahoo.com,
 * port 587), which EmailSender sends through: ESMTP with STARTTLS and AUTH PLAIN / LOGIN checked
 * against the accounts in stubs/data/mail_accounts.txt (address | password); a sender must log in
 * before MAIL FROM. Each accepted message is kept in memory (messages()) and written under
 * target/mail/ for a person to read. One thread per connection; commands are answered in the
 * order they arrive, so pipelining clients are served too.
 */
public final class SmtpStub {

	private static final List<String> MESSAGES = new ArrayList<>();
	private static final Pattern PATH = Pattern.compile("(?i)^(FROM|TO):\\s*<([^<>\\s]*)>.*$");
	private static SSLContext tls;

	private SmtpStub() {
	}

	/** The messages accepted so far, each as received (headers and body) after the trace lines. */
	public static synchronized List<String> messages() {
		return new ArrayList<>(MESSAGES);
	}

	static void start(InetAddress address) throws IOException {
		try {
			tls = StubServer.sslContext();
		} catch (Exception e) {
			// Gmail and Yahoo always offer STARTTLS on port 587; this stub offers none when no
			// keystore can be loaded.
			tls = null; // no keystore: STARTTLS is not offered
		}
		ServerSocket server = new ServerSocket(587, 50, address);
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread session = new Thread(() -> new Session(socket).run(), "smtp stand-in session");
					session.setDaemon(true);
					session.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "smtp stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private static boolean account(String address, String password) throws IOException {
		for (String[] row : StubServer.table("mail_accounts.txt"))
			if (row.length >= 2 && row[0].equalsIgnoreCase(address) && row[1].equals(password))
				return true;
		return false;
	}

	private static synchronized void deliver(String message) throws IOException {
		MESSAGES.add(message);
		Path dir = Paths.get("target", "mail");
		Files.createDirectories(dir);
		Files.write(dir.resolve(System.currentTimeMillis() + "-" + MESSAGES.size() + ".eml"),
				message.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** One client connection. */
	private static final class Session {
		private Socket socket;
		private InputStream in;
		private OutputStream out;
		private final String name;
		private String helo;
		private boolean secure;
		private String user;
		private String from;
		private final List<String> recipients = new ArrayList<>();

		Session(Socket socket) {
			this.socket = socket;
			this.name = "[" + socket.getLocalAddress().getHostAddress() + "]";
		}

		void run() {
			try (Socket s = socket) {
				streams();
				reply("220 " + name + " ESMTP ready");
				String line;
				while ((line = readLine()) != null) {
					if (!command(line))
						break;
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}

		private void streams() throws IOException {
			in = new BufferedInputStream(socket.getInputStream());
			out = new BufferedOutputStream(socket.getOutputStream());
		}

		/** Answers one command; false when the session ends. */
		private boolean command(String line) throws IOException {
			int space = line.indexOf(' ');
			String verb = (space < 0 ? line : line.substring(0, space)).toUpperCase();
			String arg = space < 0 ? "" : line.substring(space + 1).trim();
			switch (verb) {
			case "EHLO":
			case "HELO":
				if (arg.isEmpty()) {
					reply("501 5.5.4 " + verb + " requires a domain");
					break;
				}
				helo = arg;
				reset();
				if (verb.equals("HELO")) {
					reply("250 " + name);
					break;
				}
				List<String> lines = new ArrayList<>();
				lines.add(name + " at your service, " + arg);
				lines.add("PIPELINING");
				// Gmail lists AUTH only after STARTTLS; this stub advertises AUTH PLAIN LOGIN on
				// the plain connection too, and leaves out extensions Gmail lists, such as SIZE,
				// 8BITMIME and ENHANCEDSTATUSCODES, though its replies use enhanced codes.
				lines.add("AUTH PLAIN LOGIN");
				if (tls != null && !secure)
					lines.add("STARTTLS");
				for (int i = 0; i < lines.size(); i++)
					reply("250" + (i < lines.size() - 1 ? "-" : " ") + lines.get(i));
				break;
			case "STARTTLS":
				if (tls == null || secure) {
					reply("503 5.5.1 TLS not available");
					break;
				}
				reply("220 2.0.0 Ready to start TLS");
				SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket,
						socket.getInetAddress().getHostAddress(), socket.getPort(), true);
				ssl.setUseClientMode(false);
				ssl.startHandshake();
				socket = ssl;
				streams(); // anything the client sent before the handshake is dropped
				secure = true;
				helo = null;
				user = null;
				reset();
				break;
			case "AUTH":
				auth(arg);
				break;
			case "MAIL":
				Matcher mail = PATH.matcher(arg);
				// Gmail refuses MAIL FROM before STARTTLS with 530; here logging in is enough,
				// with or without TLS.
				if (user == null)
					reply("530 5.7.0 Authentication Required");
				else if (from != null)
					reply("503 5.5.1 Sender already specified");
				else if (!mail.matches() || !mail.group(1).equalsIgnoreCase("FROM"))
					reply("501 5.5.4 Syntax: MAIL FROM:<address>");
				else {
					from = mail.group(2);
					reply("250 2.1.0 OK");
				}
				break;
			case "RCPT":
				Matcher rcpt = PATH.matcher(arg);
				if (from == null)
					reply("503 5.5.1 Need MAIL before RCPT");
				else if (!rcpt.matches() || !rcpt.group(1).equalsIgnoreCase("TO"))
					reply("501 5.5.4 Syntax: RCPT TO:<address>");
				else if (!rcpt.group(2).matches("[^@]+@[^@]+\\.[^@]+"))
					reply("553 5.1.3 Invalid recipient address");
				else {
					recipients.add(rcpt.group(2));
					reply("250 2.1.5 OK");
				}
				break;
			case "DATA":
				if (recipients.isEmpty()) {
					reply("503 5.5.1 Need RCPT before DATA");
					break;
				}
				reply("354 Go ahead; end with <CRLF>.<CRLF>");
				StringBuilder message = new StringBuilder();
				message.append("Return-Path: <").append(from).append(">\r\n");
				message.append("Received: from ").append(helo).append(" by ").append(name)
						.append(" for <").append(String.join(">, <", recipients)).append(">; ")
						.append(new Date()).append("\r\n");
				String data;
				while ((data = readLine()) != null && !data.equals("."))
					message.append(data.startsWith(".") ? data.substring(1) : data).append("\r\n");
				if (data == null)
					return false;
				deliver(message.toString());
				reset();
				// Gmail's reply carries its own message identifier; this one is the count of
				// messages kept so far.
				reply("250 2.0.0 OK queued as " + messages().size());
				break;
			case "RSET":
				reset();
				reply("250 2.0.0 OK");
				break;
			case "NOOP":
				reply("250 2.0.0 OK");
				break;
			case "QUIT":
				reply("221 2.0.0 closing connection");
				return false;
			default:
				reply("500 5.5.2 Unrecognized command");
			}
			return true;
		}

		/** AUTH PLAIN [initial] or AUTH LOGIN [initial]. */
		private void auth(String arg) throws IOException {
			String[] parts = arg.split(" ");
			String mechanism = parts[0].toUpperCase();
			if (helo == null || user != null) {
				reply("503 5.5.1 " + (helo == null ? "EHLO first" : "Already authenticated"));
				return;
			}
			try {
				String address;
				String password;
				if (mechanism.equals("PLAIN")) {
					String response = parts.length > 1 ? parts[1] : challenge("");
					if (response == null)
						return;
					String[] fields = decode(response).split("\0", -1);
					if (fields.length != 3) {
						reply("501 5.5.2 Malformed PLAIN response");
						return;
					}
					address = fields[1];
					password = fields[2];
				} else if (mechanism.equals("LOGIN")) {
					String response = parts.length > 1 ? parts[1] : challenge("VXNlcm5hbWU6");
					if (response == null)
						return;
					address = decode(response);
					response = challenge("UGFzc3dvcmQ6");
					if (response == null)
						return;
					password = decode(response);
				} else {
					reply("504 5.5.4 Unrecognized authentication type");
					return;
				}
				if (account(address, password)) {
					user = address;
					reply("235 2.7.0 Accepted");
				} else
					reply("535 5.7.8 Username and Password not accepted");
			} catch (IllegalArgumentException e) {
				reply("501 5.5.2 Cannot decode response");
			}
		}

		/** Sends a 334 challenge and reads the answer; null when the client cancels or leaves. */
		private String challenge(String text) throws IOException {
			reply("334 " + text);
			String response = readLine();
			if (response != null && response.equals("*")) {
				reply("501 5.7.0 Authentication cancelled");
				return null;
			}
			return response;
		}

		private String decode(String base64) {
			return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
		}

		private void reset() {
			from = null;
			recipients.clear();
		}

		private void reply(String text) throws IOException {
			out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}

		/** One line without its CRLF, bytes kept as ISO-8859-1; null at the end of input. */
		private String readLine() throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != '\n')
				line.write(b);
			if (b == -1 && line.size() == 0)
				return null;
			String text = line.toString(StandardCharsets.ISO_8859_1);
			return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
		}
	}
}
