/*
 * Runs Robolectric tests for several Android-side helpers, each built directly and checked through
 * its visible effects. These cover an image batching scheduler, a constraints command built from
 * WorkManager's trackers, a dialog fragment that caches its dialog, emoji loading wrapped in trace
 * sections, and a focus change that waits on a suspended flow. Two tests set the static
 * EmojiSupport.instance or initialise WorkManager, and the emoji test resets its global when it
 * finishes.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock
import android.view.Window
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class AndroidPartsTest {
    /**
     * The first lambda receives queued runnables and the second records each processed image, so
     * both paths of BatchRunnable can be observed.
     */
    @Test fun batchRunnableRunsPendingImageOnce() {
        val done = mutableListOf<Any?>()
        val queued = mutableListOf<Runnable>()
        val s = ImageJobScheduler({ queued += it }) { image, _ -> done += image }
        val image = ImageData(byteArrayOf(1))
        s.pendingImage = image
        // The second run finds no pending image, so the image is delivered exactly once.
        repeat(2) { BatchRunnable(s, 0).run() }
        // An image with null data is not delivered, so done still holds only the first image.
        s.pendingImage = ImageData(null)
        BatchRunnable(s, 0).run()
        assertEquals(listOf(image), done)
        assertFalse(image.isValid)
        // Robolectric's clock does not advance by itself, so the start time stored when the job
        // ran equals the current uptime.
        assertEquals(SystemClock.uptimeMillis(), s.jobStartTime)
        // With argument 1 the runnable queues submitJobRunnable instead of processing an image.
        BatchRunnable(s, 1).run()
        assertEquals(listOf(s.submitJobRunnable), queued)
        // lateinit lets the callback refer to the scheduler that is still being constructed.
        lateinit var statusOnly: ImageJobScheduler
        // The callback sets pendingStatus to 1, and the scheduler turns this into jobState 1 and
        // queues a submit.
        statusOnly = ImageJobScheduler({ queued += it }) { _, _ -> statusOnly.pendingStatus = 1 }
        statusOnly.pendingImage = ImageData(byteArrayOf(3))
        BatchRunnable(statusOnly, 0).run()
        assertEquals(1, statusOnly.jobState)
        assertEquals(statusOnly.submitJobRunnable, queued.last())
        val failing = ImageJobScheduler({}) { _, _ -> throw IllegalStateException() }
        val failed = ImageData(byteArrayOf(2))
        failing.pendingImage = failed
        // The exception from processing propagates, but the image is still marked invalid
        // afterwards.
        assertThrows(IllegalStateException::class.java) { BatchRunnable(failing, 0).run() }
        assertFalse(failed.isValid)
    }

    @Test fun constraintsCommandUsesConfigTrackers() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val spec = WorkSpec("w", "Worker")
        spec.constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build()
        // The constraint requires the battery not to be low, and the command builds its tracker
        // from the WorkStartConfig of the test WorkManager.
        val command = ConstraintsCommand(context, spec, 3, WorkStartConfig(WorkManagerImpl.getInstance(context)))
        val battery = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
        // The same intent is sent again with a new level extra. Level 5 out of a scale of 100
        // counts as low, while 90 does not.
        context.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 5))
        assertFalse(command.constraintsTracker.areAllConstraintsMet(spec))
        context.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 90))
        assertTrue(command.constraintsTracker.areAllConstraintsMet(spec))
    }

    @Test fun customDialogFragment() {
        val fragment = CustomDialogFragment()
        // Before the fragment is attached there is no activity, so building the dialog fails with
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { fragment.onCreateDialog(null) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.fragmentManager.beginTransaction().add(fragment, "d").commitNow()
        val built = fragment.onCreateDialog(null) as AlertDialog
        // The AlertDialog is built once and the same instance is returned on later calls, while
        // showsDialog stays false.
        assertSame(built, fragment.onCreateDialog(null))
        assertFalse(fragment.showsDialog)
        fragment.customDialog = Dialog(activity)
        // Once customDialog is set, it is returned in place of the cached AlertDialog.
        assertSame(fragment.customDialog, fragment.onCreateDialog(null))
        val cancelled = mutableListOf<Any>()
        // Cancelling with no listener set has no effect, so only the second cancel is recorded.
        fragment.onCancel(built)
        fragment.cancelListener = DialogInterface.OnCancelListener { cancelled += it }
        fragment.onCancel(built)
        assertEquals(listOf(built), cancelled)
    }

    @Test fun dispatchRunnableLoadsEmojiInTrace() {
        var loads = 0
        // With no EmojiSupport instance, running the dispatch loads nothing and does not throw.
        EmojiSupport.instance = null
        DispatchRunnable(1).run()
        EmojiSupport.instance = EmojiSupport { ++loads }
        // The variant given null as its first argument does not load emoji even though an instance
        // is set.
        DispatchRunnable(null, 1).run()
        assertEquals(0, loads)
        // Two runs cause a single load, so loading happens at most once per instance.
        repeat(2) { DispatchRunnable(1).run() }
        assertEquals(1, loads)
        EmojiSupport.instance = EmojiSupport { throw IOException() }
        // The IOException thrown during loading surfaces as IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DispatchRunnable(1).run() }
        assertEquals(4, ShadowTrace.getPreviousSections().size)
        // No trace section is left open, even after the run that threw.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
        // Resets the global instance so that other tests do not see it.
        EmojiSupport.instance = null
    }

    @Test fun focusChangeWaitsForFlow() = runBlocking<Unit> {
        val focus = mutableListOf<Any?>()
        // The dynamic proxy records only the argument of onWindowFocusChanged and returns null for
        // every call.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            if (m.name == "onWindowFocusChanged") focus += a[0]; null
        } as Window.Callback
        val host = WindowFocusHost(window)
        val job = launch { FocusChangeSuspend(host, true).run() }
        // The yield lets the launched coroutine run until it suspends on the host's flow, and no
        // focus change has been forwarded at that point.
        yield()
        assertEquals(emptyList<Any?>(), focus)
        // Completing the flow resumes the coroutine, which then forwards focus true to the window
        // callback.
        host.flow.complete(Unit)
        job.join()
        assertEquals(listOf<Any?>(true), focus)
    }
}
