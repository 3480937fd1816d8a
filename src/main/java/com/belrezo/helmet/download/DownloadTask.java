package com.belrezo.helmet.download;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

/**
 * Base for a download into a file. Subclasses do the work in execute and report through their
 * listener.
 */
public abstract class DownloadTask {

    private final String tag;
    private boolean canceled;
    private final CoroutineScope scope;
    private boolean finished;
    private final File file;

    public abstract void execute();

    public abstract DownloadListener getListener();

    public abstract void setListener(DownloadListener listener);

    /**
     * This only sets a flag. Running work stops only if an execute implementation polls
     * isCanceled.
     */
    public final void cancel() {
        canceled = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final CoroutineScope getScope() {
        return scope;
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public final File getFile() {
        return file;
    }

    public abstract String getName();

    protected final String getTag() {
        return tag;
    }

    public DownloadTask(File file) {
        this.file = file;
        this.tag = "DownLoadTask";
        // scope backed by a job of its own
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
    }
}
