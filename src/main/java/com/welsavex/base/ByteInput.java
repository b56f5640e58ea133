/*
 * Closeable byte source that reads into a SegmentBuffer and exposes a timeout policy.
 */
package com.welsavex.base;

import java.io.Closeable;

public interface ByteInput extends Closeable {

  long read(SegmentBuffer sink, long byteCount);

  TimeoutPolicy timeout();
}
