package stubs;

// SKELETON: to be written for real
final class AppsStub {
	static void register() {
	}
}
