package stubs;

// SKELETON: to be written for real
final class FeedStub {
	static void register() {
	}
}
