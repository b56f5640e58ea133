package com.welsavex.base;

/** The sink a ByteInput reads into. */
public final class SegmentBuffer {}
