package stubs;

// SKELETON: to be written for real
final class WhoisStub {
	static void register() {
	}
}
