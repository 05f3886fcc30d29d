package stubs;

// SKELETON: to be written for real
final class BackendStub {
	static void register() {
	}
}
