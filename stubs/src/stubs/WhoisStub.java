// Stand-in for InterNIC's whois report (reports.internic.net/cgi/whois?whois_nic=<domain>&type=domain):
// the whois record of the domains in stubs/data/whois.txt, "No match" for any other.
package stubs;

final class WhoisStub {

	private WhoisStub() {
	}

	static void register() {
		StubServer.route("reports.internic.net", "/cgi/whois", (exchange, query) -> {
			String domain = query.getOrDefault("whois_nic", "").trim().toLowerCase();
			String text = "No match for \"" + domain.toUpperCase() + "\".\n";
			for (String[] row : StubServer.table("whois.txt"))
				if (row[0].equals(domain))
					text = "   Domain Name: " + domain.toUpperCase() + "\n   Registrar: " + row[1]
							+ "\n   Creation Date: " + row[2] + "\n";
			StubServer.reply(exchange, 200, "text/plain", "Whois Server Version 2.0\n\n" + text);
		});
	}
}
