package stubs;

// SKELETON: to be written for real
final class WeatherStub {
	static void register() {
	}
}
