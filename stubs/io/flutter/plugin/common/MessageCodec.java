// Stand-in for Flutter's MessageCodec: only what this project names. Messages travel in process as
// objects, so the channels never call a codec.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
