package stubs;

// SKELETON: to be written for real
final class SmtpStub {
	static void start(java.net.InetAddress address) {
	}
}
