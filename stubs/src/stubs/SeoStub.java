package stubs;

// SKELETON: to be written for real
final class SeoStub {
	static void register() {
	}
}
