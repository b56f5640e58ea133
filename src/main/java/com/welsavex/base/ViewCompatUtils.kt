/*
 * An abstract base that declares flag, transformation, filter and compare-and-set hooks for
 * subclasses, and adds concrete alpha and view-flag helpers. The state behind those helpers lives
 * in companion fields shared by all instances. The companion also gathers unrelated static
 * helpers: text-measurement params for an AppCompatTextView, buffered and socket-backed sinks and
 * sources, Kotlin function arity checks, system property and ROM checks, baseline padding for a
 * TextView, and a set-once Disposable slot. None of these static helpers needs an instance.
 */
package com.welsavex.base

import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Environment
import android.text.InputFilter
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.exceptions.ProtocolViolationException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.Socket
import java.util.Properties
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionBase
import kotlinx.coroutines.Dispatchers

abstract class ViewCompatUtils {

    abstract fun hasFlag(): Boolean

    abstract fun setFlagValueSecondary(value: Boolean)

    abstract fun wrapTransformation(
        transformationMethod: TransformationMethod,
    ): TransformationMethod

    abstract fun setFlagValue(value: Boolean)

    abstract fun filtersFor(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun fromSerializable(value: Serializable): ViewCompatUtils

    abstract fun compareAndSetListeners(future: PendingResult, listener: PendingResultListener): Boolean

    abstract fun compareAndSetValue(future: PendingResult, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetLinks(future: PendingResult, expect: PendingResultWaiter, update: PendingResultWaiter): Boolean

    abstract fun putNext(waiter: PendingResultWaiter, next: PendingResultWaiter)

    abstract fun putThread(waiter: PendingResultWaiter, thread: Thread)

    /**
     * Tries View.transitionAlpha first. A NoSuchMethodError clears supportsAlpha for every instance, so
     * later calls go straight to View.alpha.
     */
    open fun getAlphaCompat(view: View): Float {
        if (Companion.supportsAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                Companion.supportsAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Uses the same fallback as getAlphaCompat: after one NoSuchMethodError, every later write
     * goes straight to View.alpha.
     */
    open fun setAlphaCompat(view: View, alpha: Float) {
        if (Companion.supportsAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                Companion.supportsAlpha = false
            }
        }
        view.alpha = alpha
    }

    // Replaces the visibility bits (mask 0xc) of View.mViewFlags through reflection.
    open fun setViewFlagsMasked(view: View, visibility: Int) {
        // The lookup runs once; the fetched flag is set even when the field is missing, so a
        // failure is never retried and later calls change nothing.
        if (!Companion.viewFlagsFieldFetched) {
            try {
                Companion.viewFlagsField = View::class.java
                    .getDeclaredField("mViewFlags").apply {
                        this.isAccessible = true
                    }
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            Companion.viewFlagsFieldFetched = true
        }
        val field: Field? = Companion.viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // -13 is ~0xc, so the two visibility bits are cleared before visibility is OR-ed in.
                // Example: flags 0x1C with visibility = 4 gives (0x1C and ~0xC) or 4 = 0x14.
                Companion.viewFlagsField!!.setInt(view, visibility or (flags and -13))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    companion object {
        @JvmField
        val INTERPOLATOR_NAMES: Array<String> = arrayOf("standard", "accelerate", "decelerate", "linear")

        @JvmField
        val BRAND_NAMES: Array<String> = arrayOf("honor")

        @JvmField
        val OPPO_VERSION_PROPS: Array<String> = arrayOf("ro.build.version.opporom", "ro.build.version.oplusrom.display")

        /**
         * Holds the accessible mViewFlags field once found; it stays null before the first lookup
         * and after a failed one.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        /**
         * Starts true and is cleared for good by the first NoSuchMethodError from either alpha
         * helper.
         */
        @JvmField
        var supportsAlpha: Boolean = true

        /**
         * Builds the message from the value's runtime class name and typeName, hands the exception
         * and this class's name to Checks.sanitizeStackTrace, then throws. The Nothing return type
         * marks that it never returns.
         */
        @JvmStatic
        fun castFailure(value: Any?, typeName: String): Nothing {
            // A null value is reported by the text "null" because it has no class.
            val message = (if (value == null) "null" else value.javaClass.name) + " cannot be cast to " + typeName
            val e = ClassCastException(message)
            Checks.sanitizeStackTrace(e, ViewCompatUtils::class.java.name)
            throw e
        }

        /**
         * From API 28 the view's own metrics params are copied as they are. Below it, params are
         * built from a copy of the paint, the view's break strategy and hyphenation frequency, and
         * a chosen direction heuristic.
         */
        @JvmStatic
        fun createTextDirection(appCompatTextView: AppCompatTextView): PrecomputedTextCompat.Params {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.P) {
                return PrecomputedTextCompat.Params(appCompatTextView.textMetricsParams)
            }
            val paint = TextPaint(appCompatTextView.getPaint())
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = TextViewCompatHelper.getBreakStrategy(appCompatTextView)
            val hyphenationFrequency = TextViewCompatHelper.getHyphenationFrequency(appCompatTextView)
            // Password fields are always measured left to right, whatever the layout direction.
            if (appCompatTextView.getTransformationMethod() is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else if (sdkInt >= Build.VERSION_CODES.P && (appCompatTextView.getInputType() and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                val directionality = Character.getDirectionality(
                    DecimalFormatSymbols.getInstance(
                        appCompatTextView.getTextLocale()
                    ).digitStrings[0].codePointAt(0)
                )
                heuristic =
                    if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
            } else {
                // Example: TEXT_DIRECTION_INHERIT is not listed, so an RTL layout gives
                // FIRSTSTRONG_RTL and an LTR layout keeps FIRSTSTRONG_LTR.
                val isRtl = appCompatTextView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                // The cases follow View.TEXT_DIRECTION_*. FIRST_STRONG_LTR keeps the FIRSTSTRONG_LTR
                // default. Any other value follows the layout direction.
                when (appCompatTextView.getTextDirection()) {
                    View.TEXT_DIRECTION_ANY_RTL -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                    View.TEXT_DIRECTION_LTR -> heuristic = TextDirectionHeuristics.LTR
                    View.TEXT_DIRECTION_RTL -> heuristic = TextDirectionHeuristics.RTL
                    View.TEXT_DIRECTION_LOCALE -> heuristic = TextDirectionHeuristics.LOCALE
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {
                    }
                    View.TEXT_DIRECTION_FIRST_STRONG_RTL -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (isRtl) {
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build()
        }

        @JvmStatic
        fun asBufferedSink(sink: ByteSink): BufferedByteSink {
            return BufferedByteSink(sink)
        }

        @JvmStatic
        fun asBufferedSource(source: ByteSource): BufferedByteSource {
            return BufferedByteSource(source)
        }

        /**
         * The value of SocketIo.logger is read and discarded. The stream is wrapped with 1 and a
         * new IoTimeout.
         */
        @JvmStatic
        fun wrapOutput(outputStream: OutputStream): SinkAdapter {
            SocketIo.logger
            return SinkAdapter(outputStream, 1, IoTimeout())
        }

        /**
         * The output stream is wrapped with the socket timeout and 1, and that adapter is wrapped
         * again with the same SocketTimeout and 0, so both layers share one timeout.
         */
        @JvmStatic
        fun newSocketSink(socket: Socket): SinkAdapter {
            SocketIo.logger
            val asyncTimeout = SocketTimeout(socket)
            val outputStream = socket.getOutputStream()
            val sinkAdapter = SinkAdapter(outputStream, 1, asyncTimeout)
            return SinkAdapter(asyncTimeout, 0, sinkAdapter)
        }

        /**
         * Mirrors newSocketSink for input: the inner adapter reads the socket stream, and the
         * outer one shares the same SocketTimeout.
         */
        @JvmStatic
        fun newSocketSource(socket: Socket): SourceAdapter {
            SocketIo.logger
            val asyncTimeout = SocketTimeout(socket)
            val inputStream = socket.getInputStream()
            val sourceAdapter = SourceAdapter(inputStream, 1, asyncTimeout)
            return SourceAdapter(asyncTimeout, 0, sourceAdapter)
        }

        // Suspends, then resumes the caller with the exception from a dispatched task.
        @JvmStatic
        suspend fun suspendAndThrow(exception: Exception) {
            // Returning COROUTINE_SUSPENDED after the dispatch keeps the caller suspended until
            // the TaskRunnable queued on Dispatchers.Default resumes the continuation.
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                Dispatchers.Default.dispatch(
                    continuation.context,
                    TaskRunnable(continuation, exception, 15, false)
                )
                COROUTINE_SUSPENDED
            }
        }

        /**
         * Undoes wrapCallback: a CallbackWrapper yields its wrapped callback, and anything else,
         * null included, is returned unchanged.
         */
        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is CallbackWrapper) callback.wrapped else callback
        }

        /**
         * Wraps only on API 27 (O_MR1) or lower, and only a non-null callback that is not already
         * a CallbackWrapper, so repeated calls never nest wrappers.
         */
        @JvmStatic
        fun wrapCallback(
            callback: ActionMode.Callback?,
            textView: TextView,
        ): ActionMode.Callback? {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && callback !is CallbackWrapper && callback != null) {
                CallbackWrapper(
                    callback, textView
                )
            } else callback
        }

        // Throws unless value is null or a function taking exactly arity arguments.
        @JvmStatic
        fun checkFunctionArity(arity: Int, value: Any?) {
            // A FunctionBase reports its own arity. Otherwise the marker interfaces give 0, 1 or
            // 2. Any other Function yields -1, which never matches a non-negative arity.
            if (value == null || (value is Function<*> && (if (value is FunctionBase<*>) value.arity else if (value is Function0<*>) 0 else if (value is Function1<*, *>) 1 else if (value is Function2<*, *, *>) 2 else -1) == arity)) {
                return
            }
            // For example, arity = 2 produces the message "... cannot be cast to
            // kotlin.jvm.functions.Function2".
            castFailure(value, "kotlin.jvm.functions.Function$arity")
        }

        /**
         * Returns ALLOW only for an empty list; a list with any element throws whatever
         * IteratorFailures.create builds from the iterator.
         */
        @JvmStatic
        fun mergeTransferSelection(list: List<*>): AccessDecision {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw IteratorFailures.create(iterator)
            }
            return AccessDecision.ALLOW
        }

        // Reads a system property from getprop, then build.prop, then SystemProperties below API 28.
        @JvmStatic
        fun readSystemProperty(key: String?): String? {
            // A null or empty key returns the empty string without running any lookup.
            if (TextUtils.isEmpty(key)) {
                return ""
            }
            var value: String? = null
            var bufferedReader: BufferedReader? = null
            try {
                // Only the first output line of getprop is kept; an IOException leaves value null,
                // which becomes empty below.
                bufferedReader =
                    BufferedReader(InputStreamReader(Runtime.getRuntime().exec("getprop $key").getInputStream()),
                        1024)
                value = bufferedReader.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            if (value == null) {
                value = ""
            }
            // build.prop under the system root directory is read only when getprop gave nothing; a
            // missing file or read error also yields empty.
            if (TextUtils.isEmpty(value)) {
                try {
                    val properties = Properties()
                    FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
                    value = properties.getProperty(key, "")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    value = ""
                } catch (e: IOException) {
                    e.printStackTrace()
                    value = ""
                }
                // Reflection runs only below API 28 and only when both earlier sources gave
                // nothing; each of the four caught reflection failures leaves the result as the
                // empty string.
                if (TextUtils.isEmpty(value) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    var reflected: String? = ""
                    try {
                        val cls = Class.forName("android.os.SystemProperties")
                        reflected = cls.getMethod("get", *arrayOf(String::class.java, String::class.java))
                            .invoke(cls, key, "") as String?
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                    value = reflected
                }
            }
            return value
        }

        /**
         * Returns true only when the error has a cause and its own message contains getsockname
         * failed; an error without a cause gives false whatever its message says.
         */
        @JvmStatic
        fun isGetsockNameFailure(e: AssertionError): Boolean {
            SocketIo.logger
            val cause = e.cause
            var message: String? = null
            if (cause != null) {
                message = e.message
            }
            return message != null && message.contains("getsockname failed")
        }

        /**
         * Non-Huawei devices return false without reflection. On Huawei, the OS brand from BuildEx
         * is compared to Harmony ignoring case, and any throwable, such as a missing class, gives
         * false.
         */
        @JvmStatic
        fun isHarmonyOs(): Boolean {
            return if (!DeviceRoms.isHuawei()) {
                false
            } else try {
                val cls = Class.forName("com.huawei.system.BuildEx")
                val brand: Any? = cls.getMethod("getOsBrand").invoke(cls)
                "Harmony".equals(brand.toString(), ignoreCase = true)
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
        }

        /**
         * True whenever readSystemProperty finds a non-empty MIUI version name by any of its three
         * sources.
         */
        @JvmStatic
        fun isMiui(): Boolean {
            return !TextUtils.isEmpty(readSystemProperty("ro.miui.ui.version.name"))
        }

        /**
         * Reads persist.sys.miui_optimization, whose default is false only when ro.miui.cts equals
         * 1. Example: cts 1 with the property unset gives false, and cts empty with it unset gives
         * true. Each of the four caught reflection failures also returns true.
         */
        @JvmStatic
        fun isMiuiOptimizationEnabled(): Boolean {
            return try {
                val cls = Class.forName("android.os.SystemProperties")
                val cts = cls.getMethod("get", *arrayOf(String::class.java, String::class.java))
                    .invoke(cls, "ro.miui.cts", "")
                    .toString()
                val optimization = cls.getMethod("getBoolean",
                    String::class.java, Boolean::class.javaPrimitiveType).invoke(cls,
                    "persist.sys.miui_optimization",
                    "1" != cts
                )
                    .toString()
                java.lang.Boolean.parseBoolean(optimization)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                true
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                true
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                true
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                true
            }
        }

        /**
         * The comparison is exact and case-sensitive, so any method other than GET and HEAD
         * counts, lowercase get included.
         */
        @JvmStatic
        fun isBodyMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun setTopPadding(textView: TextView, height: Int) {
            // Below API 28 this emulates the first-baseline-to-top distance through top padding.
            // Font top/ascent is negative. Example: height = 40 with top = -30 gives padding 10. When height
            // <= |top| the padding is left as it is.
            Preconditions.checkArgumentNonnegative(height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.firstBaselineToTopHeight = height
                return
            }
            val fontMetricsInt = textView.getPaint().getFontMetricsInt()
            // The top metric applies when font padding is included and ascent applies otherwise,
            // matching how the first line is placed.
            val paintTopAdjustment =
                if (textView.getIncludeFontPadding()) fontMetricsInt.top else fontMetricsInt.ascent
            if (height > Math.abs(paintTopAdjustment)) {
                textView.setPadding(textView.getPaddingLeft(),
                    height + paintTopAdjustment,
                    textView.getPaddingRight(),
                    textView.getPaddingBottom())
            }
        }

        @JvmStatic
        fun setBottomPadding(textView: TextView, height: Int) {
            // A negative height throws IllegalArgumentException before any padding changes.
            Preconditions.checkArgumentNonnegative(height)
            val fontMetricsInt = textView.getPaint().getFontMetricsInt()
            // Descent/bottom is positive. Example: height = 20 with descent = 8 gives bottom padding
            // 12. This runs on every API level, with no platform shortcut.
            val paintBottomAdjustment =
                if (textView.getIncludeFontPadding()) fontMetricsInt.bottom else fontMetricsInt.descent
            // When height does not exceed the metric, for example height 6 with descent 8, the
            // bottom padding keeps its current value.
            if (height > Math.abs(paintBottomAdjustment)) {
                textView.setPadding(textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    height - paintBottomAdjustment)
            }
        }

        /**
         * Stores disposable only if the reference still holds null. The loop retries while the
         * slot reads null, so it gives up only once another value is present. On failure the new
         * disposable is disposed and false is returned, and a ProtocolViolationException naming
         * cls goes to RxJavaPlugins unless the slot already holds DISPOSED.
         */
        @JvmStatic
        fun setOnce(
            atomicReference: AtomicReference<Disposable?>,
            disposable: Disposable?,
            cls: Class<*>
        ): Boolean {
            if (disposable == null) {
                throw NullPointerException("next is null")
            }
            do {
                if (atomicReference.compareAndSet(null, disposable)) {
                    return true
                }
            } while (atomicReference.get() == null)
            disposable.dispose()
            if (atomicReference.get() !== DisposableHelper.DISPOSED) {
                val name = cls.getName()
                RxJavaPlugins.onError(ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."))
            }
            return false
        }
    }
}
