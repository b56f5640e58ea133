package com.welsavex.base;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Logs kept as rows of database and as files <directory>/<group>/<id>.json until sent. */
public class FilePersistence {
    public final File directory;
    public final Database database;
    public final Map<String, List<Long>> pendingIds = new HashMap<>();
    public final Set<Long> pendingIdSet = new HashSet<>();

    public FilePersistence(File directory, Database database) {
        this.directory = directory;
        this.database = database;
    }

    public static File logFile(File groupDirectory, Long id) {
        return new File(groupDirectory, id + ".json");
    }

    /** The table of stored logs. */
    public interface Database {
        void deleteById(long id, String idColumn);
    }
}
