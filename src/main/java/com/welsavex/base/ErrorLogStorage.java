package com.welsavex.base;

import java.io.File;
import java.util.UUID;

/** Where pending error logs are kept: files/error/<id>.json and its .throwable. */
public abstract class ErrorLogStorage {
    public static void deleteErrorFiles(UUID id) {
        File directory = new File(AppContext.get().getFilesDir(), "error");
        new File(directory, id + ".json").delete();
        new File(directory, id + ".throwable").delete();
    }
}
