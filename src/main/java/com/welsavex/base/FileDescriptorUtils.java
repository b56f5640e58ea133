/*
 * Static wrappers over android.system.Os for closing, duplicating and seeking raw file
 * descriptors. Each passes its arguments straight through and lets ErrnoException reach the
 * caller.
 */
package com.welsavex.base;

import android.system.ErrnoException;

import java.io.FileDescriptor;

public abstract class FileDescriptorUtils {
    public static void close(FileDescriptor fd) throws ErrnoException {
        android.system.Os.close(fd);
    }

    public static FileDescriptor dup(FileDescriptor oldFd) throws ErrnoException {
        return android.system.Os.dup(oldFd);
    }

    public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        // Returns the resulting offset; whence takes the SEEK_SET, SEEK_CUR or SEEK_END constants.
        return android.system.Os.lseek(fd, offset, whence);
    }
}
