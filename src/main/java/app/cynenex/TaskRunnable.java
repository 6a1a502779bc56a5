package app.cynenex;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable
    implements Runnable {

  @Nullable
  private final TaskCompletionSource completionSource;

  /** New task without a {@link TaskCompletionSource}; failures are not reported. */
  TaskRunnable() {
    this.completionSource = null;
  }

  /** New task that reports failures by setting the {@link TaskCompletionSource}. */
  public TaskRunnable(@Nullable TaskCompletionSource completionSource) {
    this.completionSource = completionSource;
  }

  /** Gets the completion source. */
  @Nullable
  final TaskCompletionSource getCompletionSource() {
    return completionSource;
  }

  /** Called when run() raises an <code>Exception</code>. */
  public final void setException(Exception exception) {
    TaskCompletionSource source = completionSource;
    if (source != null) {
      source.trySetException(exception);
    }
  }

  /** The work done by run(). */
  protected abstract void execute();

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception exception) {
      setException(exception);
    }
  }
}
