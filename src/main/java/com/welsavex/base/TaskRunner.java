/*
 * Runs one deferred piece of work chosen by the kind code, casting the payload to the type that
 * kind expects, so a kind paired with the wrong payload type fails with ClassCastException when
 * run. Most kinds act once and return; kind 2 loops over a reference queue until interrupted, kind
 * 19 drains a task scheduler until it has no more work, and kind 5 posts itself again on the
 * target view for each animation frame while a list auto-scroll runs. Other kinds flush crash
 * reports and sent log batches, reschedule log sends, finish view transitions, fade scrollbars and
 * rebuild toolbar menus.
 */
package com.welsavex.base;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred actions, selected by kind, on the given payload.
public final class TaskRunner implements Runnable {
    /**
     * The object this runner acts on; its expected type depends on kind.
     */
    public final Object payload;
    public final int kind;

    public TaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes the kind to 8, the log-callback dispatch below; the report argument is not stored.
     */
    public TaskRunner(ChannelTask payload, ErrorReport report) {
        this.kind = 8;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds with no case of their own fall to the default branch, which expects a ViewDragHelper
        // payload and sets it idle.
        switch (kind) {
            case 0:
                ((QueuedAction) payload).run();
                return;
            case 1:
                // The background priority makes this work yield to foreground threads.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) payload).run();
                return;
            case 2:
                ReferenceCleaner cleaner = (ReferenceCleaner) payload;
                // Blocks on the reference queue and passes each dequeued reference to cleanUp. An
                // interrupt is re-flagged on the thread and ends the loop.
                while (true) {
                    try {
                        cleaner.cleanUp((TrackedReference) ((ReferenceQueue) cleaner.queue).remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 3:
                ((Analytics) payload).currentActivity = null;
                return;
            case 4:
                UsageCounter counter = (UsageCounter) payload;
                // zeroReached is set before update only when the count is already zero; a nonzero
                // count leaves the flag as it was.
                if (counter.count == 0) {
                    counter.zeroReached = true;
                }
                counter.update();
                return;
            case 5:
                ListAutoScroller helper = (ListAutoScroller) payload;
                View view = helper.target;
                FlingState flingState = helper.scroller;
                // A runner that fires after animating was cleared does nothing and does not
                // repost, which ends the frame loop.
                if (helper.animating) {
                    // A reset restarts the clock: endTime -1 keeps interpolate in its ramp-in
                    // branch, and endFactor 0.5 is the ramp-out weight used once an end is set.
                    if (helper.needsReset) {
                        helper.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        flingState.startTime = startTime;
                        flingState.endTime = -1L;
                        flingState.lastTime = startTime;
                        flingState.endFactor = 0.5f;
                    }
                    // Scrolling continues while no end is set or until rampOutDuration has passed
                    // after endTime; after that animating is cleared and no frame is posted.
                    if (flingState.endTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= flingState.endTime + flingState.rampOutDuration) {
                        if (!helper.canScroll()) {
                            helper.animating = false;
                            return;
                        }
                        // Sends a single ACTION_CANCEL to the target before the first
                        // programmatic scroll.
                        if (helper.needsCancel) {
                            helper.needsCancel = false;
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // lastTime 0 means the clock was never started, so no elapsed time can be
                        // measured.
                        if (flingState.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = flingState.interpolate(now);
                        long elapsed = now - flingState.lastTime;
                        flingState.lastTime = now;
                        // The speed factor 4v - 4v² is 1 at v = 0.5 and 0 at v = 0 or 1; e.g. 16ms
                        // elapsed, v = 0.5 and scale 2 give (int)(16 * 1 * 2) = 32 pixels, and
                        // during ramp-out v nears 1 so the delta falls toward 0.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * flingState.scale);
                        helper.listView.scrollListBy(delta);
                        // Posting this same runner schedules the next step on the next animation
                        // frame.
                        view.postOnAnimation(this);
                        return;
                    }
                    helper.animating = false;
                    return;
                }
                return;
            case 6:
                SettleStateTracker tracker = (SettleStateTracker) payload;
                // posted is cleared before anything else, so it is false whichever branch runs
                // below.
                tracker.posted = false;
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                ViewDragHelper dragHelper = tracker.dragHelper;
                // While the drag helper is still settling, schedule again with the same target;
                // once it stops, apply the target only while the state is settling.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.continueSettling(tracker.targetState);
                    return;
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheetBehavior.setState(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 7:
                Crashes crashes = (Crashes) payload;
                // Each pending report is sent and then removed through the iterator, so an
                // exception partway leaves the remaining reports in the map.
                Iterator<Map.Entry<UUID, ErrorLogReport>> entries = crashes.pendingReports.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<UUID, ErrorLogReport> entry = entries.next();
                    ErrorLogReport report = entry.getValue();
                    ErrorLog log = report.log;
                    ErrorAttachment attachment = null;
                    File file = null;
                    ErrorReport errorReport = report.report;
                    DeviceInfo device = (DeviceInfo) errorReport.device;
                    // Only reports whose device names the "appcenter.ndk" wrapper get a minidump
                    // attachment; other reports go straight to the channel.
                    if (device != null && "appcenter.ndk".equals(device.wrapperSdkName)) {
                        ExceptionInfo exception = log.exception;
                        String minidumpFilePath = exception.minidumpFilePath;
                        // The path is taken out of the exception, falling back to stackTrace when
                        // minidumpFilePath is null, so neither field carries it when the log is
                        // enqueued below.
                        exception.minidumpFilePath = null;
                        if (minidumpFilePath == null) {
                            minidumpFilePath = exception.stackTrace;
                            exception.stackTrace = null;
                        }
                        if (minidumpFilePath == null) {
                            SdkLog.warn("AppCenterCrashes", "NativeException found without minidump.");
                        } else {
                            file = new File(minidumpFilePath);
                            // The buffer is sized from file.length() cast to int; a missing file
                            // reports length 0 and then fails to open, landing in the catch.
                            byte[] mini = new byte[(int) file.length()];
                            try {
                                FileInputStream fis = new FileInputStream(file);
                                try {
                                    new DataInputStream(fis).readFully(mini);
                                    fis.close();
                                } catch (Throwable failure) {
                                    fis.close();
                                    throw failure;
                                }
                            } catch (IOException readError) {
                                SdkLog.error("AppCenter", "Could not read file " + file.getAbsolutePath(), readError);
                                mini = null;
                            }
                            attachment = new ErrorAttachment();
                            attachment.data = mini;
                            attachment.fileName = "minidump.dmp";
                            attachment.contentType = "application/octet-stream";
                            attachment.device = log.device;
                        }
                    }
                    // The log is queued to the "groupErrors" group before its attachments are
                    // sent, both keyed by log.errorId.
                    crashes.channel.enqueue(log, "groupErrors", 2);
                    if (attachment != null) {
                        Crashes.sendErrorAttachments(crashes, log.errorId, Collections.singleton(attachment));
                        // The minidump file is deleted only after its attachment is handed off;
                        // file is always set whenever attachment is.
                        file.delete();
                    }
                    // getClass() here only throws NullPointerException if crashesListener is null;
                    // its result is unused.
                    crashes.crashesListener.getClass();
                    Crashes.sendErrorAttachments(crashes, log.errorId, null);
                    entries.remove();
                    // The stored error files for this report are deleted by its UUID key after it
                    // has left the map.
                    ErrorLogStorage.deleteErrorFiles(entry.getKey());
                }
                return;
            case 8:
                LogCallback logCallback = ((ChannelTask) payload).callback;
                // All three branches do the same thing: a null check on the owner's
                // crashesListener via getClass(), with a ClassCastException if the owner is not
                // Crashes.
                switch (logCallback.kind) {
                    case 0:
                        ((Crashes) logCallback.listener.owner).crashesListener.getClass();
                        break;
                    case 1:
                        ((Crashes) logCallback.listener.owner).crashesListener.getClass();
                        break;
                    default:
                        ((Crashes) logCallback.listener.owner).crashesListener.getClass();
                        break;
                }
                return;
            case 9:
                TaskArgs args = (TaskArgs) payload;
                // The triple carries the group state, the batch id and the channel in first,
                // second and third.
                LogChannel channel = (LogChannel) args.third;
                GroupState group = (GroupState) args.first;
                String batchId = (String) args.second;
                // Removing the batch returns null when the id is unknown or already handled, so a
                // repeated call for the same batch does nothing.
                List<LogEntry> removedLogs = group.sendingBatches.remove(batchId);
                if (removedLogs != null) {
                    FilePersistence persistence = channel.persistence;
                    String name = group.name;
                    persistence.getClass();
                    SdkLog.debug("AppCenter", "Deleting logs from the Persistence database for " + name + " with " + batchId);
                    SdkLog.debug("AppCenter", "The IDs for deleting log(s) is/are:");
                    // Pending ids are keyed by the group name joined to the batch id, e.g.
                    // "groupErrors" and "b1" give "groupErrorsb1".
                    List<Long> ids = persistence.pendingIds.remove(name + batchId);
                    File pendingDirectory = new File(persistence.directory, name);
                    if (ids != null) {
                        Iterator idIterator = ids.iterator();
                        while (idIterator.hasNext()) {
                            Long id = (Long) idIterator.next();
                            SdkLog.debug("AppCenter", "\t" + id);
                            // For each id, the log file, its database row matched on the "oid"
                            // column and its entry in pendingIdSet are all removed.
                            FilePersistence.logFile(pendingDirectory, id).delete();
                            persistence.database.deleteById(id, "oid");
                            persistence.pendingIdSet.remove(id);
                        }
                    }
                    ChannelListener listener = group.listener;
                    if (listener != null) {
                        Iterator logIterator = removedLogs.iterator();
                        while (logIterator.hasNext()) {
                            LogEntry removedLog = (LogEntry) logIterator.next();
                            // Kind 4 listeners get only a type check on their owner; any other
                            // kind posts a ChannelTask of kind 3 to the Crashes owner for each
                            // removed log, with a LogCallback of kind 1.
                            switch (listener.kind) {
                                case 4:
                                    ((Analytics) listener.owner).getClass();
                                    break;
                                default:
                                    LogCallback clearLogErrorHandler = new LogCallback(listener, 1);
                                    Crashes owner = (Crashes) listener.owner;
                                    owner.post(new ChannelTask(listener, removedLog, clearLogErrorHandler, 3));
                                    break;
                            }
                        }
                    }
                    // The group is rechecked only after its batch, files and rows are gone.
                    channel.checkPendingLogs(group);
                }
                return;
            case 10:
                GroupState state = (GroupState) payload;
                // scheduled is cleared before triggerSend, so a send started here sees the group
                // as no longer scheduled.
                state.scheduled = false;
                state.channel.triggerSend(state);
                return;
            case 11:
                ViewTransitionEnd transitionEnd = (ViewTransitionEnd) payload;
                // The view transition is ended before the signal completes, so anything waiting on
                // the signal sees the transition already ended.
                transitionEnd.container.endViewTransition(transitionEnd.view);
                transitionEnd.signal.complete();
                return;
            case 12:
                DialogFragment fragment = (DialogFragment) payload;
                // Passes the fragment's current dialog, which may be null, to onDismiss.
                fragment.onDismiss(fragment.getDialog());
                return;
            case 13:
                PopupListView popupList = (PopupListView) payload;
                // Clearing hoverResolver before drawableStateChanged makes the state refresh run
                // without it.
                popupList.hoverResolver = null;
                popupList.drawableStateChanged();
                return;
            case 14:
                ScrollbarController scrollbar = (ScrollbarController) payload;
                ValueAnimator valueAnimator = scrollbar.fadeAnimator;
                int animationState = scrollbar.animationState;
                // State 1 cancels the running animator and state 2 fades from where it is; any
                // other state leaves the scrollbar alone.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbar.animationState = 3;
                // Marks the state 3 and animates from the current value to 0 over 500ms; e.g. from
                // 0.8 the value runs down to 0.0.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 15:
                ((FragmentManager) payload).executePendingTransactions();
                return;
            case 16:
                PendingCallback callback = (PendingCallback) payload;
                // The callback is handed back to its own target for dispatch.
                callback.target.dispatch(callback);
                return;
            case 17:
                ((SearchView) payload).refreshDrawableState();
                return;
            case 18:
                ((StaggeredGridLayoutManager) payload).invalidateSpanAssignments();
                return;
            case 19:
                while (true) {
                    TaskScheduler scheduler = (TaskScheduler) payload;
                    ScheduledTask task;
                    // awaitNextTask is called under the scheduler's lock; a null task means no
                    // more work, which ends this worker.
                    synchronized (scheduler) {
                        task = scheduler.awaitNextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskGroup queue = task.queue;
                    Intrinsics.checkNotNull(queue);
                    // Timing and the start and finish lines are logged only when the scheduler
                    // logger accepts FINE.
                    boolean logElapsed = TaskScheduler.logger.isLoggable(Level.FINE);
                    long startNs = -1;
                    if (logElapsed) {
                        startNs = System.nanoTime();
                        TaskLogger.logTask(task, queue, "starting");
                    }
                    try {
                        TaskScheduler.runTask(scheduler, task);
                    } catch (Throwable failure) {
                        try {
                            ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
                            throw failure;
                        } finally {
                            if (logElapsed) {
                                TaskLogger.logTask(task, queue, "failed a run in " + TaskLogger.formatDuration(System.nanoTime() - startNs));
                            }
                        }
                    }
                    if (logElapsed) {
                        TaskLogger.logTask(task, queue, "finished run in " + TaskLogger.formatDuration(System.nanoTime() - startNs));
                    }
                }
            case 20:
                // Looks up the end icon inside the layout by its Material id.
                View iconView = ((TextInputLayout) payload).findViewById(R.id.text_input_end_icon);
                iconView.performClick();
                // After the click, jumping drawables skips any pending state animation on the
                // icon.
                iconView.jumpDrawablesToCurrentState();
                return;
            case 21:
                ((Toolbar) payload).showOverflowMenu();
                return;
            case 22:
                ToolbarMenuHost host = (ToolbarMenuHost) payload;
                Window.Callback windowCallback = host.windowCallback;
                Menu menu = host.getMenu();
                // Only a BatchingMenu can pause item updates; other menus are rebuilt with updates
                // live.
                BatchingMenu batchingMenu = menu instanceof BatchingMenu ? (BatchingMenu) menu : null;
                if (batchingMenu != null) {
                    batchingMenu.pauseItemUpdates();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is cleared again so no half-built menu
                    // remains; onPreparePanel gets a null view.
                    if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    // Updates resume in finally, so an exception while rebuilding still unpauses
                    // the menu.
                    if (batchingMenu != null) {
                        batchingMenu.resumeItemUpdates();
                    }
                }
            default:
                ((ViewDragHelper) payload).abort();
                return;
        }
    }
}
